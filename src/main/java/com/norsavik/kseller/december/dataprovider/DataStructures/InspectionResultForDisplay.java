package com.norsavik.kseller.december.dataprovider.DataStructures;

/**
 * One row of the inspection statistics: a label and how often it was recorded.
 */
public class InspectionResultForDisplay {

    private String name;
    private int count;

    /**
     * There are no setters, so the count is fixed here. To recount, build new rows.
     */
    public InspectionResultForDisplay(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
