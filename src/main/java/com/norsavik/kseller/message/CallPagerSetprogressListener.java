/*
 * Listener interface taking an integer progress value and an integer id.
 */
package com.norsavik.kseller.message;

public interface CallPagerSetprogressListener {
    void setProgress(int progress);
    void setUrl(int id);
}
