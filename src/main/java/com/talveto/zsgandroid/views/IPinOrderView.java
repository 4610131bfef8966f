/*
 * List view that can also dial a number and save data under a key.
 */
package com.talveto.zsgandroid.views;

public interface IPinOrderView extends ICommonListView {


    void callTelephone(String Telephone);

    void saveDataToLocal(String key);
}
