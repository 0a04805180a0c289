package lcc.client.core.api.devices.model;

/**
 * One device registered to the account, as the connection service lists it.
 */
public class DeviceCredentials {

	/**
	 * Public, mutable fields, so any holder may change them. The timestamp is held as text and
	 * never parsed here.
	 */
	public String deviceId;
	public String name;
	public String timestamp;
	public boolean currentDevice;

	public DeviceCredentials(String deviceId, String name, String timestamp, boolean currentDevice) {
		this.deviceId = deviceId;
		this.name = name;
		this.timestamp = timestamp;
		this.currentDevice = currentDevice;
	}
}
