/*
 * setRefreshHelper must run before any touch is handled, because until then mHeader is null and
 * every gesture is passed through. The helper sets the normal, arrived and refreshing heights from
 * inside onInitRefreshHeight. onInterceptTouchEvent decides when a downward drag belongs to the
 * header. onTouchEvent turns finger travel into header height and state. onCompleteRefresh is the
 * only way out of the refreshing state.
 */
package com.example.anshirui.wisdom.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout that puts the helper's header above its content. Pulling down while the
 * content is at its top grows the header; releasing it past the arrived height starts a refresh,
 * which lasts until onCompleteRefresh.
 */
public class RefreshView extends LinearLayout {

    /**
     * These state codes match the numbers that RefreshHelper documents and are passed to it
     * unchanged.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_PULLING = 2;
    private static final int STATE_ARRIVED = 3;
    private static final int STATE_REFRESHING = 4;

    private RefreshHelper mRefreshHelper;
    private View mHeader;
    /**
     * The header's unconstrained measured height, which is handed to the helper so it can derive
     * the three heights.
     */
    private int mOriginRefreshHeight;
    private int mNormalHeight;
    private int mRefreshingHeight;
    private int mArrivedStateHeight;
    private int mState = STATE_NORMAL;
    private float mLastY;
    /**
     * The smallest movement that counts as a drag, scaled for the screen density.
     */
    private final int mTouchSlop;

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHelper(RefreshHelper refreshHelper) {
        mRefreshHelper = refreshHelper;
        mHeader = refreshHelper.onInitRefreshHeaderView();
        // Measuring UNSPECIFIED in both directions gives the header's natural size, even before it
        // has a parent.
        mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mOriginRefreshHeight = mHeader.getMeasuredHeight();
        // Index 0 puts the header above the content. mNormalHeight here is whatever was set
        // earlier, which is 0 if no setter has run yet.
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mNormalHeight));
        refreshHelper.onInitRefreshHeight(mOriginRefreshHeight);
        // The height is reapplied because the helper may have just changed mNormalHeight.
        setHeaderHeight(mNormalHeight);
        // Tells the helper the starting state so it can draw its normal header.
        changeState(STATE_NORMAL);
    }

    public int getOriginRefreshHeight() {
        return mOriginRefreshHeight;
    }

    public void setRefreshNormalHeight(int height) {
        mNormalHeight = height;
    }

    public void setRefreshingHeight(int height) {
        mRefreshingHeight = height;
    }

    public void setRefreshArrivedStateHeight(int height) {
        mArrivedStateHeight = height;
    }

    /**
     * Call this when the refresh work ends. Until then, touches bypass the header logic.
     */
    public void onCompleteRefresh() {
        setHeaderHeight(mNormalHeight);
        changeState(STATE_NORMAL);
    }

    private void setHeaderHeight(int height) {
        // The cast holds because the header was added with LinearLayout params.
        LayoutParams params = (LayoutParams) mHeader.getLayoutParams();
        params.height = height;
        mHeader.setLayoutParams(params);
    }

    private void changeState(int state) {
        mState = state;
        // Every call reaches the helper, including the NORMAL call from onCompleteRefresh.
        mRefreshHelper.onRefreshStateChanged(mHeader, state);
    }

    /** True when the content (the child after the header) can still scroll up. */
    private boolean contentCanScrollUp() {
        // Only the last child is checked. If the header is the only child, the content counts as
        // unable to scroll.
        View content = getChildAt(getChildCount() - 1);
        return content != mHeader && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh, the gesture is left to the children.
        if (mHeader == null || mState == STATE_REFRESHING) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && ev.getY() - mLastY > mTouchSlop && !contentCanScrollUp()) {
            // mLastY is reset here so the header's growth starts from the point where the gesture
            // was taken.
            mLastY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader == null || mState == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Returning true on DOWN keeps the later MOVE and UP events coming here when no
                // child consumed them.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The header grows by half the finger's travel.
                int delta = (int) ((ev.getY() - mLastY) / 2);
                // Adding delta * 2 instead of jumping to the raw y keeps the remainder of odd
                // moves. For example, a 5px move gives a delta of 2 and carries 1px into the next
                // event.
                mLastY += delta * 2;
                // Pushing back up clamps the header at the normal height, never below it.
                int height = Math.max(mNormalHeight, mHeader.getLayoutParams().height + delta);
                setHeaderHeight(height);
                // For example, with normal 0 and arrived 120, a height of 0 is NORMAL, 60 is
                // PULLING and 130 is ARRIVED.
                int state = height <= mNormalHeight ? STATE_NORMAL
                        : height >= mArrivedStateHeight ? STATE_ARRIVED : STATE_PULLING;
                // The helper hears only real transitions, not every move.
                if (state != mState) {
                    changeState(state);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing in ARRIVED holds the header at the refreshing height and starts the
                // refresh. Any other state snaps the header back to normal.
                if (mState == STATE_ARRIVED) {
                    setHeaderHeight(mRefreshingHeight);
                    changeState(STATE_REFRESHING);
                } else {
                    setHeaderHeight(mNormalHeight);
                    if (mState != STATE_NORMAL) {
                        changeState(STATE_NORMAL);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
