// Stand-in for Google Play services' com.google.android.gms.analytics.GoogleAnalytics (Analytics v4):
// makes Trackers and keeps their hits in memory; dispatching moves the queued hits to the
// dispatched list and sends them nowhere. An opted-out app records no hits.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final List<Map<String, String>> queuedHits = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> dispatchedHits = new ArrayList<Map<String, String>>();
    private int localDispatchPeriod = 1800;
    private boolean appOptOut;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /** Seconds between automatic dispatches; the stand-in dispatches only when asked. */
    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        localDispatchPeriod = dispatchPeriodInSeconds;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
        if (optOut) {
            queuedHits.clear();
        }
    }

    public synchronized void dispatchLocalHits() {
        dispatchedHits.addAll(queuedHits);
        queuedHits.clear();
    }

    /** Stand-in internal: the hits dispatched so far (sent nowhere). */
    public synchronized List<Map<String, String>> getDispatchedHits() {
        return new ArrayList<Map<String, String>>(dispatchedHits);
    }

    synchronized void queue(Map<String, String> hit) {
        if (!appOptOut) {
            queuedHits.add(hit);
        }
    }
}
