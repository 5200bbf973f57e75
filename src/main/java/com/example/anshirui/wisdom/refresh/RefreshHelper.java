package com.example.anshirui.wisdom.refresh;

import android.view.View;

/**
 * Supplies the header of a RefreshView and follows its states: 1 normal, 2 pulling,
 * 3 release to refresh, 4 refreshing.
 */
public interface RefreshHelper {

    View onInitRefreshHeaderView();

    /**
     * Called once the header's natural height is known; set the view's heights here.
     */
    boolean onInitRefreshHeight(int originRefreshHeight);

    void onRefreshStateChanged(View refreshView, int refreshState);
}
