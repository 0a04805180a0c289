package com.zaldalin.hsflibrary.PublicClasses;

import static com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport.dataset;
import static com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport.install;
import static com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport.metadata;
import static com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport.openLibrary;
import static com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;
import com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport.RecordingDownloadListener;
import com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport.RecordingUpdateListener;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation.HSFGeoLocationType;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DownloadState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** One test per job of the library, through HSFLibrary, on real SQLite files and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HSFLibraryTest extends HsfLibraryFixture {

    /**
     * Dataset versions. V2 must be greater than V1 for it to count as newer.
     */
    static final long V1 = 1700000000L;
    static final long V2 = 1700000500L;
    /** Version 2 of the dataset: one site added, one renamed, one removed. */
    static final String[] V2_CHANGES = {
            "INSERT INTO sites SELECT 1013, 2, 2, 'Cafe Rhein', 'Rheinaue 2', '', 'Bonn', 'Nordrhein-Westfalen', '53113', 1,"
                    + " 50.7200, 7.1300, '', '', '', 1, 'Hotspot', 1, 'City Wi-Fi', ''",
            "UPDATE sites SET siteName = 'Cafe am Marktplatz' WHERE siteUID = 1002",
            "DELETE FROM sites WHERE siteUID = 1012"};

    /**
     * The provider name is arbitrary. Only the coordinates are read.
     */
    static Location location(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Sorted so that assertions do not depend on the order results come back in.
     */
    static List<Long> ids(HSFResultSet resultSet) {
        List<Long> ids = new ArrayList<Long>();
        for (HSFHotspot hotspot : resultSet.getResults()) {
            ids.add(hotspot.getUID());
        }
        Collections.sort(ids);
        return ids;
    }

    /**
     * Sorted for the same reason as the ids.
     */
    static List<String> names(List<HSFGeoLocation> locations) {
        List<String> names = new ArrayList<String>();
        for (HSFGeoLocation location : locations) {
            names.add(location.getUniqueSearchString());
        }
        Collections.sort(names);
        return names;
    }

    /** Installs version 1 from a first server, then serves the given files from a second one. */
    HSFLibrary installV1ThenServe(File... files) throws Exception {
        server = startServer(metadata(context, dir), dataset(context, new File(dir, "v1"), V1));
        HSFLibrary library = openLibrary(context, 35);
        // Version 1 is installed from the first server. Later requests reach the second, which
        // serves only the files given.
        install(library, "de");
        server.stop();
        server = startServer(files);
        return library;
    }

    @Test
    public void openCopiesTheMetaDatabaseAndAttachesInstalledDatasets() throws Exception {
        // The file is placed before opening, so opening finds and attaches it.
        dataset(context, new File(new OfflineDatasetStore(context).getInstalledDirectory()), V1);

        HSFLibrary library = openLibrary(context, 35);

        assertTrue(new File(HsfTestSupport.installedPath(context, "metadata.sqlite")).exists());
        assertEquals(Arrays.asList("de"), MetaDatabaseHelper.getInstance(context).getAttachedDatasets());
        ArrayList<HSFDataSet> installed = library.getInstalledDatasets();
        assertEquals(1, installed.size());
        assertEquals("de", installed.get(0).getDatasetID());
        assertEquals(V1, installed.get(0).getLastUpdated());
    }

    @Test
    public void offlineSearchesFindSitesByAreaTermAndIdentifier() throws Exception {
        server = startServer(metadata(context, dir), dataset(context, new File(dir, "v1"), V1));
        HSFLibrary library = openLibrary(context, 35);
        install(library, "de");
        server.stop();
        // The server is stopped and connectivity is off, so only installed data can answer.
        HsfTestSupport.connected = false;

        // Corners are passed north-east first, then south-west.
        HSFResultSet bonn = library.searchByLocation(location(50.80, 7.15), location(50.70, 7.05), SearchSource.SSInstalledDatasets);
        assertEquals(Arrays.asList(1001L, 1002L, 1003L), ids(bonn));
        HSFHotspot station = library.searchByIdentifiers(new ArrayList<String>(Arrays.asList("1001")), SearchSource.SSInstalledDatasets).getResults().get(0);
        assertEquals("Transport", station.getCategoryDescription());
        assertEquals(50.7320, station.getCoordinate().getLatitude(), 1e-6);
        assertEquals(Arrays.asList(1001L, 1004L, 1007L, 1011L), ids(library.searchByTerm("Hauptbahnhof", SearchSource.SSInstalledDatasets)));
        // 1012 still exists in version 1. Only version 2 deletes it.
        assertEquals(Arrays.asList(1005L, 1012L), ids(library.searchByIdentifiers(new ArrayList<String>(Arrays.asList("1005", "1012")), SearchSource.SSInstalledDatasets)));
    }

    @Test
    public void onlineSearchesAskTheServiceWithTheSessionKey() throws Exception {
        server = startServer(metadata(context, dir), dataset(context, new File(dir, "v1"), V1));
        HSFLibrary library = openLibrary(context, 35);

        HSFResultSet bonn = library.searchByLocation(location(50.80, 7.15), location(50.70, 7.05), SearchSource.SSOnlineService);
        assertEquals(Arrays.asList(1001L, 1002L, 1003L), ids(bonn));
        assertEquals("Germany", bonn.getResults().get(2).getCountry());
        assertEquals(Arrays.asList(1001L, 1004L, 1007L, 1011L), ids(library.searchByTerm("Hauptbahnhof", SearchSource.SSOnlineService)));
        assertEquals(Arrays.asList(1005L), ids(library.searchByIdentifiers(new ArrayList<String>(Arrays.asList("1005")), SearchSource.SSOnlineService)));
        // Exactly three requests, each carrying the session key rather than the app's key.
        assertEquals(Collections.nCopies(3, "test-session-key"), server.getApiKeys());
    }

    @Test
    public void combinedSearchJoinsInstalledAndOnlineSitesAndGoesOnOffline() throws Exception {
        // Version 1 is installed while the server offers version 2, so 1013 can come only from the
        // online side.
        HSFLibrary library = installV1ThenServe(metadata(context, dir), dataset(context, new File(dir, "v2"), V2, V2_CHANGES));

        Location ne = location(50.80, 7.15);
        Location sw = location(50.70, 7.05);
        assertEquals(Arrays.asList(1001L, 1002L, 1003L, 1013L), ids(library.searchByLocation(ne, sw, SearchSource.SSCombined)));
        HsfTestSupport.connected = false;
        // Offline, the combined search falls back to installed sites alone, without 1013.
        assertEquals(Arrays.asList(1001L, 1002L, 1003L), ids(library.searchByLocation(ne, sw, SearchSource.SSCombined)));
    }

    @Test
    public void placesAreFoundOfflineAsSearchTextsAndOnlineAsAreas() throws Exception {
        server = startServer(metadata(context, dir), dataset(context, new File(dir, "v1"), V1));
        HSFLibrary library = openLibrary(context, 35);
        install(library, "de");
        Location here = location(52.5, 13.4);

        // Offline, a place comes back as a search text. Online, places come back as coordinates
        // with a bounding region.
        ArrayList<HSFGeoLocation> offline = library.searchGeoLocations("Berlin", here, SearchSource.SSInstalledDatasets, "places-key", "en");
        assertEquals(Arrays.asList("Berlin, Berlin, DE"), names(offline));
        assertEquals(HSFGeoLocationType.GLTSearchString, offline.get(0).getType());
        // the offered name, searched as it stands, finds that place again
        assertEquals(Arrays.asList("Berlin, Berlin, DE"), names(library.searchGeoLocations("Berlin, Berlin, DE", here, SearchSource.SSInstalledDatasets, "places-key", "en")));

        ArrayList<HSFGeoLocation> online = library.searchGeoLocations("Berlin", here, SearchSource.SSOnlineService, "places-key", "en");
        assertEquals(Arrays.asList("Berlin, Berlin, DE", "Berlin, DE"), names(online));
        for (HSFGeoLocation place : online) {
            assertEquals(HSFGeoLocationType.GLTCoordinate, place.getType());
            // The north-east bound lies north of the placemark, and the south-west bound lies west
            // of it.
            assertTrue(place.getNeRegionBound().getLatitude() > place.getPlacemark().getLatitude());
            assertTrue(place.getSwRegionBound().getLongitude() < place.getPlacemark().getLongitude());
        }
        // When connected, a combined place search gives the same names as the online one.
        assertEquals(names(online), names(library.searchGeoLocations("Berlin", here, SearchSource.SSCombined, "places-key", "en")));
    }

    @Test
    public void siteTypesAndCategoriesComeFromTheMetaDatabase() throws Exception {
        HSFLibrary library = openLibrary(context, 35);

        ArrayList<HSFSiteType> types = library.getSiteTypes();
        // These counts and names come from the bundled meta database and change with it.
        assertEquals(10, types.size());
        assertEquals("Hotel", types.get(0).getDescription());
        assertEquals("1", types.get(0).getIdentifier());
        assertEquals(9, library.getSiteCategories().size());
        assertEquals("Featured", library.getSiteCategories().get(3).getDescription());
    }

    @Test
    public void datasetsAreDiscoveredDownloadedInstalledListedAndDeleted() throws Exception {
        server = startServer(metadata(context, dir), dataset(context, new File(dir, "v1"), V1));
        HSFLibrary library = openLibrary(context, 35);

        ArrayList<HSFDataSet> offered = library.discoverDatasets();
        assertEquals(1, offered.size());
        assertEquals("de.sqlite", offered.get(0).getFileName());

        // without a connection the download is reported failed at once
        HsfTestSupport.connected = false;
        RecordingDownloadListener offline = new RecordingDownloadListener();
        // The call still returns true offline. The failure reaches the listener before the call
        // returns, so the latch is already at 0.
        assertTrue(library.downloadDataset(offered.get(0), offline));
        assertEquals(0, offline.finished.getCount());
        assertFalse(offline.success);
        HsfTestSupport.connected = true;

        RecordingDownloadListener listener = new RecordingDownloadListener();
        assertTrue(library.downloadDataset(offered.get(0), listener));
        assertTrue(listener.finished.await(20, TimeUnit.SECONDS));
        assertTrue(listener.success);
        // Exactly these two states, in this order.
        assertEquals(Arrays.asList(DownloadState.DSDownloading, DownloadState.DSInstalling), listener.states);

        ArrayList<HSFDataSet> installed = library.getInstalledDatasets();
        assertEquals("de", installed.get(0).getDatasetID());
        assertEquals(4, library.searchByTerm("Hauptbahnhof", SearchSource.SSInstalledDatasets).getCount());

        assertTrue(library.deleteDataset(installed.get(0)));
        assertEquals(0, library.getInstalledDatasets().size());
    }

    @Test
    public void invalidDatasetsAreTheInstalledOnesNoLongerOffered() throws Exception {
        server = startServer(metadata(context, dir), dataset(context, new File(dir, "v1"), V1));
        HSFLibrary library = openLibrary(context, 35);
        install(library, "de");
        // A copy of version 1 relabelled 'at', which the server does not offer. It is moved in and
        // attached by hand.
        File withdrawn = dataset(context, new File(dir, "withdrawn"), V1, "UPDATE databaseVersion SET fileID = 'at'");
        assertTrue(withdrawn.renameTo(new File(HsfTestSupport.installedPath(context, "at.sqlite"))));
        MetaDatabaseHelper.getInstance(context).attachDatasets();

        // Only installed datasets that the server no longer offers are removed. 'de' stays.
        ArrayList<HSFDataSet> removed = library.removeInvalidDatasets();

        assertEquals(1, removed.size());
        assertEquals("at", removed.get(0).getDatasetID());
        assertEquals("de", library.getInstalledDatasets().get(0).getDatasetID());
        assertEquals(1, library.getInstalledDatasets().size());
    }

    @Test
    public void updateInfoCountsTheFilesWithANewerVersion() throws Exception {
        // The server offers version 1 and version 2. Only version 2 is newer than what is
        // installed, so 1 update is counted.
        HSFLibrary library = installV1ThenServe(metadata(context, dir), dataset(context, new File(dir, "v1"), V1),
                dataset(context, new File(dir, "v2"), V2, V2_CHANGES));

        assertEquals(1, library.getUpdateInfo().getNumberOfUpdatesAvailable());
        assertTrue(library.getUpdateInfo().getTotalEstimatedDownloadSize() > 0);
    }

    @Test
    public void emptyUpdateLeavesTheCurrentDatasetAsItIs() throws Exception {
        // The server offers only the installed version. Nothing is available, yet the outcome is
        // success and the version stays V1.
        HSFLibrary library = installV1ThenServe(metadata(context, dir), dataset(context, new File(dir, "v1"), V1));

        RecordingUpdateListener listener = new RecordingUpdateListener("de");
        library.startUpdate(listener);
        assertTrue(listener.finished.await(20, TimeUnit.SECONDS));

        assertEquals(Boolean.TRUE, listener.outcomes.get("de"));
        assertEquals(Boolean.FALSE, listener.available.get("de"));
        assertEquals(Boolean.TRUE, listener.outcomes.get("metadata"));
        // Statuses are recorded as "dataset:status".
        assertTrue(listener.statuses.contains("de:" + "DSRequestingUpdates"));
        assertEquals(V1, library.getInstalledDatasets().get(0).getLastUpdated());
    }

    @Test
    public void fullUpdateReplacesTheDatasetWithTheServedFile() throws Exception {
        // With only version 2 served, the update downloads the whole file.
        HSFLibrary library = installV1ThenServe(metadata(context, dir), dataset(context, new File(dir, "v2"), V2, V2_CHANGES));

        RecordingUpdateListener listener = new RecordingUpdateListener("de");
        library.startUpdate(listener);
        assertTrue(listener.finished.await(20, TimeUnit.SECONDS));

        assertEquals(Boolean.TRUE, listener.outcomes.get("de"));
        assertTrue(listener.statuses.contains("de:" + "DSDownloadingUpdates"));
        assertEquals(V2, library.getInstalledDatasets().get(0).getLastUpdated());
        assertEquals(Arrays.asList(1013L), ids(library.searchByTerm("Rheinaue", SearchSource.SSInstalledDatasets)));
    }

    @Test
    public void deltaUpdateAddsChangesAndRemovesRows() throws Exception {
        // With both version 1 and version 2 served, the update installs the changes rather than
        // the whole file.
        HSFLibrary library = installV1ThenServe(metadata(context, dir), dataset(context, new File(dir, "v1"), V1),
                dataset(context, new File(dir, "v2"), V2, V2_CHANGES));

        RecordingUpdateListener listener = new RecordingUpdateListener("de");
        library.startUpdate(listener);
        assertTrue(listener.finished.await(20, TimeUnit.SECONDS));

        assertEquals(Boolean.TRUE, listener.outcomes.get("de"));
        assertTrue(listener.statuses.contains("de:" + "DSInstallingUpdates"));
        assertEquals(V2, library.getInstalledDatasets().get(0).getLastUpdated());
        // Offline, so the results come from the updated installed dataset alone.
        HsfTestSupport.connected = false;
        HSFResultSet changed = library.searchByIdentifiers(new ArrayList<String>(Arrays.asList("1002", "1012", "1013")), SearchSource.SSInstalledDatasets);
        // 1012 was deleted and 1013 added. 1002 is found below by its new name.
        assertEquals(Arrays.asList(1002L, 1013L), ids(changed));
        assertEquals(Arrays.asList(1002L), ids(library.searchByTerm("Marktplatz", SearchSource.SSInstalledDatasets)));
    }
}
