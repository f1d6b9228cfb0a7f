/*
 * Serializable holder for one scan entry's frequency, channel, signal level, SSID and
 * capabilities, filled through setters. Equality and hashing use only channel and SSID, so the
 * same network seen with a different level or frequency counts as equal in sets and maps.
 */
package de.ixtalia.wifinetworkchanger.beans;

import java.io.Serializable;

public class MyScanResult implements Serializable {

	private static final long serialVersionUID = -8175973640428403029L;
	
	private int frequency;
	
	private int channel;
	
	private int level;
	
	private String ssid;
	
	private String capabilities;

	public final int getChannel() {
		return channel;
	}

	public final void setChannel(int channel) {
		this.channel = channel;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final String getSsid() {
		return ssid;
	}

	public final void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public final String getCapabilities() {
		return capabilities;
	}
	
	public final void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}

	/**
	 * Combines channel and SSID with the multiply-by-31 scheme so that it agrees with equals; a
	 * null SSID adds 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + channel;
		result = prime * result + ((ssid == null) ? 0 : ssid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MyScanResult other = (MyScanResult) obj;
		if (channel != other.channel)
			return false;
		// Two null SSIDs compare as equal.
		if (ssid == null) {
			if (other.ssid != null)
				return false;
		} else if (!ssid.equals(other.ssid))
			return false;
		return true;
	}
	
	public final int getFrequency() {
		return frequency;
	}

	public final void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	
}
