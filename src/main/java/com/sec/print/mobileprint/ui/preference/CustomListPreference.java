/*
 * A list preference dialog with its own title row and a single-choice list, where tapping an item
 * selects it and closes the dialog, so there is no OK button. The title comes from the dialog
 * title, or from the preference title when there is none. The tapped index is stored in a field,
 * the tap is reported as a positive click, and onDialogClosed turns that index into the stored
 * value, provided the change listener accepts it.
 */
package com.sec.print.mobileprint.ui.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.printdep.mpa.R;

public class CustomListPreference extends ListPreference implements
		AdapterView.OnItemClickListener {
	/**
	 * Position of the chosen entry, set when the builder is prepared and again on each item tap;
	 * it can be -1 when the current value matches no entry.
	 */
	private int mClickedDialogEntryIndex;
	private CharSequence mDialogTitle;

	public CustomListPreference(Context context) {
		super(context);
	}

	@Override
	protected View onCreateDialogView() {
	
		View layout = View.inflate(getContext(),
				R.layout.custom_list_preference, null);

		mDialogTitle = getDialogTitle();

		if (mDialogTitle == null) {
			mDialogTitle = getTitle();
		}

		TextView title = (TextView) layout.findViewById(R.id.dialog_title);
		title.setText(mDialogTitle);

		ListView view = (ListView) layout.findViewById(android.R.id.list);
		view.setAdapter(new ArrayAdapter<CharSequence>(getContext(),
				R.layout.btn_radio, getEntries()));
		view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		view.setItemChecked(findIndexOfValue(getValue()), true);
		view.setOnItemClickListener(this);

		return layout;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// Without entries or entry values, the dialog falls back to the stock ListPreference
		// builder.
		if (getEntries() == null || getEntryValues() == null) {
			super.onPrepareDialogBuilder(builder);
			return;
		}

		mClickedDialogEntryIndex = findIndexOfValue(getValue());

		// The title and positive button are removed because the inflated layout shows its own
		// title and a tap already confirms the choice.
		builder.setTitle(null);
		builder.setPositiveButton(null, null);

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mClickedDialogEntryIndex = position;
		// Reporting BUTTON_POSITIVE means that dismissing the dialog leads to onDialogClosed with
		// positiveResult true.
		onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
		getDialog().dismiss();
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Passing false stops the base class from applying a choice itself; the value is applied
		// below from this class's own index.
		super.onDialogClosed(false);
		if (positiveResult && mClickedDialogEntryIndex >= 0
				&& getEntryValues() != null) {
			String value = getEntryValues()[mClickedDialogEntryIndex]
					.toString();
			// The listener can veto the change; setValue runs only when it returns true.
			if (callChangeListener(value)) {
				setValue(value);
			}
		}
	}
}
