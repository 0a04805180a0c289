package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.events;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.config.EventListener;

/**
 * Holds the service environment the app registered; production until one is registered.
 */
public class EventDispatcher {
    private static EventDispatcher instance;
    private EventListener environment = EventListener.STProduction;

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public synchronized void register(EventListener environment) {
        // A null environment is ignored and the current one is kept.
        if (environment != null) {
            this.environment = environment;
        }
    }

    /**
     * Synchronized, so a value registered on one thread is seen by readers on other threads.
     */
    public synchronized EventListener getEnvironment() {
        return environment;
    }
}
