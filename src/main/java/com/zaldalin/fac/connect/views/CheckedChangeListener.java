/*
 * Relays a switch toggle in the settings list to the row's ToggleAction, storing the new checked
 * value before running the action.
 */
package com.zaldalin.fac.connect.views;

import android.widget.CompoundButton;

import com.zaldalin.fac.settings.ToggleAction;
import com.zaldalin.fac.connect.rows.ActionItem;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  final SettingsAdapter owner;
  final ActionItem settings;

  CheckedChangeListener(SettingsAdapter ow, ActionItem sett) {
    owner = ow;
    settings = sett;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The row's action must be a ToggleAction, or this cast throws.
    ToggleAction action = (ToggleAction) settings.getAction();
    action.setChecked(isChecked);
    action.run();
  }
}
