/*
 * Shows the tutorial in a form that depends on device type: on tablets as a TutorialDialogFragment
 * tagged "TutorialDialogFragment", and on handsets as a separate TutorialActivity.
 */
package com.zaldalin.fac.sidemenu;

import android.content.Intent;

import com.zaldalin.fac.help.TutorialActivity;
import com.zaldalin.fac.help.views.TutorialDialogFragment;
import com.zaldalin.fac.utils.device.ScreenUtils;

class ShowTutorialTask implements Runnable {

    final SideMenuContainerActivity activity;

    ShowTutorialTask(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        if (ScreenUtils.isTablet(activity.getApplicationContext())) {

            TutorialDialogFragment mTutorialDialog = (TutorialDialogFragment) this.activity.getSupportFragmentManager().findFragmentByTag("TutorialDialogFragment");

            // Looking the dialog up by tag first avoids showing a second copy. Either way, the
            // activity's tutorialCallback becomes its dismiss listener.
            if (mTutorialDialog == null) {

                mTutorialDialog = new TutorialDialogFragment();
                mTutorialDialog.setDismissListener(this.activity.tutorialCallback);
                mTutorialDialog.show(this.activity.getSupportFragmentManager(), "TutorialDialogFragment");
            } else {

                mTutorialDialog.setDismissListener(this.activity.tutorialCallback);
            }

        } else {

            // On handsets the activity starts with no dismiss listener, so tutorialCallback is not
            // attached on this path.
            Intent tutorialIntent = new Intent(this.activity, TutorialActivity.class);
            this.activity.startActivity(tutorialIntent);
        }
    }
}
