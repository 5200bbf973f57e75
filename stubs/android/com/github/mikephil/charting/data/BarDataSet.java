// Stand-in for MPAndroidChart's BarDataSet: the entries of one bar series and their colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> values;
    /**
     * Stored but never exposed: this stub has no getLabel, which the library's data sets provide.
     */
    private final String label;
    private int color = Color.rgb(140, 234, 255);

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values != null ? values : new ArrayList<BarEntry>();
        this.label = label;
    }

    public List<BarEntry> getValues() {
        return values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
