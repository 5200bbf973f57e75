/*
 * Draws a pie chart. setData stores the list and calls invalidate. onDraw then sums the values,
 * fits a square in the centre of the view and draws one filled wedge per item, going clockwise
 * from the top.
 */
package com.example.anshirui.wisdom.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.anshirui.wisdom.Molde.PieData;

import java.util.List;

/**
 * Pie chart view: one solid slice per PieData, sized by its share of the sum of all values.
 */
public class PieChart extends View {
    /**
     * Slice colours are reused in order: item i takes COLORS[i % 6], so the seventh item repeats
     * the first colour.
     */
    private static final int[] COLORS = {
            Color.rgb(0x4f, 0x9d, 0xf3), Color.rgb(0xf5, 0x8b, 0x4c), Color.rgb(0x6c, 0xc5, 0x6a),
            Color.rgb(0xe8, 0x5c, 0x7a), Color.rgb(0xa0, 0x7c, 0xe0), Color.rgb(0xf2, 0xc9, 0x4c)};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<PieData> mDatas;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<PieData> datas, int type) {
        mDatas = datas;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        float sum = 0;
        for (PieData data : mDatas) {
            sum += data.value;
        }
        // The pie fits the shorter side. For example, a 400x300 view gives a 300 square placed 50
        // from the left and 0 from the top.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mRect.set(left, top, left + size, top + size);
        // -90 degrees puts the first slice at twelve o'clock, and drawArc angles grow clockwise
        // from there.
        float start = -90;
        for (int i = 0; i < mDatas.size(); i++) {
            // Each sweep is the item's share of 360. For example, values 1, 1 and 2 give 90, 90
            // and 180 degrees.
            float sweep = mDatas.get(i).value / sum * 360;
            mPaint.setColor(COLORS[i % COLORS.length]);
            // Passing useCenter true closes each arc through the centre, so every slice is a solid
            // wedge.
            canvas.drawArc(mRect, start, sweep, true, mPaint);
            start += sweep;
        }
    }
}
