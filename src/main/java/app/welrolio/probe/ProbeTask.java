package app.welrolio.probe;

import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Runs a probe chain from its first URL and reports what the probe's fields hold afterwards.
 */
public class ProbeTask implements Callable<ProbeResult> {

	final WelrolioProbe probe;
	final URL probeUrl;

	public ProbeTask(WelrolioProbe probe, URL probeUrl) {
		this.probe = probe;
		this.probeUrl = probeUrl;
	}

	@Override
	public ProbeResult call() {
		// Depth 0 marks the first URL of the chain; the probe's fields are read only after this
		// returns.
		probe.probeUrl(probeUrl, 0);
		// Success depends only on a login URL having been found; the failure field is passed on as
		// it is.
		return new ProbeResult(probe.loginUrl != null, probe.loginUrl, probe.failure);
	}
}
