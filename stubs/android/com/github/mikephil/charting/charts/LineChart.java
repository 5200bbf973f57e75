// Stand-in for MPAndroidChart's LineChart: draws each data set as a line through its entries, filled and dotted as set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase {
    private LineData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected List<List<? extends Entry>> entryLists() {
        List<List<? extends Entry>> lists = new ArrayList<>();
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                lists.add(set.getValues());
            }
        }
        return lists;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> points = new ArrayList<>();
            for (Entry e : set.getValues()) {
                if (e != null) {
                    points.add(e);
                }
            }
            if (points.isEmpty()) {
                continue;
            }
            Path line = new Path();
            float prevX = toPixelX(points.get(0).getX());
            float prevY = toPixelY(points.get(0).getY());
            line.moveTo(prevX, prevY);
            for (int i = 1; i < points.size(); i++) {
                float x = toPixelX(points.get(i).getX());
                float y = toPixelY(points.get(i).getY());
                // Both control points sit at the horizontal midpoint, a simpler curve than the
                // library's cubic mode, which shapes each segment from its neighbouring points and
                // an intensity.
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float midX = (prevX + x) / 2f;
                    line.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                float base = toPixelY(Math.max(getYMin(), 0f));
                Path fill = new Path(line);
                fill.lineTo(prevX, base);
                fill.lineTo(toPixelX(points.get(0).getX()), base);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1.5f));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            // Solid dots only; by default the library also draws a hole in each circle.
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                for (Entry e : points) {
                    canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), dp(set.getCircleRadius()), paint);
                }
            }
            if (set.isDrawValuesEnabled() && points.size() <= 100) {
                textPaint.setTextSize(dp(9f));
                textPaint.setColor(set.getColor());
                textPaint.setTextAlign(Paint.Align.CENTER);
                for (Entry e : points) {
                    canvas.drawText(formatValue(e.getY()), toPixelX(e.getX()), toPixelY(e.getY()) - dp(6f), textPaint);
                }
            }
        }
    }
}
