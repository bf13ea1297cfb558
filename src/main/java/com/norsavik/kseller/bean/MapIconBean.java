/*
 * Holds three strings that have getters only; nothing in this class sets them, so they stay null
 * unless filled by field-level reflection.
 */
package com.norsavik.kseller.bean;

public class MapIconBean {

    /**
     * mid : 1
     */

    private  String mid;
    private  String mapimg;
    private  String describetext;

    public  String getMid() { return mid; }

    public  String getMapimg() {
            return mapimg;
        }

        public  String getDescribetext() {
            return describetext;
        }

}
