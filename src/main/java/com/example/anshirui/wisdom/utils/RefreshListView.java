package com.example.anshirui.wisdom.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that calls onRefresh when pulled down from the top and onLoadMore when scrolled to
 * its last row. Each call waits for onRefreshComplete before the next one.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private OnRefreshListener mListener;
    private final int mPullDistance;
    private float mDownY = -1;
    private boolean isRefreshing;
    private boolean isLoadingMore;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        setOnScrollListener(this);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void onRefreshComplete() {
        isRefreshing = false;
        isLoadingMore = false;
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY == -1 && isAtTop()) {
                    mDownY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY != -1 && ev.getY() - mDownY > mPullDistance && !isRefreshing
                        && mListener != null) {
                    isRefreshing = true;
                    mListener.onRefresh();
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1
                && !isLoadingMore && !isRefreshing && mListener != null) {
            isLoadingMore = true;
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
