/*
 * Builds every child from the adapter during measure whenever the data-changed flag is set. Each
 * child is measured at its natural width and placed end to end from the left padding, and the
 * layout pass records how far the row can scroll. setAdapter and the data observer set the flag
 * and request a layout, so the next measure pass rebuilds the row. Dragging scrolls by the
 * finger's sideways travel, clamped between 0 and mMaxScrollX.
 */
package com.example.anshirui.wisdom.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * An adapter view that lays out every row of its adapter side by side, left to right, and scrolls
 * sideways when dragged. Rows are not recycled.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Set by setAdapter and the observer, and cleared by onMeasure once the children are rebuilt.
     */
    private boolean mDataChanged;
    /**
     * The largest scrollX allowed, recomputed on every layout pass.
     */
    private int mMaxScrollX;
    private float mLastX;
    private final int mTouchSlop;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering the old adapter stops its changes from rebuilding this view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mDataChanged = true;
        // New data starts scrolled to the left edge.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            mDataChanged = false;
            // removeAllViewsInLayout avoids requesting yet another layout while measuring is
            // already under way.
            removeAllViewsInLayout();
            if (mAdapter != null) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    // convertView is always null, so the adapter builds a new view for every row
                    // on each rebuild.
                    View child = mAdapter.getView(i, null, this);
                    LayoutParams params = child.getLayoutParams();
                    if (params == null) {
                        // Rows without params get the view group's default params so they can be
                        // added.
                        params = generateDefaultLayoutParams();
                    }
                    addViewInLayout(child, -1, params, true);
                }
            }
        }
        int vertical = getPaddingTop() + getPaddingBottom();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED width lets each row take its natural width. The height follows the
            // row's own params within the parent's spec minus padding.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, vertical, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The height is the tallest row plus vertical padding, resolved against the spec. The
        // width comes from the spec alone.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + vertical, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // For example, rows totalling 600 with 10 padding on each side in a 300-wide view end at
        // 610, so the maximum scroll is 620 - 300 = 320. Content narrower than the view gives 0.
        mMaxScrollX = Math.max(0, left + getPaddingRight() - (r - l));
        // Pulls an old scroll position back inside range when the content has shrunk.
        scrollTo(Math.min(getScrollX(), mMaxScrollX), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mLastX) > mTouchSlop) {
            // A sideways move past the touch slop, in either direction, takes the gesture away
            // from the rows.
            mLastX = ev.getX();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX. For example, moving from x 200 to 150
                // scrolls the content 50 to the right.
                int x = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, mMaxScrollX)), 0);
                mLastX = ev.getX();
                // Stops parent views, such as a vertical scroller, from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
