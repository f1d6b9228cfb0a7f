/*
 * Static helpers around the system WifiManager, which getWifiManager fetches from a Context for
 * the other methods. They reduce the raw Wi-Fi state to the two-valued StateEnum, find the saved
 * configuration matching a scan result, and log the current IP address. No state is kept between
 * calls.
 */
package de.ixtalia.wifinetworkchanger;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import de.ixtalia.wifinetworkchanger.beans.MyScanResult;
import de.ixtalia.wifinetworkchanger.beans.StateEnum;

import java.util.List;

public class WifiUtils {

	private static final String TAG = WifiUtils.class.getName();

	/**
	 * Only WIFI_STATE_ENABLED gives WIFI_ON; a radio that is still enabling, disabling or unknown
	 * counts as off.
	 */
	public static final StateEnum getState(int wifiState) {
		StateEnum se;
		switch(wifiState) {
			case WifiManager.WIFI_STATE_DISABLED:
				se = StateEnum.WIFI_OFF;
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				se = StateEnum.WIFI_OFF;
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				se = StateEnum.WIFI_ON;
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				se = StateEnum.WIFI_OFF;
				break;
			case WifiManager.WIFI_STATE_UNKNOWN:
	        default:
	        	se = StateEnum.WIFI_OFF;
	        	break;
		}
		return se;
	}
	
	/**
	 * If several saved networks match, the last one in the list wins; null means no match.
	 */
	public static final WifiConfiguration getWifiConfig(Context ctx, MyScanResult sr) {
		WifiConfiguration config = null;
		WifiManager wm = getWifiManager(ctx);
		List<WifiConfiguration> configs = wm.getConfiguredNetworks();
		// The manager returns null instead of a list while Wi-Fi is off; no network matches then.
		if(configs == null) {
			return config;
		}
		for(WifiConfiguration conf : configs) {
			if( conf.SSID.equals(getSsid(sr)) ) {
				config = conf;
			}
		}
		return config;
	}
	
	/**
	 * Wraps the name in double quotes (Home becomes "Home"), the form in which saved
	 * configurations store their SSID.
	 */
	private static final String getSsid(MyScanResult sr) {
		return "\""+sr.getSsid()+"\"";
	}
	
	public static WifiManager getWifiManager(Context ctx) {
		return (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
	}
	
	public static StateEnum getWifiState(Context ctx) {
		
		int state = getWifiManager(ctx).getWifiState();
		return getState(state);
	}
	
	public static void updateWidget(Context ctx, StateEnum stateEnum) {
		
		WifiManager wm = getWifiManager(ctx);
		// The address is logged as the raw int that getIpAddress returns.
		int ip = wm.getConnectionInfo().getIpAddress();
		
		Log.d(TAG, "updateWidget(state): " + ip);
	}
}
