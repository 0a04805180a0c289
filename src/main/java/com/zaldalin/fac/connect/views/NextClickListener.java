/*
 * When the attached view is clicked, it starts registration submission on the fragment; all the
 * work happens in submitRegistration.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final LCCRegistrationFragment fragment;

    NextClickListener(LCCRegistrationFragment lccRegistrationFragment) {
        fragment = lccRegistrationFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitRegistration();
    }
}
