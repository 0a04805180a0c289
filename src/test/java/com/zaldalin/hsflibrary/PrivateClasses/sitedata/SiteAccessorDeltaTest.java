package com.zaldalin.hsflibrary.PrivateClasses.sitedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Delta rows go to the sites table by their part (create, update, delete), all or nothing. */
@RunWith(RobolectricTestRunner.class)
public class SiteAccessorDeltaTest {

    SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each test copies the bundled file again, so every test starts from the same rows and
        // opens a writable copy.
        File file = new File(context.getCacheDir(), "de.sqlite");
        InputStream in = getClass().getResourceAsStream("/hsf/de.sqlite");
        FileOutputStream out = new FileOutputStream(file);
        out.write(in.readAllBytes());
        out.close();
        in.close();
        db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Builds a 20-value row in the sites table's column order. Only the uid and the name vary.
     */
    static JSONArray row(String uid, String name) {
        return new JSONArray().put(uid).put("2").put("2").put(name).put("Markt 1").put("").put("Bonn").put("").put("53111")
                .put("1").put("50.73").put("7.10").put("").put("").put("").put("1").put("Hotspot").put("1").put("").put("");
    }

    String names() {
        StringBuilder names = new StringBuilder();
        // Only the three uids these tests touch.
        Cursor cursor = db.rawQuery("SELECT siteUID, siteName FROM sites WHERE siteUID IN (1001, 1002, 2001) ORDER BY siteUID", null);
        while (cursor.moveToNext()) {
            names.append(cursor.getString(0)).append('=').append(cursor.getString(1)).append(';');
        }
        cursor.close();
        return names.toString();
    }

    @Test
    public void eachPartGoesToItsOwnChange() throws Exception {
        // Arguments in order: rows to create, rows to update, uids to delete.
        new SiteAccessor().applyDeltaUpdate(db, new JSONArray().put(row("2001", "New Cafe")),
                new JSONArray().put(row("1002", "Renamed Cafe")), new JSONArray().put("1001"));

        // 1001 deleted, 1002 renamed, 2001 added.
        assertEquals("1002=Renamed Cafe;2001=New Cafe;", names());
    }

    @Test
    public void aRowThatChangesNothingRollsTheWholeDeltaBack() throws Exception {
        try {
            // Uid 999999 does not exist, so its delete changes no row. The insert of 2001 and the
            // delete of 1001 must be undone as well.
            new SiteAccessor().applyDeltaUpdate(db, new JSONArray().put(row("2001", "New Cafe")),
                    new JSONArray(), new JSONArray().put("1001").put("999999"));
            fail("delta with an unknown row applied");
        } catch (InternalException e) {
            assertEquals(ErrorCode.DELTA_UPDATE_INSTALLATION_ERROR, e.getErrorCode());
        }
        // Names as shipped in the bundled file.
        assertEquals("1001=Bonn Hauptbahnhof;1002=Cafe am Markt;", names());
    }
}
