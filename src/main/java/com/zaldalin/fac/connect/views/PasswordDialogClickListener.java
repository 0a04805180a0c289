/*
 * Handles the password dialog's button by reading the entered text and passing it, along with the
 * network row item and its row view, to the fragment's connectWithPassword. The field is read at
 * click time, so the password is whatever the field holds when the button is pressed.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zaldalin.fac.connect.rows.NetworkItem;

class PasswordDialogClickListener implements DialogInterface.OnClickListener
{
    final LCCNetworkSelectionFragment fragment;
    final EditText passwordField;
    final NetworkItem network;
    final View view;

    PasswordDialogClickListener(final LCCNetworkSelectionFragment fragment,
            final EditText passwordField, final NetworkItem network,
            final View view)
    {
        this.fragment = fragment;
        this.passwordField = passwordField;
        this.network = network;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Converting to a String takes a snapshot of the field, so later edits do not change the
        // value that was passed on.
        final String password = this.passwordField.getText().toString();
        this.fragment.connectWithPassword(password, this.network, this.view);
    }
}
