package com.zaldalin.fac.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.zaldalin.fac.help.views.TutorialDialogFragment;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.settings.datasets.DatasetInstallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import de.telekom.hotspotpro.R;

/**
 * The first-start tutorial on a phone: its pages and the two choices of its last page.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    /**
     * Opens the tutorial as a first start and moves it to its last page. The pager holds five
     * pages, so the last one is index 4.
     */
    private static TutorialActivity openOnLastPage() {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is set on every call because either choice on the last page clears it. The
        // test's second round depends on this.
        SettingsManager.getInstance(context).setFirstLoadFlag(context, true);
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // Let the main looper run so the dialog fragment is added before it is found by its tag.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        TutorialDialogFragment tutorial = (TutorialDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("TutorialDialogFragment");
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        tutorial.goToPageCount();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        return activity;
    }

    @Test
    public void lastPageEitherInstallsDatasetsOrGoesOnOnlineAndEndsTheFirstStart() {
        TutorialActivity activity = openOnLastPage();
        // Downloading starts the dataset screen, finishes the tutorial and ends the first start.
        activity.findViewById(R.id.download_datasets_button).performClick();
        assertEquals(DatasetInstallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(SettingsManager.getInstance(activity).isFirstLoad());

        // A second activity, with the first-start flag set again by openOnLastPage.
        activity = openOnLastPage();
        activity.findViewById(R.id.continue_online_mode_button).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SettingsManager.getInstance(activity).isFirstLoad());
    }
}
