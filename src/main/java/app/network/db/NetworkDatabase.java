/*
 * A single SQLiteOpenHelper for the networks.sql file at version 1. Its onCreate and onUpgrade are
 * empty, so it creates and migrates no tables itself, and installDatabase hands the file setup to
 * DbFileCopier. The row helpers each fetch the writable database and run one update, delete,
 * insert, raw query or SQL statement on it. databaseFileExists checks the file by opening it
 * directly at a path built from the package name.
 */
package app.network.db;

import app.network.install.DbFileCopier;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NetworkDatabase extends SQLiteOpenHelper {
    private static NetworkDatabase instance;
    /**
     * Static, but assigned by the constructor, so it stays empty until getInstance first builds
     * the helper.
     */
    private static String databasePath = "";
    public static final String[] columns = {"id", "description"};

    NetworkDatabase(final Context context, final String packageName) {
        super(context, "networks.sql", null, 1);
        // For a package app.sample this gives data/data/app.sample/databases/.
        this.databasePath = "data/data/" + packageName + "/databases/";
    }

    /**
     * Synchronized so that two threads cannot both build the helper. The Context from the first
     * call fixes the package name.
     */
    public static synchronized NetworkDatabase getInstance(final Context context) {
        if (instance == null) {
            final String packageName = context.getPackageName();
            instance = new NetworkDatabase(context, packageName);
        }
        return instance;
    }

    @Override
    public void onCreate(final android.database.sqlite.SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int i, final int i1) {
    }

    public int updateRows(String table, ContentValues values, String where) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
              // whereArgs is null, so the where text must carry its values inline. Returns the
              // number of rows changed.
              return db.update(table, values, where, null);
        } finally {
        }
    }
    public int deleteRows(final String table, final String where) {
        final android.database.sqlite.SQLiteDatabase db = getWritableDatabase();
        try {
            return db.delete(table, where, null);
        } finally {
        }
    }

    public long insertRow(String table, ContentValues row) {
        final android.database.sqlite.SQLiteDatabase db = getWritableDatabase();
        try {
            try {
                // Returns the new row id. If replace also fails, it returns -1.
                return db.insertOrThrow(table, null, row);
            } catch (SQLException ignored) {
                // Insert failed, replace the existing row instead
                return db.replace(table, null, row);
            }
        } finally {
        }
    }

    public Cursor runQuery(String sql) {
        final android.database.sqlite.SQLiteDatabase db = getWritableDatabase();
        try {
            // The cursor is returned open and the caller must close it. The database itself also
            // stays open.
            return db.rawQuery(sql, null);
        } finally {
        }
    }

    public String getFileName() {
        return "networks.sql";
    }

    public void execute(String s) {
        final android.database.sqlite.SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL(s);
        } finally {
        }
    }

    public boolean databaseFileExists(){
        SQLiteDatabase checkDB = null;
        try{
            String myPath = databasePath + "networks.sql";
            // NO_LOCALIZED_COLLATORS without CREATE_IF_NECESSARY opens the file read-write and
            // throws when it is missing, which the catches turn into false. The handle is closed
            // as soon as it opens.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            checkDB.close();

        }catch(SQLException e){
            //Failed
            return false;
        }

        catch (Exception e){
            //Failed
            return  false;
        }

        //If we are here, we are good
        return true;

    }

    public boolean installDatabase(final Context context){
        final DbFileCopier copier = new DbFileCopier(this,context);
        // Returns whatever DbFileCopier reports for copying the file; this helper and the Context
        // are all it is given.
        return copier.copy();
    }


    public boolean isAvailable() {
        return databaseFileExists();
    }
}
