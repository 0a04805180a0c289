/*
 * Keeps the fragment's username in step with the watched field. After each edit the text is stored
 * on the fragment and passed to ConnectLauncher.setUsername. The username clear button is shown
 * only while the text is non-blank.
 */
package com.zaldalin.fac.connect.views;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zaldalin.fac.connect.ConnectLauncher;
import com.zaldalin.fac.utils.sites.StringUtils;

class PasswordTextWatcher implements TextWatcher {
    final LCCRegistrationFragment fragment;

    PasswordTextWatcher(LCCRegistrationFragment lccRegistrationFragment) {
        fragment = lccRegistrationFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Non-blank input also resets both fields to black, which undoes the red set by
        // HighlightColorRunnable.
        if (StringUtils.isAnyBlank(editable.toString())) {
            fragment.usernameClearButton.setVisibility(View.GONE);
        } else {
            fragment.usernameClearButton.setVisibility(View.VISIBLE);
            fragment.usernameField.setTextColor(Color.BLACK);
            fragment.passwordField.setTextColor(Color.BLACK);
        }
        fragment.username = editable.toString();
        ConnectLauncher.setUsername(fragment.username);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }
}
