/*
 * Form for sending logs with an email, a location and a description. A tap on the submit view, or
 * the enter action on the description, validates the fields in order and, when all pass, starts
 * one SubmitLogsTask at a time. On success the form is cleared, and a dialog leads back through
 * the container or finishes the activity.
 */
package com.zaldalin.fac.connect.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalin.fac.utils.keyboard.KeyboardUtils;
import com.zaldalin.fac.utils.sites.StringUtils;

import de.telekom.hotspotpro.R;

public class LCCSubmitLogs extends BaseConnectFragment implements
		View.OnClickListener {

	EditText emailField;
	EditText locationField;
	EditText descriptionField;
	ProgressDialog progressDialog;
	
	

	/**
	 * Set when a task starts and cleared by onSubmitSucceeded, so any further submit is ignored
	 * until a success.
	 */
	boolean submitting;

	/**
	 * matches() requires the whole string to fit Patterns.EMAIL_ADDRESS; hasValidEmail checks for
	 * blankness before calling this.
	 */
	public static boolean isValidEmail(String target) {
		return Patterns.EMAIL_ADDRESS.matcher(target)
				.matches();
	}

	/**
	 * Checks run email first, then location, then description, and only the first failing check
	 * shows a message; for example, a bad email and an empty location report only the email.
	 */
	final void validateAndSubmit() {
		if (!hasValidEmail()) {
			baseActivity.showMessage(getActivity().getString(R.string.logs_enter_a_valid_email));
		} else if (!hasLocation()) {
			baseActivity.showMessage(getActivity().getString(R.string.logs_enter_a_location));
		} else if (!hasDescription()) {
			baseActivity.showMessage(getActivity().getString(R.string.logs_enter_a_description));
		} else {
			submitLogs();
		}
	}

	private void submitLogs() {

		String description = descriptionField.getText().toString();

		String location = locationField.getText().toString();

		String email = emailField.getText().toString();

		// The field texts are read before this guard, but a submit while another is running does
		// nothing.
		if (!submitting) {
			submitting = true;

			new SubmitLogsTask(this, description, email, location).execute(
					null, null);
		}

	}

	final void onSubmitSucceeded() {
		submitting = false;
		emailField.setText("");
		locationField.setText("");
		descriptionField.setText("");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Not cancelable, so OK is the only way out: when connected it goes back through the
		// container, and otherwise the activity finishes.
		builder.setCancelable(false);

		builder.setMessage(R.string.logs_have_been_successfully_submitted_to_our_servers_);
		builder.setPositiveButton(this.getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						if (isConnected()) {
							getConnectContainer().handleBack();
						} else {
							getActivity().finish();
						}

					}
				});

		builder.create().show();
	}

	private boolean hasDescription() {
		return !StringUtils.isAnyBlank(descriptionField.getText().toString());
	}

	private boolean hasLocation() {
		return !StringUtils.isAnyBlank(locationField.getText().toString());
	}

	private boolean hasValidEmail() {
		String email = emailField.getText().toString();
		return !StringUtils.isAnyBlank(email) && isValidEmail(email);
	}

	@Override
	public void hideProgress() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					
					if (progressDialog != null) {
						progressDialog.cancel();
						progressDialog = null;
					}

				}

			});
		}
	}

	public void showStatusMessage(String message) {
		if (isConnected()) {
			getConnectContainer().showProgress(
					message);
		} else {
			showDialog(message);
		}

	}

	public void onCloseRequested() {
		if (isConnected()) {
			getConnectContainer().handleBack();
		} else {
			hideProgress();
		}
	}

	@Override
	public void onClick(View v) {

		KeyboardUtils.hideKeyboard(getActivity());

		validateAndSubmit();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.lcc_submit_logs_form, null);

		emailField = (EditText) rootView.findViewById(R.id.submit_logs_email);

		locationField = (EditText) rootView
				.findViewById(R.id.submit_logs_location);

		descriptionField = (EditText) rootView
				.findViewById(R.id.submit_logs_description);

		descriptionField
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The enter key reaches this listener as IME_NULL; returning false keeps
						// the default handling.
						if (actionId == EditorInfo.IME_NULL) {
							validateAndSubmit();
						}

						return false;
					}
				});

		rootView.findViewById(R.id.submit_logs).setOnClickListener(this);

		return rootView;

	}

	@Override
	public void onResume() {

		// The container title is set only when connected, and before super.onResume.
		if (isConnected()) {
			getConnectContainer().setTitleText(
					getString(R.string.submit_logs));
		}
		super.onResume();
	}
}
