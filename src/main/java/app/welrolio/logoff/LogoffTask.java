package app.welrolio.logoff;

import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Sends the logoff request chain and checks the gateway's answer.
 */
public class LogoffTask implements Callable<Boolean> {

	final WelrolioLogoff logoff;
	final URL logoffUrl;

	public LogoffTask(WelrolioLogoff logoff, URL logoffUrl) {
		this.logoff = logoff;
		this.logoffUrl = logoffUrl;
	}

	@Override
	public Boolean call() {
		logoff.sendLogoffRequest(logoffUrl, 0);
		// An error in the request chain fails the task without checking the gateway's result.
		if (logoff.error != null) {
			return false;
		}
		return logoff.checkLogoffResult();
	}
}
