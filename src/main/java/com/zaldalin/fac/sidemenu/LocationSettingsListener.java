/*
 * Dialog button listener that opens the system location settings screen when clicked.
 */
package com.zaldalin.fac.sidemenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener implements DialogInterface.OnClickListener{

    final SideMenuContainerActivity activity;

    LocationSettingsListener(SideMenuContainerActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // User wants to go to settings
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
