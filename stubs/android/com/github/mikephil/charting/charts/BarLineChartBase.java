// Stand-in for MPAndroidChart's BarLineChartBase: x axis, two y axes, grid and labels around the data of a LineChart or BarChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class BarLineChartBase extends Chart {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    private float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        // Only stored: nothing here reads the flag and this class handles no touches, so the chart
        // never drags or scrolls, whatever the setting.
        dragEnabled = enabled;
    }

    /** The entry lists of the data now set; empty when there is none. */
    protected abstract List<List<? extends Entry>> entryLists();

    /** Extra room at both ends of the x range (half a bar for bar charts). */
    protected float xSpace() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected float toPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float toPixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    protected float getYMin() {
        return yMin;
    }

    protected String formatValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean any = false;
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE, dyMin = Float.MAX_VALUE, dyMax = -Float.MAX_VALUE;
        for (List<? extends Entry> entries : entryLists()) {
            for (Entry e : entries) {
                if (e == null) {
                    continue;
                }
                any = true;
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                dyMin = Math.min(dyMin, e.getY());
                dyMax = Math.max(dyMax, e.getY());
            }
        }
        if (!any) {
            drawNoData(canvas);
            return;
        }
        xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : dxMin - xSpace();
        xMax = Math.max(dxMax + xSpace(), xMin);
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(dyMin, 0f);
        yMax = Math.max(dyMax, yMin);
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        yMax += (yMax - yMin) * 0.1f;

        textPaint.setTextSize(dp(10f));
        float pad = dp(6f);
        float[] xLabels = labelValues(xAxis, xMin, xMax);
        float[] yLabels = labelValues(axisLeft, yMin, yMax);
        float yLabelWidth = 0f;
        for (float v : yLabels) {
            yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(label(axisLeft, v)));
        }
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float xLabelHeight = xAxis.isEnabled() ? textPaint.getFontSpacing() + pad : 0f;
        content.set(getPaddingLeft() + pad + (axisLeft.isEnabled() ? yLabelWidth + pad : 0f),
                getPaddingTop() + pad + (xTop ? xLabelHeight : 0f),
                getWidth() - getPaddingRight() - pad - (axisRight.isEnabled() ? yLabelWidth + pad : 0f),
                getHeight() - getPaddingBottom() - pad - (xTop ? 0f : xLabelHeight));
        if (content.width() <= 0f || content.height() <= 0f) {
            return;
        }

        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, linePaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(0.7f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            gridPaint(xAxis);
            for (float v : xLabels) {
                float px = toPixelX(v);
                canvas.drawLine(px, content.top, px, content.bottom, linePaint);
            }
        }
        // Only the left axis draws grid lines. The right axis's grid settings are never read,
        // unlike the library, which draws grid lines for each enabled axis.
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            gridPaint(axisLeft);
            for (float v : yLabels) {
                float py = toPixelY(v);
                canvas.drawLine(content.left, py, content.right, py, linePaint);
            }
        }
        linePaint.setPathEffect(null);
        linePaint.setColor(Color.GRAY);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float py = xTop ? content.top : content.bottom;
            canvas.drawLine(content.left, py, content.right, py, linePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
        }

        drawData(canvas);

        textPaint.setTextSize(dp(10f));
        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float py = xTop ? content.top - pad : content.bottom + pad + textPaint.getTextSize();
            for (float v : xLabels) {
                canvas.drawText(label(xAxis, v), toPixelX(v), py, textPaint);
            }
        }
        if (axisLeft.isEnabled()) {
            textPaint.setColor(axisLeft.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yLabels) {
                canvas.drawText(label(axisLeft, v), content.left - pad, toPixelY(v) + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        if (axisRight.isEnabled()) {
            textPaint.setColor(axisRight.getTextColor());
            textPaint.setTextAlign(Paint.Align.LEFT);
            // The right axis reuses the left axis's label positions and range, so its own minimum
            // and label count have no effect; only its formatter and colour differ.
            for (float v : yLabels) {
                canvas.drawText(label(axisRight, v), content.right + pad, toPixelY(v) + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        if (drawBorders) {
            linePaint.setColor(Color.BLACK);
            canvas.drawRect(content, linePaint);
        }
    }

    private void gridPaint(AxisBase axis) {
        linePaint.setColor(axis.getGridColor());
        linePaint.setPathEffect(axis.getGridDashPathEffect());
    }

    /** Label positions from min to max: exactly the label count when forced, else steps no finer than the granularity. */
    private static float[] labelValues(AxisBase axis, float min, float max) {
        int count = Math.max(axis.getLabelCount(), 2);
        float step = (max - min) / (count - 1);
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + step * i;
            }
            return values;
        }
        if (axis.getGranularity() > 0f) {
            step = (float) Math.ceil(step / axis.getGranularity()) * axis.getGranularity();
        }
        float first = (float) Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step) + 1;
        float[] values = new float[Math.max(n, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = first + step * i;
        }
        return values;
    }

    private String label(AxisBase axis, float value) {
        if (axis.getValueFormatter() == null) {
            return formatValue(value);
        }
        // A formatter that throws yields an empty label here, while the library calls the
        // formatter without catching, so the exception would reach the caller.
        try {
            String text = axis.getValueFormatter().getFormattedValue(value, axis);
            return text != null ? text : "";
        } catch (RuntimeException e) {
            // the app's formatters index their own lists by the value and throw outside them
            return "";
        }
    }
}
