/*
 * Runs the bound row's action each time the row is clicked, on the UI thread where clicks are
 * delivered.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

import com.zaldalin.fac.connect.rows.ActionItem;

class SettingsActionClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final ActionItem item;

    SettingsActionClickListener(SettingsAdapter settingsAdapter, ActionItem actionItem) {
        adapter = settingsAdapter;
        item = actionItem;
    }

    @Override
    public void onClick(View view) {
        item.getAction().run();
    }
}
