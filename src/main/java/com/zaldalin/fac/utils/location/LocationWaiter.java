/*
 * Polls provider.getLocation() in a tight loop until a location appears or timeoutMillis has
 * passed since run started; waitForLocation blocks on it through Future.get().
 */
package com.zaldalin.fac.utils.location;

import android.location.Location;

class LocationWaiter implements Runnable
{
    final LocationProvider provider;
    final long timeoutMillis;

    LocationWaiter(LocationProvider provider, long timeoutMillis)
    {
        this.provider = provider;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run()
    {
        long timeout = System.currentTimeMillis();

        Location location = provider.getLocation();

        boolean isTimeoutReached = false;

        while (location == null && !isTimeoutReached)
        {
            location = provider.getLocation();

            long current = System.currentTimeMillis();

            // With timeoutMillis of 0 and no location yet, the first pass through the loop ends
            // it.
            if (current - timeout >= timeoutMillis) { isTimeoutReached = true; }
        }
    }
}
