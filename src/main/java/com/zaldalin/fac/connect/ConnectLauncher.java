package com.zaldalin.fac.connect;

import com.zaldalin.fac.connect.rows.RowModel;
import com.zaldalin.fac.connect.views.ConnectionState;
import com.zaldalin.fac.connect.views.FragmentState;

/**
 * Process-wide state of the connect flow, kept outside the fragments so a recreated container or
 * screen can read back what was open, shown or pending.
 */
public class ConnectLauncher {

    /**
     * These values live for as long as the process does and are reset when it restarts. The open
     * flags let a recreated screen reopen what was showing.
     */
    private static boolean networkSelectionOpen = false;
    private static boolean networkStatusOpen = false;
    private static boolean settingsOpen = false;
    private static boolean deviceManagementOpen = false;
    private static boolean usernamePasswordOpen = false;
    private static boolean submitLogsOpen = false;
    private static boolean registering = false;
    private static boolean progressShowing = false;
    private static boolean downloadingData = false;
    private static boolean processing = false;
    private static boolean associating = false;
    private static boolean pendingConnect = false;
    /**
     * Read together with pendingConnect; both are written only through setPendingConnect.
     */
    private static String pendingSsid = null;
    private static String ssid = null;
    private static String username = null;
    /**
     * Like the other strings, null until a setter stores a value.
     */
    private static String password = null;
    private static String statusMessage = null;
    /**
     * Starts at LOADING until the first state is set.
     */
    private static ConnectionState currentState = ConnectionState.LOADING;
    private static FragmentState networkState = null;
    /**
     * Null until a row is tapped; readers must handle that.
     */
    private static RowModel row = null;

    public static boolean isNetworkSelectionOpen() {
        return networkSelectionOpen;
    }

    public static void setNetworkSelectionOpen(boolean open) {
        networkSelectionOpen = open;
    }

    public static boolean isNetworkStatusOpen() {
        return networkStatusOpen;
    }

    public static void setNetworkStatusOpen(boolean open) {
        networkStatusOpen = open;
    }

    public static boolean isSettingsOpen() {
        return settingsOpen;
    }

    public static void setSettingsOpen(boolean open) {
        settingsOpen = open;
    }

    public static boolean isDeviceManagementOpen() {
        return deviceManagementOpen;
    }

    public static void setDeviceManagementOpen(boolean open) {
        deviceManagementOpen = open;
    }

    public static boolean isUsernamePasswordOpen() {
        return usernamePasswordOpen;
    }

    public static void setUsernamePasswordOpen(boolean open) {
        usernamePasswordOpen = open;
    }

    public static boolean isSubmitLogsOpen() {
        return submitLogsOpen;
    }

    public static void setSubmitLogsOpen(boolean open) {
        submitLogsOpen = open;
    }

    public static boolean isRegistering() {
        return registering;
    }

    public static void setRegistering(boolean isRegistering) {
        registering = isRegistering;
    }

    public static boolean isProgressShowing() {
        return progressShowing;
    }

    public static void setProgressShowing(boolean showing) {
        progressShowing = showing;
    }

    /**
     * Set when the container starts the full data download, cleared by the download task when it
     * ends.
     */
    public static boolean isDownloadingData() {
        return downloadingData;
    }

    public static void setDownloadingData(boolean downloading) {
        downloadingData = downloading;
    }

    public static boolean isProcessing() {
        return processing;
    }

    public static void setProcessing(boolean isProcessing) {
        processing = isProcessing;
    }

    public static boolean isAssociating() {
        return associating;
    }

    public static void setAssociating(boolean isAssociating) {
        associating = isAssociating;
    }

    /**
     * A network joined from the network selection is remembered here, so the connect screen
     * connects to it when it next resumes.
     */
    public static void setPendingConnect(boolean pending, String pendingNetwork) {
        // Both are always written together, so a call with false and null clears the pending
        // connect.
        pendingConnect = pending;
        pendingSsid = pendingNetwork;
    }

    public static boolean isPendingConnect() {
        return pendingConnect;
    }

    public static String getPendingSsid() {
        return pendingSsid;
    }

    public static void setSsid(String newSsid) {
        ssid = newSsid;
    }

    public static String getSsid() {
        return ssid;
    }

    public static void setUsername(String name) {
        username = name;
    }

    public static String getUsername() {
        return username;
    }

    public static void setPassword(String newPassword) {
        password = newPassword;
    }

    public static String getPassword() {
        return password;
    }

    public static void setStatusMessage(String message) {
        statusMessage = message;
    }

    public static String getStatusMessage() {
        return statusMessage;
    }

    public static void setState(ConnectionState state) {
        currentState = state;
    }

    public static ConnectionState getCurrentState() {
        return currentState;
    }

    public static void setNetworkState(FragmentState state) {
        networkState = state;
    }

    public static FragmentState getNetworkState() {
        return networkState;
    }

    /**
     * The status row last tapped on the connect screen; the network status screen shows its
     * details.
     */
    public static void setRow(RowModel selected) {
        row = selected;
    }

    public static RowModel getRow() {
        return row;
    }
}
