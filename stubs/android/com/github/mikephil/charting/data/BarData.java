// Stand-in for MPAndroidChart's BarData: the bar series of a BarChart and the bar width (in x units).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets = new ArrayList<>();
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        if (dataSets != null) {
            for (BarDataSet set : dataSets) {
                if (set != null) {
                    this.dataSets.add(set);
                }
            }
        }
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
