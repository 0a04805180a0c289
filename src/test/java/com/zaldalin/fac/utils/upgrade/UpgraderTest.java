package com.zaldalin.fac.utils.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.fac.finder.FavoritesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The first-run upgrade: old data goes, the old favourites stay, and it runs only once.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgraderTest {

    @Test
    public void firstLaunchKeepsOldFavouritesClearsOldDataAndRunsOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File legacyDb = context.getDatabasePath("hotspots.jet");
        // In a fresh app the databases directory may not exist yet.
        legacyDb.getParentFile().mkdirs();
        SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(legacyDb, null);
        // The favourites table the upgrade reads. Uid '42' must reappear in FavoritesManager
        // afterwards.
        legacy.execSQL("CREATE TABLE Favourites_hsf (site_uid TEXT)");
        legacy.execSQL("INSERT INTO Favourites_hsf (site_uid) VALUES ('42')");
        legacy.close();
        // Any file already in the files directory counts as old data and must be removed.
        File oldFile = new File(context.getFilesDir(), "old.dat");
        assertTrue(oldFile.createNewFile());

        UpgraderFactory.create().upgrade(context);

        assertFalse(legacyDb.exists());
        assertFalse(oldFile.exists());
        assertTrue(new FavoritesManager(context).containsFavoriteId("42"));

        // A file created after the first run must survive a second run, which shows the upgrade
        // runs only once.
        File newFile = new File(context.getFilesDir(), "new.dat");
        assertTrue(newFile.createNewFile());
        UpgraderFactory.create().upgrade(context);
        assertTrue(newFile.exists());
    }
}
