/*
 * Owner hooks a popup calls to toggle the owner's background.
 */
package com.talveto.zsgandroid.views.widget.popup;

public interface IPopupWindow {

	void enableBg();
	
	void disableBg();
}
