/*
 * Plain data holder for one listed item: id, type, sn, name, imageId, online flag, and child and
 * online-child counts, all starting empty or zero.
 */
package com.norsavik.kseller.playback;

public class ItemInfo {
    public int id;
    public int type;
    public String sn;
    public String name;
    public int imageId;
    public boolean isOnline;
    public int childrenCount;
    public int childrenOnlineCount;

    public ItemInfo() {
        id = 0;
        type = 0;
        sn = "";
        name = "";
        imageId = 0;
        isOnline = false;
        childrenCount = 0;
        childrenOnlineCount = 0;
    }
}
