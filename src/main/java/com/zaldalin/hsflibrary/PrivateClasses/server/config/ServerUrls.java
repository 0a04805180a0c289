package com.zaldalin.hsflibrary.PrivateClasses.server.config;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.config.EventListener;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.events.EventDispatcher;

/**
 * Addresses of the hotspot data service for the registered environment. The system property
 * "hsf.server.url" (e.g. "http://127.0.0.1:8080/"), when set, replaces the service host.
 */
public class ServerUrls {
    public static final String SERVER_PROPERTY = "hsf.server.url";
    static final String PRODUCTION_URL = "https://hsf-api.example/api/";
    static final String STAGING_URL = "https://hsf-api-staging.example/api/";

    /**
     * The property is read on every call, so a change applies to the next address built. An empty
     * value counts as unset.
     */
    static String getBaseUrl() {
        String base = System.getProperty(SERVER_PROPERTY);
        if (base == null || base.length() == 0) {
            // Any environment other than STStaging uses production.
            base = EventDispatcher.getInstance().getEnvironment() == EventListener.STStaging ? STAGING_URL : PRODUCTION_URL;
        }
        return base.endsWith("/") ? base : base + "/";
    }

    public static String getUpdateUrl() {
        return getBaseUrl() + "update";
    }

    public static String getUpdateInfoUrl() {
        return getBaseUrl() + "updateinfo";
    }

    public static String getDiscoveryUrl() {
        return getBaseUrl() + "discovery";
    }

    public static String getDatasetUrl(String fileName) {
        return getBaseUrl() + "files/" + fileName;
    }

    public static String getSiteSearchUrl() {
        return getBaseUrl() + "sites";
    }

    public static String getGeoSearchUrl() {
        return getBaseUrl() + "places";
    }
}
