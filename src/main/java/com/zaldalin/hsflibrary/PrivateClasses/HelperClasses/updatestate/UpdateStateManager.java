package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.updatestate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether an update is running, in preferences so that it outlives the process. An update
 * still marked as running when the process starts was cut short: the state is then
 * DSPerformFullUpdate until the next update or install finishes.
 */
public class UpdateStateManager {
    private static final String PREFS = "hsf_update_state";
    private static final String KEY_IN_PROGRESS = "updateInProgress";
    private static UpdateStateManager instance;
    private final SharedPreferences preferences;
    private UpdateState state;

    private UpdateStateManager(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A flag still set when the manager is created means the last update was cut short, so a
        // full update is required.
        state = preferences.getBoolean(KEY_IN_PROGRESS, false) ? UpdateState.DSPerformFullUpdate : UpdateState.DSNoUpdate;
    }

    public static synchronized UpdateStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateStateManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized UpdateState getState() {
        return state;
    }

    public synchronized void setInProgress(boolean inProgress) {
        // DSPerformFullUpdate is only set at creation; either call here clears it.
        state = inProgress ? UpdateState.DSUpdateInProgress : UpdateState.DSNoUpdate;
        // commit writes before returning, so the flag is already stored if the process dies during
        // the update.
        preferences.edit().putBoolean(KEY_IN_PROGRESS, inProgress).commit();
    }
}
