/*
 * Clicking the attached view clears the username through the fragment's clearUsername; nothing
 * else happens here.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final LCCRegistrationFragment fragment;
    ResetClickListener(LCCRegistrationFragment lccRegistrationFragment) {
        fragment = lccRegistrationFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.clearUsername();
    }
}
