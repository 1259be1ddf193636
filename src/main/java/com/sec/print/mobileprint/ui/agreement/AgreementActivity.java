/*
 * Shows a consent screen with separate checkboxes for the terms and conditions and the privacy
 * policy, plus one box that checks or clears both. Accept is enabled only while both policy boxes
 * are checked. Accept records the agreement through AgreementUtils and finishes with RESULT_OK,
 * while Cancel finishes with RESULT_CANCELED. Tapping either policy label opens that document in
 * PolicyFromWebActivity.
 */
package com.sec.print.mobileprint.ui.agreement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.ui.MobilePrintBasicActivity;
import com.sec.print.mobileprint.utils.AgreementUtils;

public class AgreementActivity extends MobilePrintBasicActivity implements OnCheckedChangeListener {
	
	private CheckBox cbAgreeAll;
	
	private CheckBox cbTermAndCondition;
	private CheckBox cbPrivacyPolicy;
	
	private Button btnAccept;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		
		initView();
	}
	
	private void initView() {

		cbAgreeAll = (CheckBox)findViewById(R.id.cb_agree_all);
		
		cbTermAndCondition = (CheckBox)findViewById(R.id.cb_terms_and_conditions);
		cbPrivacyPolicy = (CheckBox)findViewById(R.id.cb_privacy_policy);
		
		TextView tvTermAndCondition = (TextView)findViewById(R.id.tv_terms_and_conditions);
		TextView tvPrivacyPolicy = (TextView)findViewById(R.id.tv_privacy_policy);
		
		Button btnCancel = (Button)findViewById(R.id.btn_cancel);
		btnAccept = (Button)findViewById(R.id.btn_accept);
		// Disabled until onCheckedChanged sees both policy boxes checked.
		btnAccept.setEnabled(false);
		
		// One listener serves all three boxes; onCheckedChanged tells them apart by id.
		cbAgreeAll.setOnCheckedChangeListener(this);
		
		cbTermAndCondition.setOnCheckedChangeListener(this);
		cbPrivacyPolicy.setOnCheckedChangeListener(this);
		
		tvTermAndCondition.setOnClickListener(textViewClickListener);
		tvPrivacyPolicy.setOnClickListener(textViewClickListener);
		
		btnCancel.setOnClickListener(buttonClickListener);
		btnAccept.setOnClickListener(buttonClickListener);

	}
	
	OnClickListener buttonClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both buttons end the screen; only Accept stores the agreement before setting its
			// result.
			switch(v.getId()) {
			case R.id.btn_cancel:
				setResult(Activity.RESULT_CANCELED);
				break;
			case R.id.btn_accept:
				AgreementUtils.setAgreementAccepted(getApplicationContext(), true);
				setResult(Activity.RESULT_OK);
				break;
			}
			
			finish();
		}
	};
	
	OnClickListener textViewClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Intent i = null;
			
			switch(v.getId()) {
			case R.id.tv_terms_and_conditions:
				// The terms URL is built with this activity as context, while the privacy URL
				// needs none; each page gets its own title string.
				i = PolicyFromWebActivity.createWebViewIntent(AgreementActivity.this, AgreementUtils.getTermsAndConditionsURL(AgreementActivity.this), getString(R.string.txt_agreement_term_and_condition));
				startActivity(i);
				
				break;
			case R.id.tv_privacy_policy:
				i = PolicyFromWebActivity.createWebViewIntent(AgreementActivity.this, AgreementUtils.getPrivacyPolicyURL(), getString(R.string.txt_agreement_personal_infomation_terms));
				startActivity(i);
				break;
			}
			
		}
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()) {
		case R.id.cb_agree_all:
			// Each setChecked here re-enters this method for that box when its state changes.
			// Checking all from empty: the terms call sees privacy still off and silently unchecks
			// the all box, then the privacy call sees both on and checks it again, and this outer
			// call ends with Accept enabled.
			cbTermAndCondition.setChecked(isChecked);
			cbPrivacyPolicy.setChecked(isChecked);
			break;
		}
		// Computed from the two policy boxes only, so the all box ends up matching them and Accept
		// is enabled only when both are on.
		boolean checked;
		if (!cbTermAndCondition.isChecked() || !cbPrivacyPolicy.isChecked())
			checked = false;
		else
			checked = true;
		btnAccept.setEnabled(checked);
		setAgreeAllCheckedWithoutEvent(checked);
	}
	
	private void setAgreeAllCheckedWithoutEvent(boolean checked) {
		// The listener is removed while the all box is set; otherwise clearing one policy box
		// would clear the all box and, through the agree-all case, the other policy box too.
		cbAgreeAll.setOnCheckedChangeListener(null);
		cbAgreeAll.setChecked(checked);
		cbAgreeAll.setOnCheckedChangeListener(this);
	}
	
	
}
