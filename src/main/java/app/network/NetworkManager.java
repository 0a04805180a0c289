/*
 * Single entry point for the app's network database. One shared instance holds the application
 * Context and initialises DatabaseProvider when it is built. Every data method builds a new DAO
 * for that one call, returns its result and lets the DAO's checked exceptions pass straight
 * through, so no DAO state survives between calls. Lifecycle calls sit beside them: initDatabase
 * installs the database file and then checks that it opens, databaseExists repeats that check,
 * vacuumDatabase compacts the file, and closeDatabase closes the provider's database.
 */
package app.network;

import app.network.model.CredentialRecord;
import app.network.model.LibraryVersion;
import app.network.model.NetworkRecord;
import app.network.model.PolicyRecord;
import app.network.model.RegistrationRecord;
import app.network.model.ProviderRecord;
import app.network.model.ResultRecord;
import app.network.dao.ConfigDao;
import app.network.dao.NetworkRecordDao;
import app.network.dao.OperatorDao;
import app.network.dao.PolicyDao;
import app.network.dao.ProviderDao;
import app.network.dao.ResultDao;
import app.network.dao.SettingsDao;
import app.network.db.DatabaseProvider;
import app.network.db.NetworkDatabase;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;

public class NetworkManager {
    Context context;
    /**
     * Holds the one instance created by getInstance. The Context from the first call is kept, and
     * contexts passed on later calls are ignored.
     */
    static NetworkManager instance;

    NetworkManager(Context applicationContext){
        this.context = applicationContext;
        // Runs once, when the shared instance is built, which happens before any data method can
        // be reached through getInstance.
        DatabaseProvider.init(this.context);
    }

    public static NetworkManager getInstance(final Context applicationContext)
    {
        // Double-checked creation: the outer test skips the lock once the instance exists. The
        // inner test stops a thread that waited on the lock from building a second instance after
        // another thread already built one.
        if (instance == null){
            synchronized (NetworkManager.class){
                if (instance == null){
                    instance = new NetworkManager(applicationContext);
                }
            }
        }
        return instance;
    }



    public ArrayList<PolicyRecord> getPolicies(final int networkUid) throws NetworkException, PolicyReadException, PolicyLookupException {
        // Builds a new PolicyDao for this call. Every data method below follows the same pattern,
        // so no DAO is kept between calls.
        PolicyDao record = new PolicyDao();
        return record.getPolicies(networkUid);
    }


    public ArrayList<NetworkRecord> getNetworksBySsid(String ssid) throws NetworkException, GetException, NotFoundException {
        NetworkRecordDao record = new NetworkRecordDao();
        return record.getNetworksBySsid(ssid);
    }



    /**
     * Any exception from closing is swallowed, so the caller gets no sign of whether the close
     * worked.
     */
    public void closeDatabase(){
        try {
            DatabaseProvider.getDatabase().close();
        } catch (Exception e) {
        }
    }

    public boolean addOperator(CredentialRecord rec) throws OperatorCreateException, NetworkException, DatabaseWriteException {
        // OperatorDao and ConfigDao are the only DAOs here that are built with the Context; the
        // others take no arguments.
        OperatorDao record = new OperatorDao(context);
        return record.addOperator(rec);
    }

    public boolean addNetwork(NetworkRecord rec) throws NetworkException, CreateException, NullKeyException {
        NetworkRecordDao record =  new NetworkRecordDao();
        return record.createNetwork(rec);
    }

    public boolean addPolicy(PolicyRecord rec) throws NetworkException, PolicyCreateException, PolicyCheckException {
        PolicyDao record  = new PolicyDao();
        return record.addPolicy(rec);
    }

    public boolean addConfig(RegistrationRecord rec) throws ConfigCreateException, ConfigValidateException, ConfigReadException, NetworkException, DatabaseWriteException {
        ConfigDao record = new ConfigDao(context);
        return record.addConfig(rec);
    }

    public boolean addProvider(ProviderRecord rec) throws ProviderCreateException, NetworkException {
        ProviderDao record = new ProviderDao();
        return record.addProvider(rec);
    }

    public boolean addResult(ResultRecord rec) throws ResultCreateException, NetworkException {
        ResultDao record = new ResultDao();
        return record.addResult(rec);
    }


    /**
     * The whole JSON array is passed to NetworkRecordDao.createNetworks, which turns any failure
     * into CreateBatchException.
     */
    public boolean addNetworksBatch(JSONArray networks) throws NetworkException, CreateBatchException {
        NetworkRecordDao record = new NetworkRecordDao();
        return record.createNetworks(networks);
    }

    public ArrayList<CredentialRecord> getOperators(final int networkUid) throws OperatorReadException, NetworkException, ReadException, OperatorLookupException {
        OperatorDao record = new OperatorDao(context);
        return record.getOperators(networkUid);
    }

    public ArrayList<ResultRecord> getResultsByKey(final String key) throws ResultReadException, NetworkException {
        ResultDao record = new ResultDao();
        return record.getResultsByKey(key);
    }

    public boolean databaseExists(){
        // Returns true only if NetworkDatabase can open the file at its computed path. An opening
        // error gives false rather than an exception.
        return NetworkDatabase.getInstance(context).isAvailable();
    }

    public boolean updateNetwork(NetworkRecord rec) throws NetworkException, UpdateException {
        NetworkRecordDao record = new NetworkRecordDao();
        return record.updateNetwork(rec);
    }

    public boolean updateResult(ResultRecord rec) throws ResultUpdateException, NetworkException {
        ResultDao record = new ResultDao();
        return record.updateResult(rec);
    }

    public boolean deleteResult(ResultRecord rec) throws ResultDeleteException, NetworkException {
        ResultDao record = new ResultDao();
        return record.deleteResult(rec);
    }

    public boolean addPoliciesBatch(JSONArray policies) throws NetworkException, PolicyBatchException {
        PolicyDao record = new PolicyDao();
        return record.addPoliciesBatch(policies);
    }

    public boolean initDatabase(){
        NetworkDatabase db = NetworkDatabase.getInstance(context);
        // Returns true only when the copy reports success and the copied file then opens. If the
        // copy fails, availability is not checked and false is returned.
        if (db.installDatabase(context)){
           return databaseExists();
        }
        return false;
    }

    public boolean deleteNetwork(NetworkRecord rec) throws NetworkException, DeleteException {
        NetworkRecordDao record =  new NetworkRecordDao();
        return record.deleteNetwork(rec);
    }

    public boolean vacuumDatabase(){
        NetworkDatabase db = NetworkDatabase.getInstance(context);
        try {
            // VACUUM rebuilds the database file to reclaim unused space. Any exception it raises
            // is reported only as false.
            db.execute("VACUUM");
            return true;

        } catch (Exception e){
            return false;
        }
    }

    public boolean clearConfigs() throws ConfigClearException, NetworkException {
        ConfigDao record = new ConfigDao(context);
        return record.clearConfigs();
    }

    public RegistrationRecord getConfig() throws ConfigReadException, NetworkException, ReadException {
        ConfigDao record = new ConfigDao(context);
        return record.getConfig();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Uses the static instance rather than this. closeDatabase already swallows its own
            // errors, and this catch also covers a null instance.
            instance.closeDatabase();
        }
        catch (Exception e){
        }


        // super.finalize runs after the close attempt, whatever happened in the try block.
        super.finalize();
    }

    public NetworkRecord getLastUpdatedNetwork() throws NetworkException, GetException {
        NetworkRecordDao rec = new NetworkRecordDao();
        return rec.getLastUpdatedNetwork();
    }

    public boolean clearNetworks() throws NetworkException, DeleteAllException {
        NetworkRecordDao rec = new NetworkRecordDao();
        // Empties the whole Networks_lcc table through NetworkRecordDao.deleteAllNetworks.
        return rec.deleteAllNetworks();
    }

    public boolean clearPolicies() throws NetworkException, PolicyClearException {
        PolicyDao record = new PolicyDao();
        return record.clearPolicies();
    }

    public boolean clearOperators() throws OperatorClearException, NetworkException {
        OperatorDao record = new OperatorDao(context);
        return record.clearOperators();
    }

    public boolean clearResults() throws ResultClearException, NetworkException {
        ResultDao rec  = new ResultDao();
        return rec.clearResults();

    }

    public ArrayList<ProviderRecord> getProviders() throws ProviderReadException, NetworkException, ProviderLookupException {
        ProviderDao record = new ProviderDao();
        return record.getProviders();

    }

    public boolean clearProviders() throws ProviderClearException, NetworkException {
        ProviderDao record = new ProviderDao();
        return record.clearProviders();
    }

    /**
     * Settings come back as a LibraryVersion record read by SettingsDao.
     */
    public LibraryVersion getSettings() throws NetworkException,SettingsReadException {
        SettingsDao record = new SettingsDao();
        return record.getSettings();
    }

}
