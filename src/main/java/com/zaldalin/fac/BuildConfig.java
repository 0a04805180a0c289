package com.zaldalin.fac;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.config.EventListener;

import de.telekom.hotspotpro.R;

public class BuildConfig {
    public static boolean debugEnabled = false;

    public static Environment getEnvironment() {
        return AppConfig.environment;
    }

    /**
     * Gets the string label for what environment to use with HockeyApp.
     *
     * @param context context used to read the label resource
     */
    public static String getHockeyLabel(Context context) {
        switch (getEnvironment()) {
            case ALPHA:
                return context.getString(R.string.hockey_alpha);
            case BETA:
                return context.getString(R.string.hockey_beta);
            case LIVE:
                return context.getString(R.string.hockey_live);
            default:
                return context.getString(R.string.hockey_alpha);
        }
    }

    public static Provider getProvider() {
        return AppConfig.provider;
    }

    public static EventListener getHsfEnvironment() {
        EventListener env = EventListener.STProduction;
        switch (getProvider()) {
            case DEFAULT:
                env = EventListener.STStaging;
                break;
            case BSG:
            case COMCAST:
            case DTAG:
            case BHN:
            case VODAFONE:
                break;
        }

        return env;
    }

    public static boolean hasAlternateLogin() {
        boolean alternateLogin = true;
        switch (getProvider()) {
            case DEFAULT:
            case BSG:
            case VODAFONE:
                alternateLogin = true;
                break;
            case COMCAST:
            case DTAG:
            case BHN:
                alternateLogin = false;
                break;
        }
        return alternateLogin;
    }

    public static boolean isInternalProvider() {
        boolean internal = true;
        switch (getProvider()) {
            case DEFAULT:
            case BSG:
                internal = true;
                break;
            case COMCAST:
            case DTAG:
            case BHN:
            case VODAFONE:
                internal = false;
                break;
        }
        return internal;
    }
}
