/*
 * Callback a custom control invokes when one of its items is tapped.
 */
package com.talveto.zsgandroid.views.widget.searchtips;

public interface OnItemClick {
	/**
	 * 0：点击了自定义控件的第一个item<br/>
	 * 1: 点击了自定义控件的第二个item<br/>
	 * */
	void onClick(int position);
}
