/*
 * Callbacks a presenter uses to drive a paged, refreshable list: redraw one row or all rows,
 * toggle load-more, and end refreshing.
 */
package com.talveto.zsgandroid.views;

import com.talveto.androidlib.views.IBasicView;

public interface ICommonListView extends IBasicView {
    /**
     * 刷新列表中的某项
     */
    void updateViewAtPos(int pos);

    /**
     * 更新整个列表
     */
    void updateView();

    /**
     * 开启加载更多功能
     */
    void enableLoadMore();

    /**
     * 关闭加载更多功能
     */
    void disableLoadMore();

    /**
     * 停止刷新
     */
    void stopRefresh();
}
