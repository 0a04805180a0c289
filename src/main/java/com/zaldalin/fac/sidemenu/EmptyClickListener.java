/*
 * Dialog button listener whose onClick does nothing; the stored activity is not read by any of its
 * code.
 */
package com.zaldalin.fac.sidemenu;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener{

    final SideMenuContainerActivity activity;

    EmptyClickListener(SideMenuContainerActivity a){
        this.activity = a;
    }

    public void onClick(DialogInterface dialog, int id) {

    }
}
