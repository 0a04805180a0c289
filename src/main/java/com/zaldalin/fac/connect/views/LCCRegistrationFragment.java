/*
 * Registration form for a username and password. onResume registers the fragment with
 * ConnectController, restores the typed values from ConnectLauncher and wires up the fields, while
 * onPause writes the values back there. Submitting hands both values to the controller. The
 * callbacks below clear the registering flag and then keep, clear or reset the credentials.
 */
package com.zaldalin.fac.connect.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.ConnectController;
import com.zaldalin.fac.connect.ConnectLauncher;
import com.zaldalin.fac.connect.DeauthDialogHelper;
import com.zaldalin.fac.utils.keyboard.KeyboardUtils;
import com.zaldalin.fac.utils.sites.StringUtils;

import de.telekom.hotspotpro.R;

public class LCCRegistrationFragment extends BaseConnectFragment implements
		TextView.OnEditorActionListener {

	EditText usernameField;
	EditText passwordField;
	View usernameClearButton;
	View passwordClearButton;
	TextView registerButton;

	/**
	 * Cached form values; they move between the fields and ConnectLauncher on pause and resume,
	 * and the reset methods set them to null.
	 */
	String username;
	String password;

	/**
	 * Guards submitRegistration against a second submit while one is running; each result callback
	 * sets it back to false.
	 */
	boolean registering = false;
	boolean submitPending = false;
	boolean retryPending = false;
	boolean active = true;

	/**
	 * A blank value empties the field and hides its clear button; otherwise the field shows the
	 * value and the button is made visible. A null clear button is skipped.
	 */
	private void updateField(String field_value, View clearButton,
			EditText editText) {

		if (StringUtils.isAnyBlank(field_value)) {
			if (clearButton != null) {
				clearButton.setVisibility(View.GONE);
			}
			editText.setText("");
		} else {
			editText.setText(field_value);
			if (clearButton != null)
				clearButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Setting the cached value and rerunning setupViews pushes the empty value into the field
	 * through updateField.
	 */
	final void clearUsername() {
		username = "";
		setupViews();
	}

	final void clearPassword() {
		password = "";
		setupViews();
	}

	/**
	 * Runs on every resume and every clear. Each run adds one more text watcher to each field,
	 * while the focus, editor and click listeners replace the earlier ones.
	 */
	private void setupViews() {

		usernameField.addTextChangedListener(new PasswordTextWatcher(this));
		usernameField.setHint(R.string.username);
		usernameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);

		usernameField.setOnEditorActionListener(this);

		passwordField.addTextChangedListener(new UsernameTextWatcher(this));
		passwordField.setHint(R.string.password);
		passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);


		passwordField.setOnEditorActionListener(this);

		passwordField.setOnFocusChangeListener(new RegistrationFocusListener(this));

		passwordClearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				clearPassword();
			}

		});
		usernameClearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				clearUsername();
			}

		});

		updateField(username, usernameClearButton, usernameField);
		updateField(password, passwordClearButton, passwordField);

		registerButton.setText(R.string.register);
		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				submitRegistration();
			}

		});

	}

	private void hideKeyboardAndContinue() {
		KeyboardUtils.hideKeyboard(getActivity());

		// The share dialog opens only when connected; otherwise only the keyboard is hidden.
		if (isConnected()) {
			getConnectContainer().openShareDialog();
		}
	}

	@Override
	public ConnectContainerFragment getConnectContainer() {
		return (ConnectContainerFragment) getParentFragment();
	}

	public boolean canRegister() {
		return false;
	}

	public void submitRegistration() {

		if (!registering) {

			registering = true;

			hideKeyboardAndContinue();

			getConnectContainer().showRegistering();

			// Values are read from the fields, not from the cache, so any edits since the last
			// resume are sent.
			username = usernameField.getText().toString();
			password = passwordField.getText().toString();

			usernameField.clearFocus();
			passwordField.clearFocus();

			ConnectController.getInstance().startRegistration(this, getConnectContainer(),
					username, password);

		}

	}

	public void onRegistrationFailed() {
		registering = false;
		if (getActivity() != null) {
			baseActivity.showMessage(getActivity()
					.getString(R.string.registration_failed));
		}
		// After a failure, both the on-screen fields and the values saved in ConnectLauncher are
		// cleared.
		resetCredentials();
	}

	public void onRegistrationSucceeded() {
		registering = false;
		getConnectContainer().beginDataDownload();
	}

	public void onRegistrationCancelled() {
		registering = false;
		// Clearing the fields is posted to the UI thread through ClearFieldsRunnable; the cached
		// values and ConnectLauncher are left as they are.
		getActivity().runOnUiThread(new ClearFieldsRunnable(this));

	}

	/**
	 * The account holds all the devices it may. The typed credentials stay, so the registration
	 * can be sent again once a device is removed.
	 */
	public void onMaxDevicesReached() {
		registering = false;
		getConnectContainer().onLoginError(null, null);
	}

	/**
	 * Unlike a failure, missing internet keeps the typed credentials.
	 */
	public void onNoInternet() {
		registering = false;
		if (getActivity() != null) {
			baseActivity.showMessage(getActivity().getString(R.string.internet_conenction_unavailable));
		}
	}

	/**
	 * Back on the registration form is not handled here, so the host deals with it.
	 */
	public boolean handleBack() {
		return false;
	}

	public void promptRegistration() {
		registering = false;
		DeauthDialogHelper.showDeauthDialog((BaseActivity) getActivity(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.lcc_registration_fragment_layout,
				null);

		passwordField = (EditText) view.findViewById(R.id.password_text_box);
		passwordClearButton = view.findViewById(R.id.password_clear_text);

		usernameField = (EditText) view.findViewById(R.id.username_text_box);
		usernameClearButton = view.findViewById(R.id.username_clear_text);

		registerButton = (TextView) view
				.findViewById(R.id.register_text);

		usernameField.requestFocus();

		return view;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// NEXT from the username field moves focus to the password, and DONE from the password
		// submits; returning false also leaves the event to the default handling.
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			passwordField.requestFocus();
		}
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			submitRegistration();
			registerButton.requestFocus();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving here lets onResume restore what was typed after the view is rebuilt.
		username = usernameField.getText().toString();
		password = passwordField.getText().toString();

		ConnectLauncher.setPassword(password);
		ConnectLauncher.setUsername(username);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Registered with the controller on each resume, before the fields are refilled and wired
		// up.
		ConnectController.getInstance().setRegistrationFragment(this);

		username = ConnectLauncher.getUsername();
		password = ConnectLauncher.getPassword();

		setupViews();

		getConnectContainer().setTitleText(
				getActivity().getString(R.string.register));
	}

	/**
	 * Clearing the fields is posted to the UI thread, and only while attached, whereas the cached
	 * values and ConnectLauncher are cleared at once.
	 */
	public void resetCredentials() {
		
		if (getActivity() != null)
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (passwordField != null) {
					passwordField.setText("");
				}
				if (usernameField != null) {
					usernameField.setText("");
				}

			}

		});
		
		username = null;
		password = null;

		ConnectLauncher.setPassword("");
		ConnectLauncher.setUsername("");

	}

	/**
	 * Same clearing as resetCredentials, plus dropping the registering flag.
	 */
	public void resetCredentialsAfterSuccess() {
		registering = false;

		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (passwordField != null) {
						passwordField.setText("");
					}
					if (usernameField != null) {
						usernameField.setText("");
					}

				}

			});
		}
		username = null;
		password = null;

		ConnectLauncher.setPassword("");
		ConnectLauncher.setUsername("");
	}

}
