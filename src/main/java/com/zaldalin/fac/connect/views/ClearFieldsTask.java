/*
 * Second stage of DelayedClearFieldsRunnable: once the one-second delay has passed, it empties
 * both credential fields of the owner's fragment.
 */
package com.zaldalin.fac.connect.views;

class ClearFieldsTask implements Runnable {
    final DelayedClearFieldsRunnable owner;
    ClearFieldsTask(DelayedClearFieldsRunnable delayedClearFieldsRunnable) {
        owner = delayedClearFieldsRunnable;
    }

    @Override
    public void run() {
        owner.fragment.usernameField.setText("");
        owner.fragment.passwordField.setText("");
    }
}
