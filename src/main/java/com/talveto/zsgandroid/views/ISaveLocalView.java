/*
 * List view that can also store data locally under a given key.
 */
package com.talveto.zsgandroid.views;

public interface ISaveLocalView extends ICommonListView {
    void saveDataToLocal(String key);
}
