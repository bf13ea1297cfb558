/*
 * Tallies inspection results by label name and turns the tally into display entries ordered from
 * the most to the least frequent label. A HashMap collects the counts, its entries are copied into
 * a list and sorted by count, and each sorted entry becomes one InspectionResultForDisplay.
 */
package com.norsavik.kseller.december.util;

import com.norsavik.kseller.december.dataprovider.DataStructures.InspectionResult;
import com.norsavik.kseller.december.dataprovider.DataStructures.InspectionResultForDisplay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyUtil {
    private final int statisticsnum;
    public AnalyUtil(){
        this.statisticsnum = 10;
    }
    /**
     * Returns null, not an empty list, for null or empty input. Example: labels a, b, a give
     * counts a=2, b=1 and the result (a,2), (b,1). Labels tied on count keep the HashMap's
     * iteration order, which is unspecified, because Collections.sort is stable.
     */
    public static List<InspectionResultForDisplay> getTopic(List<InspectionResult> inspectionResultList){
        if(inspectionResultList==null) return null;
        if(inspectionResultList.size()==0) return null;

        Map<String,Integer> map = new HashMap<String,Integer>();
        for(InspectionResult inspectionResult:inspectionResultList){
            // A null from get means the label has not been seen yet, so the else branch starts it
            // at 1.
            if(map.get(inspectionResult.getLabelname())!=null){
               map.put(inspectionResult.getLabelname(),map.get(inspectionResult.getLabelname())+1);
            }else {
                map.put(inspectionResult.getLabelname(),1);
            }
        }
        List<Map.Entry<String,Integer>> list = new ArrayList<>(map.entrySet());
        // 按出现次数从高到低排序
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                return (o2.getValue().compareTo(o1.getValue()));
            }
        });
        List<InspectionResultForDisplay> inspectionResultForDisplays = new ArrayList<>();
        for(Map.Entry<String,Integer> entry:list){
            InspectionResultForDisplay inspectionResultForDisplay = new InspectionResultForDisplay(entry.getKey(),entry.getValue());
            inspectionResultForDisplays.add(inspectionResultForDisplay);
        }
        return inspectionResultForDisplays;
    }

}
