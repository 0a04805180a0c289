/*
 * Robolectric tests that check HSFLibrary's guard rules through its public calls, each expecting a
 * specific exception type. They use the context, dir and server fields inherited from
 * HsfLibraryFixture, with HsfTestSupport helpers that build SQLite datasets, serve them from a
 * local server and open the library. Offline cases install a dataset straight into
 * OfflineDatasetStore's installed directory; online cases go through the served metadata and v1
 * dataset.
 */
package com.zaldalin.hsflibrary.PublicClasses;

import static com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport.dataset;
import static com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport.metadata;
import static com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport.openLibrary;
import static com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport.startServer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.updatestate.UpdateStateManager;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;
import com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport.RecordingUpdateListener;

import de.telekom.hotspotpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The rules the library's jobs rest on: the key check, result limits, missing datasets, interrupted updates. */
@RunWith(RobolectricTestRunner.class)
public class HSFLibraryRulesTest extends HsfLibraryFixture {

    @Test
    public void theKeyCheckRefusesTheAppsKeyAndAnyOtherBeforeTouchingADatabase() throws Exception {
        // Both the key from the app's own resources and an arbitrary 32-hex-digit key must be
        // refused, so neither is a valid library key here.
        for (String key : Arrays.asList(context.getString(R.string.hsf_library_api_key), "0123456789abcdef0123456789abcdef")) {
            try {
                new HSFLibrary(key, 35, context);
                fail("key accepted: " + key);
            } catch (InvalidApiKeyException expected) {
            }
        }
        // No metadata database exists afterwards, proving the refusal came before any installation
        // work.
        assertFalse(new File(HsfTestSupport.installedPath(context, "metadata.sqlite")).exists());
    }

    @Test
    public void tooManyResultsStopAnAreaSearchOfflineAndOnline() throws Exception {
        // 23000 more sites in Bonn: as many as the highest row limit allows.
        dataset(context, new File(new OfflineDatasetStore(context).getInstalledDirectory()), 1700000000L,
                "WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 23000) "
                        + "INSERT INTO sites SELECT 100000 + i, 6, 3, 'Generated ' || i, '', '', 'Bonn', '', '', 1, 50.73, 7.10, "
                        + "'', '', '', 1, '', 1, '', '' FROM n");
        // The served limit of 2 results is well below the generated 23000 rows, so the online
        // search must fail too.
        server = startServer(metadata(context, dir), dataset(context, new File(dir, "v1"), 1700000000L));
        server.setMaxResults(2);
        HSFLibrary library = openLibrary(context, 35);

        // The same Bonn bounding box is tried on the installed datasets and on the online service,
        // and each path must throw on its own.
        for (SearchSource source : Arrays.asList(SearchSource.SSInstalledDatasets, SearchSource.SSOnlineService)) {
            try {
                library.searchByLocation(HSFLibraryTest.location(50.80, 7.15), HSFLibraryTest.location(50.70, 7.05), source);
                fail("no limit from " + source);
            } catch (TooManyResultsException expected) {
            }
        }
        // A Berlin box holding only three installed sites still returns normally, so the limit is
        // tied to the result count, not to the query itself.
        assertTrue(library.searchByLocation(HSFLibraryTest.location(52.6, 13.5), HSFLibraryTest.location(52.4, 13.3), SearchSource.SSInstalledDatasets).getCount() == 3);
    }

    @Test
    public void withoutInstalledDatasetsOfflineSearchesAndUpdatesAreRefused() throws Exception {
        // Nothing has been installed yet, so every offline call below has no dataset to work on.
        HSFLibrary library = openLibrary(context, 35);
        try {
            library.searchByTerm("Bonn", SearchSource.SSInstalledDatasets);
            fail();
        } catch (NoOfflineDatasetsException expected) {
        }
        try {
            library.searchByIdentifiers(new ArrayList<String>(Arrays.asList("1001")), SearchSource.SSInstalledDatasets);
            fail();
        } catch (NoOfflineDatasetsException expected) {
        }
        try {
            library.getUpdateInfo();
            fail();
        } catch (NoOfflineDatasetsException expected) {
        }
        try {
            library.startUpdate(new RecordingUpdateListener("de"));
            fail();
        } catch (NoOfflineDatasetsException expected) {
        }
        // With no dataset and no connection, a combined search has neither source to use and
        // reports the missing internet.
        HsfTestSupport.connected = false;
        try {
            library.searchByTerm("Bonn", SearchSource.SSCombined);
            fail();
        } catch (NoInternetException expected) {
        }
    }

    @Test
    public void anUpdateCutShortByTheProcessEndingIsReportedOnTheNextStart() throws Exception {
        // A dataset is installed first so startUpdate gets past the missing-dataset check and
        // reaches the in-progress check.
        dataset(context, new File(new OfflineDatasetStore(context).getInstalledDirectory()), 1700000000L);
        HSFLibrary library = openLibrary(context, 35);
        assertFalse(library.wasUpdateInterrupted());
        // What DatasetUpdater.start records; the process then ends before the update finishes.
        UpdateStateManager.getInstance(context).setInProgress(true);
        // While the flag is set, a new update is refused rather than started next to the recorded
        // one.
        try {
            library.startUpdate(new RecordingUpdateListener("de"));
            fail("a second update started");
        } catch (UpdateInProgressException expected) {
        }

        // Clearing the singletons acts like a fresh process start, and the in-progress flag must
        // still be there afterwards.
        HsfTestSupport.resetSingletons();
        library = openLibrary(context, 35);
        try {
            // On the next start the unfinished update is reported by an exception, not by a true
            // return.
            library.wasUpdateInterrupted();
            fail("interruption not reported");
        } catch (UpdateInterruptedException expected) {
        }
    }
}
