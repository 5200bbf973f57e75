/*
 * Custom View that draws a line chart. setInfo only stores the x-axis labels, y-axis values,
 * series and title; onLayout records the view size, and onDraw places everything at fractions of
 * that size. The plot spans 10% to 90% of the width, with its baseline at 70% of the height and
 * its top gridline at 20%. One Paint is reconfigured step by step through onDraw, so the order of
 * the drawing steps decides which color and text settings each step uses.
 */
package com.example.anshirui.wisdom.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.anshirui.wisdom.R;

import java.util.ArrayList;

public class LineChart extends View {
    /**
     * Shape codes matched against Line.getShape(); any other value draws the line and legend
     * sample with no marker.
     */
    public static final int CIRCLE = 1;
    public static final int RECT = 2;
    /**
     * Zero until onLayout runs, so a draw before layout collapses every coordinate to 0.
     */
    private int mHeight;
    private int mWidth;
    ArrayList<String> horizonList;//横纵轴上的list
    ArrayList<Integer> verticalList;
    String tableName;
    ArrayList<Line> lineList;
    Paint mPaint;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * onDraw reads these lists directly, so this must run before the first draw.
     */
    public void setInfo(ArrayList<String> horizonList, ArrayList<Integer> verticalList,
                        ArrayList<Line> lineList,
                        String tableName) {
        this.horizonList = horizonList;
        this.verticalList = verticalList;
        this.lineList = lineList;
        this.tableName = tableName;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //   画横轴
        mPaint = new Paint();
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        canvas.drawLine((float) (0.1 * mWidth), (float) (0.7 * mHeight), (float) (0.9 * mWidth),
                (float) (0.7 * mHeight), mPaint);
        int hNum = horizonList.size();
        // Each x label gets an equal slot of the 80% plot width, e.g. width 1000 with 4 labels
        // gives 800/4 = 200 px.
        float splitWidth = (float) (0.8 * mWidth / hNum);
        int i;
        //横轴上竖边
        for (i = 0; i < hNum; i++)
            canvas.drawLine(i * splitWidth + 0.1f * mWidth, mHeight * 0.7f, i * splitWidth + 0.1f * mWidth, mHeight * 0.72f, mPaint);
        canvas.drawLine(hNum * splitWidth + 0.1f * mWidth, mHeight * 0.7f, hNum * splitWidth + 0.1f * mWidth, mHeight * 0.72f, mPaint);


        //画出纵轴线与字
        int vNum = verticalList.size();
        // With fewer than two y values there is no interval to divide by, so only the x axis and
        // its ticks are drawn: no grid, labels, points, legend or title.
        if (vNum>1){

            mPaint.setColor(getResources().getColor(R.color.gray_cd));
            // vNum − 1 intervals share 50% of the height; e.g. height 800 and values [0, 50, 100]
            // give 400/2 = 200 px, so gridlines fall at y 360 and 160 above the baseline at 560.
            // The loop starts at 1 so the baseline is not redrawn in gray.
            float splitHeight = (float) (mHeight * 0.5 / (vNum - 1));
            for (i = 1; i < vNum; i++) {
                canvas.drawLine(0.1f * mWidth, mHeight * 0.7f - i * splitHeight, 0.9f * mWidth, mHeight * 0.7f - i * splitHeight, mPaint);
            }
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setStyle(Paint.Style.FILL);
            float textSize = getResources().getDimension(R.dimen.vertical_text_size);
            mPaint.setTextSize(textSize);
            mPaint.setColor(getResources().getColor(R.color.gray_59));
            // Each label is centered in its slot, two text sizes below the baseline.
            for (i = 0; i < hNum; i++)
                canvas.drawText(horizonList.get(i), 0.1f * mWidth + i * splitWidth + splitWidth / 2f, mHeight * 0.7f + textSize * 2, mPaint);
            // Labels sit at evenly spaced heights by index, while points use value × inch, so the
            // two agree only when the y values step evenly from zero to the last.
            for (i = 0; i < vNum; i++)
                canvas.drawText("" + String.valueOf(verticalList.get(i)), 0.1f * mWidth - textSize, mHeight * 0.7f - i * splitHeight, mPaint);

            mPaint.setStrokeWidth(1);

            //画点与折线
            double inch = mHeight * 0.5 / verticalList.get(verticalList.size() - 1);
            //先画点
            for (i = 0; i < lineList.size(); i++) {
                mPaint.setColor(lineList.get(i).getColor());
                for (int j = 0; j < lineList.get(i).getList().size(); j++)
                    switch (lineList.get(i).getShape()) {
                        case CIRCLE:
                            canvas.drawCircle(0.1f * mWidth + j * splitWidth + splitWidth / 2f,
                                    (float) (0.7f * mHeight - lineList.get(i).getList().get(j) * inch),
                                    6f, mPaint);
                            break;
                        case RECT:
                            canvas.drawRect(0.1f * mWidth + j * splitWidth + splitWidth / 2f - 6,
                                    (float) (0.7f * mHeight - lineList.get(i).getList().get(j) * inch) - 6,
                                    0.1f * mWidth + j * splitWidth + splitWidth / 2f + 6,
                                    (float) (0.7f * mHeight - lineList.get(i).getList().get(j) * inch) + 6, mPaint);
                            break;
                    }
            }
            //再画线
            for (i = 0; i < lineList.size(); i++) {
                mPaint.setColor(lineList.get(i).getColor());
                for (int j = 0; j < lineList.get(i).getList().size() - 1; j++)
                    canvas.drawLine(0.1f * mWidth + j * splitWidth + splitWidth / 2f, (float) (0.7f * mHeight - lineList.get(i).getList().get(j) * inch),
                            0.1f * mWidth + (j + 1) * splitWidth + splitWidth / 2f, (float) (0.7f * mHeight - lineList.get(i).getList().get(j + 1) * inch), mPaint);
            }
            //画图例
            mPaint.setStrokeWidth(1);
            // Legend row at 85% height; each entry takes 120 px: a 60 px line sample with its
            // marker centered at 30 px, then the name starting at 60 px.
            for (i = 0; i < lineList.size(); i++) {
                mPaint.setColor(lineList.get(i).getColor());
                canvas.drawLine(0.1f * mWidth + i * 120, 0.85f * mHeight, 0.1f * mWidth + 60 + i * 120, 0.85f * mHeight, mPaint);
                switch (lineList.get(i).getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(0.1f * mWidth + i * 120 + 30, 0.85f * mHeight, 6f, mPaint);
                        break;
                    case RECT:
                        canvas.drawRect(0.1f * mWidth + i * 120 + 24, 0.85f * mHeight - 6, 0.1f * mWidth + i * 120 + 36, 0.85f * mHeight + 6, mPaint);
                        break;
                }
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(lineList.get(i).getName(),0.1f * mWidth +60 +i * 120,0.85f * mHeight,mPaint);
            }
            //画标题
            mPaint.setTextAlign(Paint.Align.CENTER);
            float titleSize = getResources().getDimension(R.dimen.title_text_size);
            mPaint.setTextSize(titleSize);
            canvas.drawText(tableName, 0.5f * mWidth, 0.1f * mHeight, mPaint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size in pixels, taken from the layout bounds that onDraw scales against.
        mWidth = right - left;
        mHeight = bottom - top;
    }
}
