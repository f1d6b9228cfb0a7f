/*
 * Maps 2.4 GHz Wi-Fi centre frequencies in MHz to channel numbers 1 to 14, with C_UNKNOWN (-1, -1)
 * as the fallback.
 */
package de.ixtalia.wifinetworkchanger.beans;

public enum ChannelEnum {
	C_2412(2412, 1),
	C_2417(2417, 2),
	C_2422(2422, 3),
	C_2427(2427, 4),
	C_2432(2432, 5),
	C_2437(2437, 6),
	C_2442(2442, 7),
	C_2447(2447, 8),
	C_2452(2452, 9),
	C_2457(2457, 10),
	C_2462(2462, 11),
	C_2467(2467, 12),
	C_2472(2472, 13),
	C_2484(2484, 14),
	C_UNKNOWN(-1, -1);
	
	private int freq;
	private int channel;
	
	public final int getChannel() {
		return this.channel;
	}
	
	public final int getFreq() {
		return this.freq;
	}
	
	private ChannelEnum(int freq, int channel) {
		this.freq = freq;
		this.channel = channel;
	}
	
	/**
	 * Checks every constant; 2437 gives C_2437 (channel 6), and an unlisted frequency such as 5180
	 * gives C_UNKNOWN.
	 */
	public static ChannelEnum getChannelEnum(int freq) {
		ChannelEnum cEnum = C_UNKNOWN;
		for(ChannelEnum tmp : ChannelEnum.values()) {
			if(tmp.getFreq() == freq) {
				cEnum = tmp;
			}
		}
		return cEnum;
	}
}
