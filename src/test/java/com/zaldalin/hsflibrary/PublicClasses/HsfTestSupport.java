package com.zaldalin.hsflibrary.PublicClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck.ConnectionCheck;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.events.EventDispatcher;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.hashing.SessionKeyStore;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.updatestate.UpdateStateManager;
import com.zaldalin.hsflibrary.PrivateClasses.core.update.DatasetUpdateListener;
import com.zaldalin.hsflibrary.PrivateClasses.core.update.UpdateStatus;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.database.queries.SiteQueryBuilder;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;
import com.zaldalin.hsflibrary.PrivateClasses.server.config.ServerUrls;
import com.zaldalin.hsflibrary.PublicClasses.connection.ConnectionListener;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetDownloadListener;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DownloadState;
import com.zaldalin.stubs.hsfserver.HsfDataServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test plumbing: opens the library behind its API-key check, makes dataset versions from the test
 * dataset, and runs the stand-in data server.
 */
public final class HsfTestSupport {

    /** What the app's connection listener would answer. */
    static volatile boolean connected = true;

    private HsfTestSupport() {
    }

    /** Each test starts from a fresh process state: the library keeps its helpers as singletons. */
    public static void resetSingletons() throws Exception {
        // Close it first: once instance is nulled, nothing here can reach that connection.
        MetaDatabaseHelper helper = (MetaDatabaseHelper) staticField(MetaDatabaseHelper.class, "instance");
        if (helper != null && helper.getDatabase() != null) {
            helper.getDatabase().close();
        }
        // Each needs a static, non-final instance field declared in itself.
        for (Class<?> type : new Class<?>[] {MetaDatabaseHelper.class, ConnectionCheck.class, UpdateStateManager.class,
                SiteQueryBuilder.class, SessionKeyStore.class, EventDispatcher.class}) {
            setStatic(type, "instance", null);
        }
        connected = true;
        // Drops the value startServer set, so no later test reaches an earlier test's server.
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
    }

    /**
     * The constructor refuses every key here (no key is known to DigestLookup), so the library is
     * allocated without it and given what the constructor sets after the check: the session key
     * stands in for the looked-up value; the meta database is installed and datasets attached.
     */
    public static HSFLibrary openLibrary(Context context, int apiVersion) throws Exception {
        // allocateInstance runs no constructor or field initializer, so every field starts null,
        // zero or false and is set by hand below.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        HSFLibrary library = (HSFLibrary) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, HSFLibrary.class);
        setField(library, "pendingUpdates", new ArrayList<String>());
        library.context = context;
        setField(library, "connectionCheck", ConnectionCheck.getInstance(context));
        setField(library, "apiVersion", apiVersion);
        SessionKeyStore.getInstance().setKey("test-session-key");
        // || short-circuits: datasets are attached only when the metadata file installed.
        if (!MetaDatabaseHelper.getInstance(context).installMetadataFile() || !MetaDatabaseHelper.getInstance(context).attachDatasets()) {
            throw new IllegalStateException("library could not be prepared");
        }
        // Reads the static flag on each call, so a test can change connectivity after opening.
        library.addConnectionListener(new ConnectionListener() {
            @Override
            public boolean isConnectionAvailable() {
                return connected;
            }
        });
        return library;
    }

    /**
     * A copy of the test dataset "de.sqlite" in dir, with the given last-modified time, after the
     * given SQL has run on its sites.
     */
    public static File dataset(Context context, File dir, long lastModified, String... sql) throws IOException {
        dir.mkdirs();
        // Always de.sqlite: a second call on the same dir overwrites the first.
        File file = new File(dir, "de.sqlite");
        // A missing resource gives null here and copy then fails with NullPointerException.
        copy(HsfTestSupport.class.getResourceAsStream("/hsf/de.sqlite"), file);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues version = new ContentValues();
        version.put("lastModified", String.valueOf(lastModified));
        // No where clause: every databaseVersion row gets the time.
        db.update("databaseVersion", version, null, null);
        // Run after the version stamp, in the order given; each string must be one statement.
        for (String statement : sql) {
            db.execSQL(statement);
        }
        db.close();
        return file;
    }

    /** The app's meta database, as shipped in its assets. */
    public static File metadata(Context context, File dir) throws IOException {
        dir.mkdirs();
        File file = new File(dir, "metadata.sqlite");
        copy(context.getAssets().open("metadata.sqlite"), file);
        return file;
    }

    static void copy(InputStream in, File target) throws IOException {
        FileOutputStream out = new FileOutputStream(target);
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();
    }

    public static HsfDataServer startServer(File... files) throws IOException {
        HsfDataServer server = new HsfDataServer(files);
        // Set only once start() has returned; the caller must stop the server, as the fixture's
        // tearDown does.
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.start());
        return server;
    }

    /** Downloads and installs a discovered dataset, as the settings screen does. */
    public static void install(HSFLibrary library, String datasetId) throws Exception {
        RecordingDownloadListener listener = new RecordingDownloadListener();
        // With no matching id nothing downloads and the wait below times out after 20 seconds.
        for (com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet dataset : library.discoverDatasets()) {
            if (dataset.getDatasetID().equals(datasetId)) {
                library.downloadDataset(dataset, listener);
            }
        }
        // await is false on timeout; a timeout and a failed download both throw.
        if (!listener.finished.await(20, TimeUnit.SECONDS) || !listener.success) {
            throw new IllegalStateException("dataset " + datasetId + " was not installed: " + listener.error);
        }
    }

    static String installedPath(Context context, String fileName) {
        return new OfflineDatasetStore(context).getInstalledDirectory() + fileName;
    }

    static class RecordingDownloadListener implements DatasetDownloadListener {
        /**
         * Callbacks may come on another thread, hence synchronized lists and volatile fields.
         */
        final List<DownloadState> states = Collections.synchronizedList(new ArrayList<DownloadState>());
        final CountDownLatch finished = new CountDownLatch(1);
        volatile boolean success;
        volatile Exception error;

        @Override
        public void onStateChanged(DownloadState state, String datasetId) {
            states.add(state);
        }

        @Override
        public void onProgress(float progress, String datasetId) {
        }

        @Override
        public void onFinished(boolean success, String datasetId, Exception e) {
            // Set before countDown, so a thread returning from await sees both values.
            this.success = success;
            this.error = e;
            finished.countDown();
        }
    }

    /** Records an update's callbacks and lets the test wait for one dataset's outcome. */
    static class RecordingUpdateListener implements DatasetUpdateListener {
        /**
         * Only the awaited dataset's onFinished releases the latch; others are just recorded.
         */
        final String awaited;
        final CountDownLatch finished = new CountDownLatch(1);
        final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());
        final Map<String, Boolean> outcomes = new ConcurrentHashMap<String, Boolean>();
        final Map<String, Boolean> available = new ConcurrentHashMap<String, Boolean>();

        RecordingUpdateListener(String awaited) {
            this.awaited = awaited;
        }

        @Override
        public void onProgress(float progress, String datasetId) {
        }

        @Override
        public void onStatusChanged(UpdateStatus status, String datasetId) {
            statuses.add(datasetId + ":" + status);
        }

        @Override
        public void onFinished(boolean success, boolean dsAvailable, String datasetId, Exception e) {
            // A null datasetId throws: ConcurrentHashMap takes no null keys.
            outcomes.put(datasetId, success);
            available.put(datasetId, dsAvailable);
            if (datasetId.equals(awaited)) {
                finished.countDown();
            }
        }
    }

    static Object staticField(Class<?> type, String name) throws Exception {
        // get(null) on a non-static field throws NullPointerException.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Fails with IllegalAccessException on a static final field, even after setAccessible.
        field.set(null, value);
    }

    static void setField(Object target, String name, Object value) throws Exception {
        // Runtime class only: a field declared in a superclass is not found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
