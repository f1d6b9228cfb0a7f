package de.ixtalia.wifinetworkchanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WifiStateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
    }
}
