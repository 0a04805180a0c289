/*
 * On click, it only clears the password through the fragment; no submission is started here.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final LCCRegistrationFragment fragment;

    SubmitClickListener(LCCRegistrationFragment lccRegistrationFragment) {
        fragment = lccRegistrationFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.clearPassword();

    }
}
