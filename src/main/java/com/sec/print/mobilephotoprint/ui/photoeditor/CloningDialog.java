/*
 * Lets the user pick a count from 1 to 16, either with the two step buttons or by typing. It keeps
 * two values: the current one shown in the field and the saved one last confirmed. Both start from
 * the value passed to instantiate and come back from the instance-state bundle when the dialog is
 * recreated. Every change goes through setValue, which clamps the value, rewrites the field and
 * refreshes the buttons. OK commits the current value and tells the host activity if it implements
 * the listener; Cancel puts back the saved value before dismissing.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.sec.print.mobilephotoprint.R;

public class CloningDialog extends DialogFragment {
    /**
     * MIN_VALUE and MAX_VALUE bound every value setValue stores, and checkButtons disables a step
     * button once its bound is reached.
     */
    private static final int MIN_VALUE = 1;
	private static final int MAX_VALUE = 16;
	/**
	 * These keys are used both in the arguments bundle and in the instance-state bundle.
	 */
	private static final String ARG_CURRENT_VALUE = "arg_current_value";
	private static final String ARG_SAVED_VALUE = "arg_saved_value";
	
	/**
	 * mCurrentValue is the value on screen; mSavedValue is the last confirmed one, which Cancel
	 * goes back to.
	 */
	private int mCurrentValue;
	private int mSavedValue;
	
	private ImageButton mLowButton;
	private ImageButton mHighButton;
	private EditText mEditText;
	private TextWatcher mTextWatcher;
	private CloningListener listener;
	
	/**
	 * Both arguments get the same value, so the dialog opens with no pending change. A value out
	 * of range, such as 20, becomes 16 when onCreateDialog passes it to setValue.
	 */
	public static CloningDialog instantiate(int currentValue) {
		CloningDialog result = new CloningDialog();
		Bundle args = new Bundle();
		
		args.putInt(ARG_CURRENT_VALUE, currentValue);
		args.putInt(ARG_SAVED_VALUE, currentValue);
		
		result.setArguments(args);
		
		return result;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        // A missing argument reads as 0, which setValue then raises to MIN_VALUE.
        mCurrentValue = args.getInt(ARG_CURRENT_VALUE, 0);
        mSavedValue = args.getInt(ARG_SAVED_VALUE, 0);

        AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity());

        final View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_cloning, null, false);

        builder.setView(contentView);

        mLowButton = (ImageButton)contentView.findViewById(R.id.cloning_low_button);
        mLowButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going below the minimum is prevented by setValue: 1 - 1 = 0 is clamped back to
				// 1.
				setValue(mCurrentValue - 1);
			}
		});
        
        mHighButton = (ImageButton)contentView.findViewById(R.id.cloning_high_button);
        mHighButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setValue(mCurrentValue + 1);
			}
		});
        
        mTextWatcher = new CloningTextWatcher();
        
        mEditText = (EditText)contentView.findViewById(R.id.cloning_edittext);
        mEditText.addTextChangedListener(mTextWatcher);
        // When focus changes and the field was left empty, it is filled with the minimum so it
        // never stays blank.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (mEditText.getText().length() == 0) {
					setValue(MIN_VALUE);
				}
			}
		});
        
        Button cancelButton = (Button)contentView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Writing the saved value back means getCloningValue reports the confirmed value
				// after Cancel.
				setValue(mSavedValue);
				dismiss();
			}
		});
        Button okButton = (Button)contentView.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The saved value is updated before the listener is called, so the listener
				// receives the committed value.
				mSavedValue = mCurrentValue;
				dismiss();
				if (listener != null) {
					listener.onCloningChanged(mSavedValue);
				}
			}
		});

        // Saved state overrides the arguments, so an edit in progress survives recreation.
        if (savedInstanceState != null) {
        	mSavedValue = savedInstanceState.getInt(ARG_SAVED_VALUE);
        	mCurrentValue = savedInstanceState.getInt(ARG_CURRENT_VALUE);
        }
        
        // This must run after all views are found, because setValue writes to mEditText and both
        // step buttons.
        setValue(mCurrentValue);
        
        return builder.create();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Only a host activity that implements the listener is told about OK; otherwise the value
		// can be read only through getCloningValue.
		if (activity instanceof CloningListener) {
			this.listener = (CloningListener)activity;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt(ARG_SAVED_VALUE, mSavedValue);
		outState.putInt(ARG_CURRENT_VALUE, mCurrentValue);
	}
	
	/**
	 * Clamps the value into range, for example 0 becomes 1 and 17 becomes 16.
	 */
	private void setValue(int value) {
		mCurrentValue = value;
		
		if (mCurrentValue < MIN_VALUE) {
			mCurrentValue = MIN_VALUE;
		} else if (mCurrentValue > MAX_VALUE) {
			mCurrentValue = MAX_VALUE;
		}

		// The watcher is removed while the text is written. Otherwise setText would fire
		// afterTextChanged, which calls setValue again and recurses.
		mEditText.removeTextChangedListener(mTextWatcher);
		mEditText.setText(String.valueOf(mCurrentValue));
		// Moves the caret to the end so further typing appends.
		mEditText.setSelection(mEditText.getText().length());
		mEditText.addTextChangedListener(mTextWatcher);
		
		checkButtons();
	}
	
	/**
	 * Returns the current value, which may not yet be confirmed with OK.
	 */
	public int getCloningValue() {
		return mCurrentValue;
	}
	
	private void checkButtons() {
		mLowButton.setEnabled(mCurrentValue != MIN_VALUE);
		mHighButton.setEnabled(mCurrentValue != MAX_VALUE);
	}
	
	public interface CloningListener {
		public void onCloningChanged(int cloningValue);
	}
	
	private class CloningTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				// Typing "20" sets 16 and rewrites the field to "16"; typing "0" rewrites it to
				// "1".
				setValue(Integer.valueOf(s.toString()));
			} else {
				// An emptied field is left empty so typing can continue, but the value counts as
				// the minimum and both step buttons are refreshed.
				mCurrentValue = MIN_VALUE;
				checkButtons();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
		
	}
}
