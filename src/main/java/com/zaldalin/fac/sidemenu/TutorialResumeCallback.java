/*
 * Runs after the first tutorial: it pauses the activity, clears the first-load flag in settings,
 * tells the shared finder state to show its default, and then resumes the activity.
 */
package com.zaldalin.fac.sidemenu;

import android.util.Log;

import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.settings.SettingsManager;

class TutorialResumeCallback implements MenuCallback {

    final SideMenuContainerActivity activity;

    TutorialResumeCallback(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void invoke() {

        try {

            // If any step throws, the remaining steps, including onResume, are skipped and only a
            // debug message is logged.
            this.activity.onPause();
            SettingsManager.getInstance(this.activity).setFirstLoadFlag(this.activity, false);
            FinderState oCurrentState = FinderState.getInstance();
            oCurrentState.setShowingDefault(true);
            this.activity.onResume();
        } catch (Exception e) {

            Log.d(this.activity.className, "Resuming After first Tutorial failed");
        }
    }
}
