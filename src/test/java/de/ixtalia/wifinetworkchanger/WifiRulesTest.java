/*
 * Plain JUnit tests, run without Robolectric, of two lookup rules. ChannelEnum.getChannelEnum
 * turns a frequency in MHz into a channel entry, and WifiUtils.getState turns a WifiManager state
 * code into on or off.
 */
package de.ixtalia.wifinetworkchanger;

import static org.junit.Assert.assertEquals;

import android.net.wifi.WifiManager;

import de.ixtalia.wifinetworkchanger.beans.ChannelEnum;
import de.ixtalia.wifinetworkchanger.beans.StateEnum;

import org.junit.Test;

/** The rules the scan list rests on: channels from frequencies, and which Wi-Fi state counts as on. */
public class WifiRulesTest {

    @Test
    public void frequencyMapsToChannel() {
        assertEquals(1, ChannelEnum.getChannelEnum(2412).getChannel());
        assertEquals(13, ChannelEnum.getChannelEnum(2472).getChannel());
        assertEquals(14, ChannelEnum.getChannelEnum(2484).getChannel());
        // 2477 lies between channel 13 at 2472 and channel 14 at 2484, and it gives C_UNKNOWN.
        assertEquals(ChannelEnum.C_UNKNOWN, ChannelEnum.getChannelEnum(2477));
        assertEquals(-1, ChannelEnum.getChannelEnum(5180).getChannel());
    }

    @Test
    public void onlyEnabledWifiIsOn() {
        assertEquals(StateEnum.WIFI_ON, WifiUtils.getState(WifiManager.WIFI_STATE_ENABLED));
        // The enabling state counts as off, as does every code except WIFI_STATE_ENABLED,
        // including the undefined 42.
        assertEquals(StateEnum.WIFI_OFF, WifiUtils.getState(WifiManager.WIFI_STATE_ENABLING));
        assertEquals(StateEnum.WIFI_OFF, WifiUtils.getState(WifiManager.WIFI_STATE_DISABLING));
        assertEquals(StateEnum.WIFI_OFF, WifiUtils.getState(WifiManager.WIFI_STATE_DISABLED));
        assertEquals(StateEnum.WIFI_OFF, WifiUtils.getState(WifiManager.WIFI_STATE_UNKNOWN));
        assertEquals(StateEnum.WIFI_OFF, WifiUtils.getState(42));
    }
}
