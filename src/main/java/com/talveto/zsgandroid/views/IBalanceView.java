/*
 * List view that also refreshes the total billed amount it shows.
 */
package com.talveto.zsgandroid.views;

public interface IBalanceView extends ICommonListView {
    /**
     * 更新总共计费金额
     */
    void updateTotalMoney();
}
