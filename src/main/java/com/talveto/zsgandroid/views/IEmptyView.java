/*
 * Lets list screens show or hide the view shown when empty.
 */
package com.talveto.zsgandroid.views;

public interface IEmptyView {
    /**
     * 在列表用到的View中,都要显示一个空View.
     */
    void showEmptyView();

    /**
     * 在列表用到的View中,都要隐藏一个空View;
     */
    void hideEmptyView();
}
