package com.zaldalin.fac.settings.datasets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zaldalin.fac.settings.LibraryBehindKeyCheck;
import com.zaldalin.fac.settings.datasets.model.DatasetDetailItem;
import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;

import de.telekom.hotspotpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The dataset screen as the tutorial opens it on phones, with the library behind its key check
 * and the stand-in data server offering the test dataset "de".
 */
@RunWith(RobolectricTestRunner.class)
public class DatasetInstallActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private LibraryBehindKeyCheck behindCheck;
    private HSFLibrary library;
    private ActivityController<DatasetInstallActivity> controller;
    private DatasetInstallActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears the dataset manager singleton, so each test builds a new one alongside its own
        // library.
        LibraryBehindKeyCheck.setStatic(DatasetManager.class, "instance", null);
        // Each test gets its own server and library, closed in tearDown.
        behindCheck = new LibraryBehindKeyCheck(context);
        library = behindCheck.library;
    }

    @After
    public void tearDown() throws Exception {
        // controller is null when a test fails before open().
        if (controller != null) {
            // The activity is torn down before the server stops and the singletons are reset.
            controller.pause().stop().destroy();
        }
        behindCheck.close();
    }

    /**
     * Polls the condition. Each round advances the main looper by 100 ms and sleeps 20 ms, so work
     * on other threads can post back. The test fails after 20 s.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(DatasetInstallActivity.class).setup();
        activity = controller.get();
        // The list fills only once the server's offer has arrived.
        waitFor(() -> row("de") != null);
    }

    /** The list row of the dataset with this id, or null. */
    private View row(String datasetId) {
        ListView list = (ListView) activity.findViewById(R.id.dataset_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            // Each row carries its DatasetItem as its tag.
            if (tag instanceof DatasetItem && datasetId.equals(((DatasetItem) tag).getDataset().getDatasetID())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private boolean installed(String datasetId) {
        View row = row(datasetId);
        return row != null && ((DatasetItem) row.getTag()).isInstalled();
    }

    @Test
    public void anOfferedDatasetInstallsShowsItsDetailsAndUninstalls() throws Exception {
        open();
        // Not yet installed, so the install layout is shown.
        assertEquals(View.VISIBLE, row("de").findViewById(R.id.install_layout).getVisibility());

        row("de").findViewById(R.id.download_button).performClick();
        waitFor(() -> installed("de"));
        // Checked in the library itself, not only in the row.
        assertEquals(1, library.getInstalledDatasets().size());
        assertEquals(View.VISIBLE, row("de").findViewById(R.id.uninstall_layout).getVisibility());

        // Tapping the row itself opens the details screen, with the dataset passed in the "Bundle"
        // extra.
        row("de").performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DatasetDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getBundleExtra("Bundle").getLong("fileSize") > 0);
        ListView detailRows = (ListView) Robolectric.buildActivity(DatasetDetailsActivity.class, details).setup().get()
                .findViewById(R.id.dataset_details_list);
        // The installed size is the last detail row.
        DatasetDetailItem installedSize = (DatasetDetailItem) detailRows.getAdapter().getItem(detailRows.getAdapter().getCount() - 1);
        assertEquals(context.getString(R.string.dataset_details_installed_size), installedSize.getLabel());

        row("de").findViewById(R.id.uninstall_button).performClick();
        // The row can be missing while the list refreshes, and installed() is false then too.
        // Requiring the row keeps the wait from ending on an empty list.
        waitFor(() -> row("de") != null && !installed("de"));
        assertEquals(0, library.getInstalledDatasets().size());
    }

    @Test
    public void removingAllWhileOfflineWarnsFirstAndThenCloses() throws Exception {
        open();
        row("de").findViewById(R.id.download_button).performClick();
        waitFor(() -> installed("de"));

        // No active network, and a broadcast of the change, so AsyncConnectionCheck sees the
        // device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AsyncConnectionCheck.getInstance(context).isConnected());

        activity.findViewById(R.id.dataset_options_button).performClick();
        // In the options dialog, the negative button removes all datasets and the positive button
        // downloads all.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.removing_offline_dataset_in_offline_mode), shadowOf(warning).getMessage().toString());
        // The warning comes first. Nothing is removed until it is confirmed.
        assertEquals(1, library.getInstalledDatasets().size());

        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal finishes off the main thread. Wait until a new dialog replaces the warning.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != warning);
        AlertDialog removed = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(removed);
        assertEquals(activity.getString(R.string.all_datasets_removed_in_offline_mode), shadowOf(removed).getMessage().toString());
        assertEquals(0, library.getInstalledDatasets().size());

        // Confirming the removal notice finishes the screen.
        removed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadAllFromTheOptionsInstallsEveryOfferedDataset() throws Exception {
        open();
        activity.findViewById(R.id.dataset_options_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> installed("de"));
        assertEquals(1, library.getInstalledDatasets().size());
    }
}
