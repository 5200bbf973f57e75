/*
 * Wraps a single TextView that ends with an ellipsis. setFlag switches its line limit between
 * three and unlimited, and a click anywhere on the layout flips the flag. setDesc replaces the
 * text without changing the flag.
 */
package com.example.anshirui.wisdom.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text block shown collapsed to a few lines; a click expands or collapses it.
 */
public class CollapsibleTextViews extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;
    private final TextView mDesc;
    private boolean mFlag;

    public CollapsibleTextViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDesc = new TextView(context);
        // The END ellipsis marks text that is cut off at the third line.
        mDesc.setEllipsize(TextUtils.TruncateAt.END);
        addView(mDesc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFlag(!mFlag);
            }
        });
        // The view starts collapsed, so long text first shows three lines.
        setFlag(false);
    }

    /**
     * true shows the whole text, false collapses it.
     */
    public void setFlag(boolean flag) {
        mFlag = flag;
        // Using Integer.MAX_VALUE as the line limit removes the limit in practice.
        mDesc.setMaxLines(flag ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public void setDesc(CharSequence desc, TextView.BufferType bufferType) {
        mDesc.setText(desc, bufferType);
    }
}
