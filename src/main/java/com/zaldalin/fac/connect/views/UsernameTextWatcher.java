/*
 * Keeps the fragment's password in step with the watched field. After each edit the text is stored
 * on the fragment and passed to ConnectLauncher.setPassword. The password clear button is shown
 * only while the text is non-blank.
 */
package com.zaldalin.fac.connect.views;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zaldalin.fac.connect.ConnectLauncher;
import com.zaldalin.fac.utils.sites.StringUtils;

class UsernameTextWatcher implements TextWatcher {
    final LCCRegistrationFragment fragment;

    UsernameTextWatcher(LCCRegistrationFragment lccRegistrationFragment) {
        fragment = lccRegistrationFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Non-blank input also turns both fields back to black, which undoes any red highlight
        // from a failed submit.
        if (StringUtils.isAnyBlank(editable.toString())) {
            fragment.passwordClearButton.setVisibility(View.GONE);
        } else {
            fragment.passwordClearButton.setVisibility(View.VISIBLE);
            fragment.passwordField.setTextColor(Color.BLACK);
            fragment.usernameField.setTextColor(Color.BLACK);
        }
        fragment.password = editable.toString();
        ConnectLauncher.setPassword(fragment.password);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Do nothing
    }
}
