// Stand-in for MPAndroidChart Highlight: which entry of the chart is selected.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    /** The entry's index in the data set. */
    public float getX() {
        return x;
    }
}
