/*
 * A popup whose content view is a group of children used like radio buttons: at most one child is
 * marked selected at a time. The child views are always reached through getContainer, which fails
 * with IllegalStateException when no content view is set. Callers can tag each child with its
 * position and give every child one shared click listener, which can then read the tag to tell
 * which child was clicked.
 */
package com.sec.print.mobileprint.ui.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class RadioGroupPopupWindow extends PopupWindow {
	/**
	 * Index of the child currently marked selected; it starts at 0 even though no child has been
	 * selected yet.
	 */
	private int selectedChildIndex;
	
	public RadioGroupPopupWindow() {
		super();
		
		selectedChildIndex = 0;
	}

	public RadioGroupPopupWindow(Context context) {
		super(context);
		
		selectedChildIndex = 0;
	}

	public RadioGroupPopupWindow(int width, int height) {
		super(width, height);
		
		selectedChildIndex = 0;
	}

	public RadioGroupPopupWindow(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
		
		selectedChildIndex = 0;
	}

	public RadioGroupPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		
		selectedChildIndex = 0;
	}

	public RadioGroupPopupWindow(View contentView) {
		super(contentView);
		
		selectedChildIndex = 0;
	}

	public RadioGroupPopupWindow(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		selectedChildIndex = 0;
	}

	public RadioGroupPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);

		selectedChildIndex = 0;
	}

	public RadioGroupPopupWindow(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		selectedChildIndex = 0;
	}
	
	/**
	 * Each tag is an Integer equal to the child's position, so a shared click listener can read
	 * which child fired.
	 */
	public void setChildTagAsIndex() {
		ViewGroup group = getContainer();
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View v = group.getChildAt(i);
			v.setTag(i);
		}
	}
	
	/**
	 * Deselects the old child before selecting the new one. For example, with child 0 selected,
	 * selectChild(2) clears child 0, marks child 2 and stores 2. An index at or above the child
	 * count throws IllegalArgumentException.
	 */
	public void selectChild(int index) {
		ViewGroup group = getContainer();
		int childCount = group.getChildCount();
		
		if (index >= childCount) throw new IllegalArgumentException("Index >= child number");
	
		group.getChildAt(selectedChildIndex).setSelected(false);
		group.getChildAt(index).setSelected(true);
		selectedChildIndex = index;
	}
	
	/**
	 * The same listener instance is attached to every child, and a null listener is rejected.
	 */
	public void setChildOnClickListener(View.OnClickListener listener) {
		if (listener == null) throw new IllegalArgumentException("Listener is null");

		ViewGroup group = getContainer();
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View v = group.getChildAt(i);
			v.setOnClickListener(listener);
		}
	}
	
	private ViewGroup getContainer() {
		ViewGroup contentView = (ViewGroup) getContentView();
		if (contentView == null)
			throw new IllegalStateException("Contant view is null");
			
		return contentView;
	}
}
