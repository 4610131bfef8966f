/*
 * Marks a list view that needs only the common list callbacks.
 */
package com.talveto.zsgandroid.views;

public interface IEvaluateView extends ICommonListView {
}
