/*
 * Two-valued Wi-Fi radio state that getState reduces WifiManager states to.
 */
package de.ixtalia.wifinetworkchanger.beans;

public enum StateEnum {
	WIFI_OFF,
	WIFI_ON;
}
