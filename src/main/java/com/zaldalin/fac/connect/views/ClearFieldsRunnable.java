/*
 * Empties the registration fragment's username and password fields when run. It touches views, so
 * it must run on the UI thread.
 */
package com.zaldalin.fac.connect.views;

class ClearFieldsRunnable implements Runnable {
    final LCCRegistrationFragment fragment;

    ClearFieldsRunnable(LCCRegistrationFragment lccRegistrationFragment) {
        fragment = lccRegistrationFragment;
    }

    @Override
    public void run() {
        fragment.usernameField.setText("");
        fragment.passwordField.setText("");
    }
}
