/*
 * Another list view using only the shared ICommonListView callbacks.
 */
package com.talveto.zsgandroid.views;

public interface IGroupBuyView extends ICommonListView {
}
