/*
 * Forwards WiFi state change broadcasts to the widget, reading the state extra with
 * WIFI_STATE_UNKNOWN as default and mapping it through WifiUtils.getState.
 */
package de.ixtalia.wifinetworkchanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

public class WifiStateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        WifiUtils.updateWidget(context, WifiUtils.getState(wifiState));
    }
}
