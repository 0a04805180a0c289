/*
 * TimerTask that scheduleTimeout schedules to cancel the owner's connection notification once its
 * delay has passed.
 */
package com.zaldalin.fac.connect;

import java.util.TimerTask;

public class NotificationClearTask extends TimerTask {

    final WifiNotificationHandler owner;

    public NotificationClearTask(WifiNotificationHandler owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        owner.cancelConnectionNotification();

    }
}
