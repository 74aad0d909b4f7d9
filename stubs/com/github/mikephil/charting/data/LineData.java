// Stand-in for MPAndroidChart 2.x (not served by the registries here): written from RecordsFragment's calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels and the lines of a chart. */
public class LineData {

    private final List<String> xVals;
    private final List<? extends LineDataSet> dataSets;

    public LineData(List<String> xVals, List<? extends LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<? extends LineDataSet> getDataSets() {
        return dataSets;
    }
}
