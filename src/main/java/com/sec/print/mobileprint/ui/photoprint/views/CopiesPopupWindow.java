/*
 * A popup for editing a copy count, always kept between 1 and 99 once initialised, using a minus
 * button, a plus button and a text field. initWithValue must run after the content view is set: it
 * looks up the three views by id, wires their listeners and then applies the starting value.
 * Clicks and typed text all end up in setValue. setValue clamps the value, rewrites the field and
 * refreshes which step buttons are enabled. The text watcher sends typing back into setValue, and
 * it is detached while setValue writes the text so the two do not call each other endlessly.
 */
package com.sec.print.mobileprint.ui.photoprint.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.printdep.mpa.R;

public class CopiesPopupWindow extends PopupWindow {
	private static final int MIN_VALUE = 1;
	private static final int MAX_VALUE = 99;
	
	/**
	 * Starts at 0 and stays there until initWithValue calls setValue, which keeps it within 1..99
	 * from then on.
	 */
	private int currentValue;
	private EditText editText;
	private ImageButton lowButton, highButton;
	
	/**
	 * Held as a field so setValue can remove and re-add this same watcher instance.
	 */
	private CopiesTextWatcher textWatcher;
	
	public CopiesPopupWindow() {
		super();
		
		currentValue = 0;
	}

	public CopiesPopupWindow(Context context) {
		super(context);
		
		currentValue = 0;
	}

	public CopiesPopupWindow(int width, int height) {
		super(width, height);
		
		currentValue = 0;
	}

	public CopiesPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		
		currentValue = 0;
	}

	public CopiesPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		
		currentValue = 0;
	}

	public CopiesPopupWindow(View contentView) {
		super(contentView);
		
		currentValue = 0;
	}

	public CopiesPopupWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		currentValue = 0;
	}

	public CopiesPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		currentValue = 0;
	}

	public CopiesPopupWindow(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		
		currentValue = 0;
	}
	
	/**
	 * Throws IllegalStateException when no content view is set. It must run before any setValue
	 * call, since setValue uses editText and both buttons, which stay null until this method
	 * assigns them.
	 */
	public void initWithValue(int value) {
		ViewGroup contentView = (ViewGroup) getContentView();
		if (contentView == null)
			throw new IllegalStateException("Contant view is null");

		lowButton = (ImageButton) contentView.findViewById(R.id.copies_low_button);
		lowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going below 1 is clamped by setValue, so a click at 1 still leaves 1.
				setValue(currentValue - 1);
			}
		});
		highButton = (ImageButton) contentView.findViewById(R.id.copies_high_button);
		highButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setValue(currentValue + 1);
			}
		});
		textWatcher = new CopiesTextWatcher();
		editText = (EditText) contentView.findViewById(R.id.copies_popup_edittext);
		editText.addTextChangedListener(textWatcher);
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on both gaining and losing focus: a field left empty is written back as
				// "1".
				if (editText.getText().length() == 0) {
					setValue(1);
				}
			}
		});
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action, such as the keyboard's Done key, closes the popup; returning
				// true consumes the event.
				dismiss();
				return true;
			}
		});
		
		setValue(value);
	}
	
	/**
	 * Clamps before storing the value, so 0 becomes 1 and 150 becomes 99.
	 */
	public void setValue(int value) {
		currentValue = value;
		if (currentValue < MIN_VALUE) currentValue = MIN_VALUE;
		else if (currentValue > MAX_VALUE) currentValue = MAX_VALUE;
		
		
		// Without detaching, setText would fire afterTextChanged, which calls setValue again.
		editText.removeTextChangedListener(textWatcher);
		editText.setText(String.valueOf(currentValue));
		// Puts the cursor after the last digit so further typing appends to the number.
		editText.setSelection(editText.getText().length());
		editText.addTextChangedListener(textWatcher);
		
		checkButtons();
	}

	public int getCurrentCopyValue() {
		return currentValue;
	}
	
	/**
	 * Disables minus at 1 and plus at 99, and enables each of them otherwise.
	 */
	private void checkButtons() {
		lowButton.setEnabled(currentValue != MIN_VALUE);
		highButton.setEnabled(currentValue != MAX_VALUE);
	}
	private class CopiesTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				// A typed "150" is clamped to 99, and the field is rewritten to show "99".
				setValue(Integer.valueOf(s.toString()));
			}
			else {
				// An empty field counts as 1 without rewriting the text, so the user can clear it
				// and type a new number. Both step buttons are refreshed here.
				currentValue = MIN_VALUE;
				checkButtons();
			}
		}
		
	}
}
