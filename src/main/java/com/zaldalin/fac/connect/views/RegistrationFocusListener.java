/*
 * Clears the password through the fragment each time the watched view gains focus; losing focus
 * does nothing.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class RegistrationFocusListener implements View.OnFocusChangeListener {
    final LCCRegistrationFragment fragment;

    RegistrationFocusListener(LCCRegistrationFragment lccRegistrationFragment) {
        fragment = lccRegistrationFragment;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if(b) fragment.clearPassword();
    }
}
