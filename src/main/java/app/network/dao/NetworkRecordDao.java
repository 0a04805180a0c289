/*
 * Reads and writes rows of the Networks_lcc table through a SqlExecutor. It turns cursor rows into
 * NetworkRecord objects and turns NetworkRecord objects into content values. Each failure at the
 * database layer is rethrown as a specific checked exception whose message ends with the
 * underlying error text. Single and SSID lookups that find nothing throw instead of returning null
 * or an empty list.
 */
package app.network.dao;

import app.network.CreateBatchException;
import app.network.CreateException;
import app.network.DeleteAllException;
import app.network.DeleteException;
import app.network.GetException;
import app.network.NetworkException;
import app.network.NotFoundException;
import app.network.NullKeyException;
import app.network.UpdateException;
import app.network.dao.sql.SqlExecutor;
import app.network.model.NetworkRecord;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class NetworkRecordDao {
    /**
     * Each DAO instance gets its own SqlExecutor. NetworkManager builds a new DAO, and so a new
     * executor, for every call.
     */
    SqlExecutor db = new SqlExecutor();

    public NetworkRecordDao() throws NetworkException {
    }

    public NetworkRecord getLastUpdatedNetwork() throws GetException {
        Cursor c;
        NetworkRecord rec = null;

        try {
            // Rows with an empty last_modified are skipped. Descending order with LIMIT 1 keeps at
            // most one row, the one with the highest last_modified.
            c = db.runQuery("SELECT * FROM Networks_lcc WHERE last_modified != '' ORDER BY last_modified DESC LIMIT 1");
        } catch (Exception e) {
            throw new GetException("Get Last Updated Network Record Failed at the database layer, " + e.toString());
        }


        // Zero rows is treated as an error, not a null result. The cursor is closed first so it is
        // not left open when the exception leaves.
        if (c.getCount() <= 0){
            c.close();
            throw new GetException("No Records returned from Last Updated Network Record");
        }

        // Runs at most once because of LIMIT 1. last_modified is read as an int here.
        while (c.moveToNext()){
            rec = new NetworkRecord(
                    c.getInt(c.getColumnIndex("network_uid")),
                    c.getInt(c.getColumnIndex("operator_uid")),
                    c.getInt(c.getColumnIndex("status")),
                    c.getInt(c.getColumnIndex("last_modified")),
                    c.getString(c.getColumnIndex("wep_key")),
                    c.getString(c.getColumnIndex("ssid"))
            );
        }
        c.close();
        return rec;
    }

    public ArrayList<NetworkRecord> getNetworksBySsid(final String ssid) throws GetException, NotFoundException {
        // A null or empty SSID throws GetException before any query runs. An SSID that matches no
        // rows throws NotFoundException instead.
        if (ssid == null || ssid.equals("")){
            throw new GetException("Get Network Record By SSID failed, SSID is null");
        }

        ArrayList<NetworkRecord> records = new ArrayList<>();
        Cursor c;
        // The SSID is quoted and escaped as an SQL literal
        String sql = "SELECT * FROM Networks_lcc WHERE ssid = " + DatabaseUtils.sqlEscapeString(ssid) + " AND status = 1";

        // Only rows with status 1 are selected, so networks with any other status are never found
        // by SSID.
        try {
            c = db.runQuery(sql);
        } catch (Exception e) {
            throw new GetException("Get Network Record By SSID Failed at the database layer, " + e.toString());
        }

        while (c.moveToNext()){
            NetworkRecord rec = new NetworkRecord(
                    c.getInt(c.getColumnIndex("network_uid")),
                    c.getInt(c.getColumnIndex("operator_uid")),
                    c.getInt(c.getColumnIndex("status")),
                    c.getInt(c.getColumnIndex("last_modified")),
                    c.getString(c.getColumnIndex("wep_key")),
                    c.getString(c.getColumnIndex("ssid"))
            );
            records.add(rec);
        }
        c.close();
        // The check runs after the cursor is closed, so an empty result still frees the cursor
        // before NotFoundException is thrown.
        if(records.size() == 0){
            throw new NotFoundException("No Network Records for the given SSID");
        }

        return records;
    }

    public boolean createNetwork(final NetworkRecord r) throws CreateException, NullKeyException {
        if (r == null)
        {
            throw new NullKeyException("Create Network Record Failed as primary key cannot be null");
        }
        // If insertRow returns false without throwing, result stays false and ex stays null, so
        // the CreateException message then ends with null.
        boolean result = false;
        String ex = null;

        try {
             result = db.insertRow(r.getTableName(),r.toContentValues());

        } catch (Exception e) {
            ex = e.toString();
        }

        if (!result){
            throw new CreateException("Create Network Record Failed at the database layer, " + ex);
        }

        return result;
    }

    public boolean createNetworks(final JSONArray networks) throws CreateBatchException {
        try {
            // Any exception from the batch insert, whatever its type, becomes CreateBatchException
            // carrying only its message.
            return db.insertBatch(networks);
        }
        catch (Exception e){
            throw new CreateBatchException("Create Batch Network Record Failed (All records in batch have been rolled back) at the database layer, " + e.getMessage());
        }
    }

    public boolean deleteAllNetworks() throws DeleteAllException {

        try {
            return db.clearTable("Networks_lcc");
        } catch (Exception e) {
            throw new DeleteAllException("Delete All Network Records Failed at the database layer, " + e.toString());
        }
    }

    public boolean updateNetwork(final NetworkRecord r) throws UpdateException {

        try {
            // Rows are matched by network_uid alone, with the uid written straight into the where
            // clause. The columns in toContentValues are overwritten on every matching row. A null
            // record throws inside the try and so surfaces as UpdateException.
            return db.updateRows("Networks_lcc",r.toContentValues(),
                    "network_uid = " + r.getNetworkUid()
            );
        } catch (Exception e) {
            throw new UpdateException("Update Network Record Failed at the database layer, " + e.toString());
        }
    }

    public boolean deleteNetwork(final NetworkRecord r) throws DeleteException {

        try {
            // Deletes every row whose network_uid equals the record's uid. As in updateNetwork, a
            // null record ends up as DeleteException.
            return db.deleteRows("Networks_lcc",
                    "network_uid = " + r.getNetworkUid()
            );
        } catch (Exception e) {
            throw new DeleteException("Delete Single Network Record Failed at the database layer, " + e.toString());
        }
    }
}
