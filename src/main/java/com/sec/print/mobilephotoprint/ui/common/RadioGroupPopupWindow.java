/*
 * A popup window whose content view is a ViewGroup, with its direct children acting as radio
 * options. Children can be tagged with their position and share one click listener, and
 * selectChild keeps a single child selected by clearing the previous one. Each constructor only
 * forwards to the matching PopupWindow constructor. The child methods require a content view to be
 * set first.
 */
package com.sec.print.mobilephotoprint.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class RadioGroupPopupWindow extends PopupWindow {

    /**
     * Index of the child last marked selected. It starts at 0, although child 0 is not marked
     * selected until selectChild is called.
     */
    private int selectedChildIndex = 0;

    public RadioGroupPopupWindow() {
        super();
    }

    public RadioGroupPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RadioGroupPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioGroupPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RadioGroupPopupWindow(Context context) {
        super(context);
    }

    public RadioGroupPopupWindow(int width, int height) {
        super(width, height);
    }

    public RadioGroupPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public RadioGroupPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public RadioGroupPopupWindow(View contentView) {
        super(contentView);
    }

    /**
     * Each child's tag becomes its Integer position, so a shared click listener can tell which
     * option was clicked.
     */
    public void setChildTagAsIndex() {
        ViewGroup viewGroup = getContainer();
        int childrenNumber = viewGroup.getChildCount();
        for(int i = 0; i < childrenNumber; i++){
            viewGroup.getChildAt(i).setTag(i);
        }
    }

    public void selectChild(int index) {
        ViewGroup viewGroup = getContainer();
        // Rejects an index at or past the child count.
        if(index >= viewGroup.getChildCount()) throw new IllegalArgumentException("Index >= child number");

        // Clears the previous selection before marking the new one, so only one child is selected
        // at a time; selecting the current index leaves it selected.
        viewGroup.getChildAt(selectedChildIndex).setSelected(false);
        viewGroup.getChildAt(index).setSelected(true);
        selectedChildIndex = index;
    }

    public void setChildOnClickListener(android.view.View.OnClickListener listener) {
        // A null listener is rejected instead of being set on every child.
        if(listener == null) throw new IllegalArgumentException("Listener is null");

        ViewGroup viewGroup = getContainer();
        int childrenNumber = viewGroup.getChildCount();
        for(int i = 0; i < childrenNumber; i++){
            viewGroup.getChildAt(i).setOnClickListener(listener);
        }
    }

    private ViewGroup getContainer() {
        // The content view must be a ViewGroup; a null view raises IllegalStateException.
        ViewGroup viewGroup = (ViewGroup)getContentView();
        if(viewGroup == null) throw new IllegalStateException("Contant view is null");
        return viewGroup;
    }
}
