// Stand-in for MPAndroidChart's BarChart: draws each entry as a bar of the set's colour, with its value on top.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends BarLineChartBase {
    private BarData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        // Redraws at once. The library's setData does not refresh the chart by itself, and callers
        // follow it with invalidate().
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected List<List<? extends Entry>> entryLists() {
        List<List<? extends Entry>> lists = new ArrayList<>();
        if (data != null) {
            for (BarDataSet set : data.getDataSets()) {
                lists.add(set.getValues());
            }
        }
        return lists;
    }

    @Override
    protected float xSpace() {
        return data != null ? data.getBarWidth() / 2f : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        float base = toPixelY(Math.max(getYMin(), 0f));
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dp(9f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            textPaint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                if (e == null) {
                    continue;
                }
                float top = toPixelY(e.getY());
                canvas.drawRect(toPixelX(e.getX() - half), Math.min(top, base), toPixelX(e.getX() + half), Math.max(top, base), paint);
                canvas.drawText(formatValue(e.getY()), toPixelX(e.getX()), Math.min(top, base) - dp(3f), textPaint);
            }
        }
    }
}
