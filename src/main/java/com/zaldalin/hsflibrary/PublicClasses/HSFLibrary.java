/*
 * Public entry point of the library. The constructor validates the API key and prepares the
 * metadata and dataset databases; after that, the methods search online, installed or combined
 * data, manage datasets and run updates. Each search picks a BaseOfflineService through
 * selectAdapter and turns InternalException error codes into specific public exceptions. A
 * download runs on a new thread via DatasetDownloadTask. The library receives the downloader's
 * callbacks, relays states to the stored DatasetDownloadListener, and on success queues a
 * DatasetInstallTask on the background executor. startUpdate passes the library to DatasetUpdater
 * as its listener, forwards each callback to the caller's listener, and tracks requested ids so
 * the shared in-progress flag clears after the last one finishes.
 */
package com.zaldalin.hsflibrary.PublicClasses;

import android.content.Context;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck.ConnectionCheck;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.StringUtils;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.updatestate.UpdateState;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.updatestate.UpdateStateManager;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.events.EventDispatcher;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.config.EventListener;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.hashing.DigestLookup;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.hashing.SessionKeyStore;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;
import com.zaldalin.hsflibrary.PrivateClasses.webservices.discovery.DiscoveryService;
import com.zaldalin.hsflibrary.PrivateClasses.webservices.updateinfo.UpdateInfoService;
import com.zaldalin.hsflibrary.PrivateClasses.core.update.DatasetUpdateListener;
import com.zaldalin.hsflibrary.PrivateClasses.update.DatasetUpdater;
import com.zaldalin.hsflibrary.PrivateClasses.core.update.UpdateStatus;
import com.zaldalin.hsflibrary.PrivateClasses.threading.BackgroundExecutor;
import com.zaldalin.hsflibrary.PrivateClasses.database.DatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.database.DownloadListener;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.search.combined.CombinedSearchAdapter;
import com.zaldalin.hsflibrary.PrivateClasses.geosearch.offline.OfflineSearchService;
import com.zaldalin.hsflibrary.PrivateClasses.search.online.OnlineSearchAdapter;
import com.zaldalin.hsflibrary.PrivateClasses.search.base.BaseOfflineService;
import com.zaldalin.hsflibrary.PrivateClasses.sitedata.SiteDataProvider;
import com.zaldalin.hsflibrary.PublicClasses.connection.ConnectionListener;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetDownloadListener;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DownloadState;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFUpdateInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class HSFLibrary implements DownloadListener, DatasetUpdateListener {
    /**
     * Package-private and read directly by DatasetDownloadTask and DatasetInstallTask.
     */
    Context context;
    /**
     * Replaced on every downloadDataset call, and only one listener is held. Every download still
     * running reports to whichever listener was passed most recently, including through the task
     * classes that read this field.
     */
    DatasetDownloadListener downloadListener;
    /**
     * Read only by isLegacyVersion.
     */
    private int apiVersion;
    /**
     * Null until startUpdate succeeds. The forwarding callbacks catch every Exception, so a call
     * made before then is dropped silently instead of failing.
     */
    private DatasetUpdateListener updateListener;
    private ConnectionCheck connectionCheck;
    /**
     * Ids announced with DSRequestingUpdates. onFinished removes each one, and the in-progress
     * flag is cleared whenever the list is empty after a removal.
     */
    private ArrayList<String> pendingUpdates;
    
    /**
     * The steps run in a fixed order. The key is checked and its looked-up value is stored in
     * SessionKeyStore before any database work. The metadata file is installed next, and the
     * datasets are attached only after that. For each database step, a false return and an
     * InternalException map to the same public exception, and only the metadata step appends the
     * internal message.
     */
    public HSFLibrary(final String apiKey, final int apiVersion, final Context context) throws DatabasePreparationException, InvalidApiKeyException, MetaDatabaseException {
        pendingUpdates = new ArrayList<String>();
        this.context = context;
        connectionCheck = ConnectionCheck.getInstance(this.context);
        this.apiVersion = apiVersion;
        if (!DigestLookup.contains(apiKey)) {
            throw new InvalidApiKeyException("Invalid API Key for HSF Library");
        }
        final String lookup = DigestLookup.lookup(apiKey);
        SessionKeyStore.getInstance().setKey(lookup);
        try {
            if (!MetaDatabaseHelper.getInstance(this.context).installMetadataFile()) {
                throw new MetaDatabaseException("Meta Database could not be installed");
            }
        }
        catch (InternalException ex) {
            throw new MetaDatabaseException("Meta Database could not be installed :" + ex.getLocalizedMessage());
        }
        try {
            if (!MetaDatabaseHelper.getInstance(this.context).attachDatasets()) {
                throw new DatabasePreparationException("Database could not be prepared properly, queries may not return results");
            }
        }
        catch (InternalException ex2) {
            throw new DatabasePreparationException("Database could not be prepared properly, queries may not return results");
        }
    }

    /**
     * Maps each of the three known sources to a new service instance on every call. Any other
     * value, including null, yields null, which each search method turns into
     * InvalidSearchSourceException.
     */
    private BaseOfflineService selectAdapter(final SearchSource searchSource) {
        BaseOfflineService service = null;
        if (searchSource == SearchSource.SSOnlineService) {
            service = new OnlineSearchAdapter();
        }
        else if (searchSource == SearchSource.SSInstalledDatasets) {
            service = new OfflineSearchService(context);
        }
        else if (searchSource == SearchSource.SSCombined) {
            service = new CombinedSearchAdapter(this.context);
        }
        return service;
    }
    
    /**
     * Only SSOnlineService is checked for connectivity up front, and this happens before the
     * source is validated. The installed and combined sources go straight to their adapter, where
     * an INTERNET_CONNECTION_UNAVALIABLE code is still mapped to NoInternetException.
     */
    public HSFResultSet searchByLocation(final Location northEast, final Location southWest, final SearchSource searchSource) throws SearchException, NoInternetException, InvalidSearchSourceException, NoOfflineDatasetsException, ServerUnavailableException, TooManyResultsException {
        if (searchSource == SearchSource.SSOnlineService && !connectionCheck.isConnected()) {
            throw new NoInternetException("Internet connection unavailable");
        }
        final BaseOfflineService selectAdapter = this.selectAdapter(searchSource);
        if (selectAdapter == null) {
            throw new InvalidSearchSourceException("Invalid searchSource parameter was supplied");
        }
        try {
            return selectAdapter.findInBounds(northEast, southWest);
        }
        catch (AbstractMethodError abstractMethodError) {
            abstractMethodError.printStackTrace();
            throw new SearchException("An error occured whilst searching for these results");
        }
        catch (InternalException ex) {
            ex.printStackTrace();
            // Codes are tested in a fixed order, and the first match picks the exception; any
            // other code becomes SearchException. For example, URL_DATA_FETCH_ERROR from the
            // online adapter surfaces as ServerUnavailableException.
            if (ex.getErrorCode() == ErrorCode.TOO_MANY_RESULTS_INTERNAL) {
                throw new TooManyResultsException("Server returned too many results, please narrow your search bounds");
            }
            if (ex.getErrorCode() == ErrorCode.URL_DATA_FETCH_ERROR) {
                throw new ServerUnavailableException("Server could not be contacted");
            }
            if (ex.getErrorCode() == ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL) {
                throw new NoOfflineDatasetsException("No Offline Datasets are installed");
            }
            if (ex.getErrorCode() == ErrorCode.INTERNET_CONNECTION_UNAVALIABLE) {
                throw new NoInternetException("Internet connection unavailable");
            }
            throw new SearchException("An error occured whilst searching for these results");
        }
    }
    
    /**
     * Same flow and error mapping as searchByLocation. The term check comes after the connectivity
     * check, so an offline caller passing an empty term with SSOnlineService gets
     * NoInternetException, not EmptySearchTermException.
     */
    public HSFResultSet searchByTerm(final String s, final SearchSource searchSource) throws SearchException, NoInternetException, InvalidSearchSourceException, EmptySearchTermException, NoOfflineDatasetsException, ServerUnavailableException, TooManyResultsException {
        if (searchSource == SearchSource.SSOnlineService && !connectionCheck.isConnected()) {
            throw new NoInternetException("Internet connection unavailable");
        }
        if (StringUtils.isEmpty(s)) {
            throw new EmptySearchTermException("Search Term may not be empty or null");
        }
        final BaseOfflineService selectAdapter = this.selectAdapter(searchSource);
        if (selectAdapter == null) {
            throw new InvalidSearchSourceException("Invalid searchSource parameter was supplied");
        }
        try {
            return selectAdapter.searchByText(s);
        }
        catch (AbstractMethodError abstractMethodError) {
            abstractMethodError.printStackTrace();
            throw new SearchException("An error occured whilst searching for these results");
        }
        catch (InternalException ex) {
            ex.printStackTrace();
            if (ex.getErrorCode() == ErrorCode.TOO_MANY_RESULTS_INTERNAL) {
                throw new TooManyResultsException("Server returned too many results, please narrow your search bounds");
            }
            if (ex.getErrorCode() == ErrorCode.URL_DATA_FETCH_ERROR) {
                throw new ServerUnavailableException("Server could not be contacted");
            }
            if (ex.getErrorCode() == ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL) {
                throw new NoOfflineDatasetsException("No Offline Datasets are installed");
            }
            if (ex.getErrorCode() == ErrorCode.INTERNET_CONNECTION_UNAVALIABLE) {
                throw new NoInternetException("Internet connection unavailable");
            }
            throw new SearchException("An error occured whilst searching for these results");
        }
    }
    
    /**
     * This search maps errors more narrowly than the others and prints nothing. Only the
     * no-datasets and no-internet codes get their own exceptions, so a too-many-results or fetch
     * error code arrives as a plain SearchException.
     */
    public HSFResultSet searchByIdentifiers(final ArrayList<String> list, final SearchSource searchSource) throws SearchException, NoInternetException, InvalidSearchSourceException, EmptyIdentifierListException, NoOfflineDatasetsException {
        if (searchSource == SearchSource.SSOnlineService && !connectionCheck.isConnected()) {
            throw new NoInternetException("Internet connection unavailable");
        }
        // A null or empty list is rejected before any adapter is built. The list is then passed to
        // searchByIds unchanged.
        if (list == null || list.size() == 0) {
            throw new EmptyIdentifierListException("A list of unique identifiers must be supplied");
        }
        final BaseOfflineService selectAdapter = this.selectAdapter(searchSource);
        if (selectAdapter == null) {
            throw new InvalidSearchSourceException("Invalid searchSource parameter was supplied");
        }
        try {
            return selectAdapter.searchByIds(list);
        }
        catch (AbstractMethodError abstractMethodError) {
            throw new SearchException("An error occured whilst searching for these results");
        }
        catch (InternalException ex) {
            if (ex.getErrorCode() == ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL) {
                throw new NoOfflineDatasetsException("No Offline Datasets are installed");
            }
            if (ex.getErrorCode() == ErrorCode.INTERNET_CONNECTION_UNAVALIABLE) {
                throw new NoInternetException("Internet connection unavailable");
            }
            throw new SearchException("An error occured whilst searching for these results");
        }
    }
    
    /**
     * The Places key, location and language code are passed through to the adapter unchanged,
     * together with the library's context. Only the no-datasets code gets its own exception; every
     * other internal error, and a missing method, becomes GeoSearchException.
     */
    public ArrayList<HSFGeoLocation> searchGeoLocations(final String searchTerm, final Location location, final SearchSource searchSource, final String placesApiKey, final String languageCode) throws GeoSearchException, NoInternetException, InvalidSearchSourceException, EmptySearchTermException, NoOfflineDatasetsException {
        if (searchSource == SearchSource.SSOnlineService && !connectionCheck.isConnected()) {
            throw new NoInternetException("Internet connection unavailable");
        }
        if (StringUtils.isEmpty(searchTerm)) {
            throw new EmptySearchTermException("Search Term may not be empty or null");
        }
        final BaseOfflineService selectAdapter = this.selectAdapter(searchSource);
        if (selectAdapter == null) {
            throw new InvalidSearchSourceException("Invalid searchSource parameter was supplied");
        }
        try {
            return selectAdapter.findNearbyLocations(searchTerm, location, placesApiKey, this.context, languageCode);
        }
        catch (AbstractMethodError abstractMethodError) {
            throw new GeoSearchException("An error occured whilst searching for these results");
        }
        catch (InternalException ex) {
            if (ex.getErrorCode() == ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL) {
                throw new NoOfflineDatasetsException("No Offline Datasets are installed");
            }
            throw new GeoSearchException("An error occured whilst searching for these results");
        }
    }
    
    /**
     * Relays update progress to the listener given to startUpdate. Any exception, including the
     * one from a null listener, is discarded, so nothing propagates back to the caller of this
     * callback.
     */
    @Override
    public void onProgress(final float n, final String s) {
        try {
            updateListener.onProgress(n, s);
        }
        catch (Exception ex) {}
    }
    
    /**
     * Registers the listener with the dispatcher returned by EventDispatcher.getInstance(), not
     * with this library object.
     */
    public void registerListener(final EventListener listener) {
        EventDispatcher.getInstance().register(listener);
    }
    
    /**
     * Checks run in this order: connectivity, at least one installed dataset, then the persisted
     * update state. The listener is stored only after all three pass, so a rejected call keeps the
     * previous listener.
     */
    public void startUpdate(final DatasetUpdateListener listener) throws NoInternetException, NoOfflineDatasetsException, UpdateInProgressException {
        if (!connectionCheck.isConnected()) {
            throw new NoInternetException("Internet connection unavailable");
        }
        final ArrayList<HSFDataSet> datasets = new OfflineDatasetStore(this.context).getDatasets();
        if (datasets == null || datasets.size() == 0) {
            throw new NoOfflineDatasetsException("No offline datasets are installed, nothing to update");
        }
        if (UpdateStateManager.getInstance(this.context).getState() == UpdateState.DSUpdateInProgress) {
            throw new UpdateInProgressException("An update process is already in progress, you can only perform one update process at a given time.");
        }
        this.updateListener = listener;
        // This object goes to the updater as its callback target, so onProgress, onStatusChanged
        // and onFinished below receive its events before they are forwarded.
        new DatasetUpdater(this.context).start(this, this.isLegacyVersion());
    }
    
    @Override
    public void onStatusChanged(final UpdateStatus updateStatus, final String s) {
        // The id is recorded before forwarding so that the matching onFinished can remove it. For
        // example, requests for A and B put two entries in the list; finishing A leaves one, and
        // finishing B empties the list and clears the in-progress flag.
        if (updateStatus == UpdateStatus.DSRequestingUpdates) {
            pendingUpdates.add(s);
        }
        try {
            updateListener.onStatusChanged(updateStatus, s);
        }
        catch (Exception ex) {}
    }
    
    public void addConnectionListener(final ConnectionListener connectionListener) {
        ConnectionCheck.getInstance(context).addListener(connectionListener);
    }
    
    /**
     * The downloader's own exception is not passed on. The listener receives a new
     * InvalidDatasetException together with the id string s, and any exception from the listener
     * is printed and dropped.
     */
    @Override
    public void onDownloadFailed(final Exception ex, final String s) {
        try {
            downloadListener.onFinished(false, s, new InvalidDatasetException("Dataset could not be downloaded"));
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
    
    /**
     * Hands over from download to install. The first argument is used as the archive path and the
     * second as the dataset id. The listener is told DSInstalling, and the install then runs on
     * the background executor, not on the download thread.
     */
    @Override
    public void onDownloadFinished(final String s, final String s2) {
        try {
            downloadListener.onStateChanged(DownloadState.DSInstalling, s2);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        BackgroundExecutor.getInstance().execute(new DatasetInstallTask(this, s, s2));
    }
    
    @Override
    public void onFinished(final boolean b, final boolean b2, final String s, final Exception ex) {
        try {
            // Forwarded first, so the caller's listener sees the result before the pending list
            // and the flag change.
            updateListener.onFinished(b, b2, s, ex);
        }
        catch (Exception ex2) {}
        // ArrayList.remove(Object) removes only the first equal entry, and an id that was never
        // requested leaves the list unchanged. If the list is empty after this step, the flag is
        // cleared either way.
        pendingUpdates.remove(s);
        // clear the in-progress flag once every requested update has finished
        if (pendingUpdates.size() == 0) {
            UpdateStateManager.getInstance(context).setInProgress(false);
        }
    }
    
    /**
     * An interrupted full update throws; any other state returns false.
     */
    public boolean wasUpdateInterrupted() throws UpdateInterruptedException {
        if (UpdateStateManager.getInstance(context).getState() == UpdateState.DSPerformFullUpdate) {
            throw new UpdateInterruptedException("The Application was terminated while an update was in progress. You must remove, and reinstall all offline datasets to ensure consistent operation");
        }
        return false;
    }
    
    /**
     * getClass() must equal HSFDataSet exactly, so a subclass is rejected just like null. The
     * result comes straight from DatasetInstaller.removeDataset, called with the installed path.
     */
    public boolean deleteDataset(final HSFDataSet hsfDataSet) throws MissingInstalledPathException, InvalidDatasetException {
        if (hsfDataSet == null || hsfDataSet.getClass() != HSFDataSet.class) {
            throw new InvalidDatasetException("Dataset may not be nil and must be of type HSFDataset");
        }
        if (StringUtils.isEmpty(hsfDataSet.getInstalledPath())) {
            throw new MissingInstalledPathException("dataset does not have an installedPath value populated");
        }
        return DatasetInstaller.removeDataset(hsfDataSet.getInstalledPath(), this.context);
    }
    
    /**
     * Always returns true; failures are reported through the listener, and the download thread
     * starts only when the checks pass.
     */
    public boolean downloadDataset(final HSFDataSet hsfDataSet, final DatasetDownloadListener downloadListener) {
        // The listener is stored before any check, so both failure reports below and every later
        // download callback go through it.
        this.downloadListener = downloadListener;
        if (!connectionCheck.isConnected()) {
            // Connectivity is checked before the dataset, so a null dataset while offline is
            // reported as NoInternetException with a null id.
            downloadListener.onFinished(false, hsfDataSet == null ? null : hsfDataSet.getDatasetID(), new NoInternetException("Internet connection unavailable"));
            return true;
        }
        if (hsfDataSet == null || hsfDataSet.getClass() != HSFDataSet.class) {
            downloadListener.onFinished(false, hsfDataSet == null ? null : hsfDataSet.getDatasetID(), new InvalidDatasetException("dataset may not be nil and must be of type HSFDataset"));
            return true;
        }
        // Each call starts its own thread for the download, whereas the install step is queued on
        // BackgroundExecutor by onDownloadFinished.
        new Thread(new DatasetDownloadTask(this, hsfDataSet)).start();
        return true;
    }
    
    /**
     * A new SiteDataProvider is created on every call. Any InternalException becomes
     * SiteTypeException and loses its detail.
     */
    public ArrayList<HSFSiteType> getSiteTypes() throws SiteTypeException {
        final SiteDataProvider siteDataProvider = new SiteDataProvider();
        try {
            return siteDataProvider.getSiteTypes(context);
        }
        catch (InternalException ex) {
            throw new SiteTypeException("Could not get all site types");
        }
    }
    
    /**
     * Relays download progress to the current download listener. Exceptions, including one from a
     * null listener before any downloadDataset call, are discarded.
     */
    @Override
    public void onDownloadProgress(final float n, final String s) {
        try {
            downloadListener.onProgress(n, s);
        }
        catch (Exception ex) {}
    }
    
    /**
     * Mirrors getSiteTypes, mapping InternalException to SiteCategoryException.
     */
    public ArrayList<HSFSiteCategory> getSiteCategories() throws SiteCategoryException {
        final SiteDataProvider siteDataProvider = new SiteDataProvider();
        try {
            return siteDataProvider.getSiteCategories(context);
        }
        catch (InternalException ex) {
            throw new SiteCategoryException("Could not get all site categories");
        }
    }
    
    public ArrayList<HSFDataSet> discoverDatasets() throws DatasetDiscoveryException, NoInternetException {
        if (!connectionCheck.isConnected()) {
            throw new NoInternetException("Internet connection unavailable");
        }
        final DiscoveryService discoveryService = new DiscoveryService();
        try {
            // The legacy flag from isLegacyVersion decides which discovery request the service
            // makes.
            final ArrayList<HSFDataSet> discover = discoveryService.discover(this.isLegacyVersion());
            final HSFDataSet emptyDataSet = new HSFDataSet();
            final Iterator<HSFDataSet> iterator = discover.iterator();
            // drop the meta dataset from the discovered list
            HSFDataSet hsfDataSet;
            // The loop leaves hsfDataSet on the first entry whose getIsMetaDataset() is true, or
            // on the new empty HSFDataSet if none matches. For [A, M, B] with only M marked as
            // meta, it stops at M and the result is [A, B]. If several entries are meta, only the
            // first is removed.
            while (true) {
                hsfDataSet = emptyDataSet;
                if (iterator.hasNext()) {
                    final HSFDataSet hsfDataSet2 = iterator.next();
                    if (hsfDataSet2.getIsMetaDataset()) {
                        hsfDataSet = hsfDataSet2;
                        break;
                    }
                    continue;
                }
                break;
            }
            // remove(Object) compares with equals, so when no meta entry was found, whether the
            // placeholder matches anything depends on HSFDataSet.equals.
            discover.remove(hsfDataSet);
            return discover;
        }
        catch (InternalException ex) {
            throw new DatasetDiscoveryException("There was a problem accessing the dataset discovery service.");
        }
    }
    
    public ArrayList<HSFDataSet> getInstalledDatasets() {
        return new OfflineDatasetStore(this.context).getDatasets();
    }
    
    /**
     * Deletes each installed dataset whose id does not appear in the discovery result and returns
     * those datasets. For example, with installed [X, Y] and discovered [Y, Z], Y is kept, X is
     * deleted, and [X] is returned.
     */
    public ArrayList<HSFDataSet> removeInvalidDatasets() throws NoInternetException, NoOfflineDatasetsException {
        if (!connectionCheck.isConnected()) {
            throw new NoInternetException("Internet connection unavailable");
        }
        if (new OfflineDatasetStore(this.context).getDatasets().isEmpty()) {
            throw new NoOfflineDatasetsException("No offline datasets are installed, nothing to validate");
        }
        ArrayList<HSFDataSet> installedDatasets;
        try {
            // discoverDatasets repeats the connectivity check and can throw NoInternetException
            // itself, which propagates. Only DatasetDiscoveryException is caught below.
            final ArrayList<HSFDataSet> discoverDatasets = this.discoverDatasets();
            installedDatasets = this.getInstalledDatasets();
            final ArrayList<HSFDataSet> list = new ArrayList<HSFDataSet>();
            for (final HSFDataSet hsfDataSet : installedDatasets) {
                final String datasetID = hsfDataSet.getDatasetID();
                // The inner loop stops at the first discovered dataset with the same id; the outer
                // loop collects the installed datasets that match.
                final Iterator<HSFDataSet> iterator2 = discoverDatasets.iterator();
                while (true) {
                    if (iterator2.hasNext()) {
                        if (datasetID.equals(iterator2.next().getDatasetID())) {
                            list.add(hsfDataSet);
                            break;
                        }
                        continue;
                    }
                    break;
                }
            }
            // removeAll is given the same objects collected above, leaving only the installed
            // datasets without a match.
            installedDatasets.removeAll(list);
            for (final HSFDataSet hsfDataSet2 : installedDatasets) {
                // Per-dataset errors are ignored and the boolean from deleteDataset is unused. The
                // returned list therefore holds every deletion candidate, whether or not its
                // removal succeeded.
                try {
                    this.deleteDataset(hsfDataSet2);
                }
                catch (InvalidDatasetException ex) {}
                catch (MissingInstalledPathException ex2) {}
            }
        }
        catch (DatasetDiscoveryException ex3) {
            // When discovery fails, nothing is deleted and an empty list is returned, which
            // callers cannot tell apart from finding no invalid datasets.
            installedDatasets = new ArrayList<HSFDataSet>();
        }
        return installedDatasets;
    }
    
    /**
     * Has the same preconditions as startUpdate except the in-progress check: connectivity first,
     * then at least one installed dataset. The service receives the legacy flag, and its
     * InternalException is printed and rethrown as UpdateInfoException.
     */
    public HSFUpdateInfo getUpdateInfo() throws UpdateInfoException, NoInternetException, NoOfflineDatasetsException {
        if (!connectionCheck.isConnected()) {
            throw new NoInternetException("Internet connection unavailable");
        }
        final ArrayList<HSFDataSet> datasets = new OfflineDatasetStore(this.context).getDatasets();
        if (datasets == null || datasets.size() == 0) {
            throw new NoOfflineDatasetsException("No offline datasets are installed, nothing to update");
        }
        final UpdateInfoService updateInfoService = new UpdateInfoService(this.context);
        try {
            return updateInfoService.getUpdateInfo(this.isLegacyVersion());
        }
        catch (InternalException ex) {
            ex.printStackTrace();
            throw new UpdateInfoException("An error occured trying to retrieve update information");
        }
    }
    
    /**
     * This flag is passed to DatasetUpdater, DiscoveryService and UpdateInfoService. For example,
     * apiVersion 10 returns true and apiVersion 11 returns false.
     */
    public boolean isLegacyVersion() {
        return apiVersion < 11;
    }
}
