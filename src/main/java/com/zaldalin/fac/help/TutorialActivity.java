package com.zaldalin.fac.help;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.help.views.TutorialDialogFragment;
import com.zaldalin.fac.settings.SettingsManager;

import de.telekom.hotspotpro.R;

/**
 * Handset host of the tutorial: the tutorial fragment fills the screen and the skip button sits in
 * the action bar. Ending the tutorial clears the first-load flag, as the tablet dialog's callback
 * does.
 */
public class TutorialActivity extends BaseActivity {

    private TutorialDialogFragment tutorialFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so that tutorial_container exists when the fragment is
        // added.
        setContentView(R.layout.tutorial_activity);
        setTitle(R.string.tutorial_activity_title);
        // After a restore the fragment already exists under this tag. Reusing it keeps its state
        // instead of adding a second fragment.
        tutorialFragment = (TutorialDialogFragment) getSupportFragmentManager().findFragmentByTag("TutorialDialogFragment");
        if (tutorialFragment == null) {
            tutorialFragment = new TutorialDialogFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tutorial_container, tutorialFragment, "TutorialDialogFragment").commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tutorial_menu, menu);
        return true;
    }

    /**
     * Pages are counted from 0. For example, with six pages the last index is 5, and skip is
     * hidden there.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Same rule as the tablet's skip button: first load only, never on the last page.
        menu.findItem(R.id.skip).setVisible(tutorialFragment.isFirstLoad()
                && tutorialFragment.getCurrentPage() != tutorialFragment.getPageCount() - 1);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.skip) {
            tutorialFragment.goToPageCount();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back is refused while datasets are pending; otherwise the tutorial ends through
     * finishTutorial.
     */
    @Override
    public void onBackPressed() {
        // On first load the tutorial is left through its last page.
        if (tutorialFragment.isDatasetsPending()) {
            showMessage(getString(R.string.please_complete_the_tutorial_before_exiting));
        } else {
            finishTutorial();
        }
    }

    public void finishTutorial() {
        // Only the first finish clears the flag and sets FinderState's showing-default flag. Later
        // finishes just close the screen.
        if (SettingsManager.getInstance(this).isFirstLoad()) {
            SettingsManager.getInstance(this).setFirstLoadFlag(this, false);
            FinderState.getInstance().setShowingDefault(true);
        }
        finish();
    }
}
