/*
 * Checks AnalyUtil.getTopic, which turns inspection records into bars of per-label counts. Null
 * and empty input both give null rather than an empty list. Otherwise it gives one bar per
 * distinct label name, with a null label counted as a name of its own, ordered from the highest
 * count down.
 */
package com.norsavik.kseller.december.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norsavik.kseller.december.dataprovider.DataStructures.InspectionResult;
import com.norsavik.kseller.december.dataprovider.DataStructures.InspectionResultForDisplay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The report's bars: one per label name, the most frequent first; no records give no list. */
public class AnalyUtilTest {

    @Test
    public void countsPerLabelMostFirst() {
        assertNull(AnalyUtil.getTopic(null));
        assertNull(AnalyUtil.getTopic(new ArrayList<InspectionResult>()));

        List<InspectionResult> records = new ArrayList<>();
        // Six records: 卫生 three times, null twice and 陈列 once. That gives exactly three bars, with
        // counts 3, 2 and 1 in that order, and shows that the two null labels are grouped together
        // instead of being dropped.
        for (String label : new String[]{"陈列", null, "卫生", "卫生", null, "卫生"}) {
            InspectionResult r = new InspectionResult();
            r.setLabelname(label);
            records.add(r);
        }
        List<InspectionResultForDisplay> bars = AnalyUtil.getTopic(records);
        assertEquals(3, bars.size());
        assertEquals("卫生", bars.get(0).getName());
        assertEquals(3, bars.get(0).getCount());
        assertNull(bars.get(1).getName());
        assertEquals(2, bars.get(1).getCount());
        assertEquals("陈列", bars.get(2).getName());
        assertEquals(1, bars.get(2).getCount());
    }
}
