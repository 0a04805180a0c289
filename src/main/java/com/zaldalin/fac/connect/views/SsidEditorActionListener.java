/*
 * Handles keyboard actions on a text field. When the Done action arrives, it passes the field's
 * text, with the network row item and its row view, to the fragment's connectWithPassword.
 */
package com.zaldalin.fac.connect.views;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zaldalin.fac.connect.rows.NetworkItem;

class SsidEditorActionListener implements TextView.OnEditorActionListener
{
    final LCCNetworkSelectionFragment fragment;
    final NetworkItem network;
    final View view;

    SsidEditorActionListener(final LCCNetworkSelectionFragment fragment,
            final NetworkItem network, final View view)
    {
        this.fragment = fragment;
        this.network = network;
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = false;
        // Any other action returns false, which leaves the event unconsumed so the text view
        // handles it as usual.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            final String givenSsid = v.getText().toString();
            this.fragment.connectWithPassword(givenSsid, this.network, this.view);
            handled = true;
        }
        return handled;
    }
}
