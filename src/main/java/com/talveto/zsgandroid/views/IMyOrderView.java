/*
 * Order list view that adds a refund-reason dialog with a caller-supplied click listener, dialing
 * a phone number, and saving data locally under a key.
 */
package com.talveto.zsgandroid.views;

import android.content.DialogInterface;

public interface IMyOrderView extends ICommonListView {


    /**
     * 展现退货原因列表.
     */
    void showRefundReasonDialog(DialogInterface.OnClickListener listener);

    /*

      关闭退货对话框.
     */
    void hideRefundDialog();

    /**
     * 拨打电话
     */
    void callTelephone(String Telephone);

    void saveDataToLocal(String key);

}
