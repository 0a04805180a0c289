package com.zaldalin.fac.connect.views;

import android.view.View;
import android.widget.EditText;

/**
 * Clear button of the Wi-Fi password prompt: empties the field.
 */
class ClearTextClickListener implements View.OnClickListener
{
    final LCCNetworkSelectionFragment fragment;
    final EditText editText;

    ClearTextClickListener(final LCCNetworkSelectionFragment fragment, final EditText editText)
    {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onClick(View view)
    {
        // Only empties the field; the fragment is not told.
        this.editText.setText("");
    }
}
