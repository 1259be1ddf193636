package com.sec.print.mobileprint.view.listitemview;

/**
 * An item of a list view: its type, the data it shows and whether it is checked.
 */
public class ViewItem {
	int mType;
	Object mData;
	boolean mChecked;

	public ViewItem(int type, Object data, boolean checked) {
		mType = type;
		mData = data;
		mChecked = checked;
	}
}
