/*
 * Extends AlertDialog.Builder with a custom title view and a message view that holds its own OK
 * and Cancel buttons. The constructor inflates both views and creates the single AlertDialog at
 * once, so every later setter edits views of that already built dialog, and create and show return
 * that same instance. Button clicks first reach onClick, which forwards to the optional
 * OnButtonClickListener; setting a per-button callback replaces that route for that button.
 */
package com.sec.print.mobileprint.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.printdep.mpa.R;

/**
 * Builds an AlertDialog with a custom title view, a custom message view and
 * OK/Cancel buttons.
 */
public class CustomBuilder extends AlertDialog.Builder implements OnClickListener{
	private TextView title = null;
	private TextView message = null;
	private ImageView icon = null;
	private Button buttonOk = null;
	private Button buttonCancel = null;
	private OnButtonClickListener mListener = null;

	private AlertDialog mDialog;
	private View separator;

	public CustomBuilder(Context context) {
		this(context, null);
	}

	public CustomBuilder(Context context, OnButtonClickListener listener) {
		super(context);

		View customTitle = View.inflate(context, R.layout.alert_dialog_title, null);
		title = (TextView) customTitle.findViewById(R.id.alertTitle);
		icon = (ImageView) customTitle.findViewById(android.support.v4.R.id.icon);
		super.setCustomTitle(customTitle);

		View messageView = View.inflate(context,R.layout.alert_dialog_message, null);
		message = (TextView) messageView.findViewById(R.id.message);

		// Creating the dialog here, before any setter runs, is what lets setTitle and setMessage
		// change it later; setView places the message view with zero spacing on every side.
		mDialog = super.create();
		mDialog.setView(messageView, 0, 0, 0, 0);
		mListener = listener;

		buttonOk = (Button) messageView.findViewById(R.id.button_OK);
		buttonCancel = (Button) messageView.findViewById(R.id.button_CANCEL);
		separator = messageView.findViewById(R.id.separator);
		
		buttonOk.setOnClickListener(this);
		buttonCancel.setOnClickListener(this);
	}

	public CustomBuilder setPositiveButtonText(int resid) {
		// A resource id of 0 or below hides the button instead of setting its text; the separator
		// is then recomputed.
		if(resid > 0){
			buttonOk.setText(resid);
			buttonOk.setVisibility(View.VISIBLE);
		}else{
			buttonOk.setVisibility(View.GONE);
		}
		updateSeparatorVisibility();
		return this;
	}

	public CustomBuilder setNegativeButtonText(int resid) {
		if(resid > 0){
			buttonCancel.setText(resid);
			buttonCancel.setVisibility(View.VISIBLE);
		}else{
			buttonCancel.setVisibility(View.GONE);
		}
		updateSeparatorVisibility();
		return this;
	}
	
	/**
	 * The separator shows only while both buttons are VISIBLE; hiding either one hides it.
	 */
	private void updateSeparatorVisibility(){
		final int visibility;
		if(buttonOk.getVisibility() == View.VISIBLE && buttonCancel.getVisibility() == View.VISIBLE){
			visibility = View.VISIBLE;
		}else{
			visibility = View.GONE;
		}
		separator.setVisibility(visibility);
	}

	/**
	 * The returned listener runs the callback if there is one and then dismisses, so a null
	 * callback gives a plain dismiss button.
	 */
	private OnClickListener wrapWithDismiss(final OnClickListener callback){
		return new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callback != null){
					callback.onClick(v);
				}
				mDialog.dismiss();
			}
		};
	}
	
	public CustomBuilder setPositiveButtonCallback(OnClickListener callback){
		// Replaces this builder as the OK button's listener, so OnButtonClickListener.clickOk no
		// longer fires for that button.
		buttonOk.setOnClickListener(wrapWithDismiss(callback));
		return this;
	}

	public CustomBuilder setNegativeButtonCallback(OnClickListener callback){
		buttonCancel.setOnClickListener(wrapWithDismiss(callback));
		return this;
	}

	@Override
	public CustomBuilder setTitle(int titleId) {
		title.setText(titleId);
		return this;
	}
	
	@Override
	public CustomBuilder setTitle(CharSequence string) {
		title.setText(string);
		return this;
	}

	@Override
	public CustomBuilder setMessage(int messageId) {
		message.setText(messageId);
		return this;
	}
	
	@Override
	public CustomBuilder setMessage(CharSequence string) {
		message.setText(string);
		return this;
	}
	
	@Override
	public CustomBuilder setIcon(int resid){
		icon.setImageResource(resid);
		return this;
	}

	@Override
	public CustomBuilder setIcon(Drawable iconDrawable){
		icon.setImageDrawable(iconDrawable);
		return this;
	}

	public interface OnButtonClickListener {
		public void clickOk();

		public void clickCancel();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){ 
		case R.id.button_OK: 
			if (mListener != null) { mListener.clickOk(); } 
			break; 
		case R.id.button_CANCEL: 
			if (mListener != null) { mListener.clickCancel(); } 
			break; 
		}
	}
	
	@Override
	public AlertDialog show() {
		mDialog.show();
		return mDialog;
	}
	
	@Override
	public AlertDialog create() {
		// Returns the dialog made in the constructor instead of building a new one, so repeated
		// calls share one dialog.
		return mDialog;
	}
}
