// Stand-in for MPAndroidChart's YAxis: an AxisBase drawn beside the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
