/*
 * Handles the scan-results broadcast for WifiNetworkChangerActivity. It reads the latest results,
 * notes the strongest network, sorts the list strongest first and collapses duplicates into
 * MyScanResult beans. It hands them to the activity's updateList, which also unregisters this
 * receiver. A toast then reports the network count and strongest SSID, or that nothing was found.
 */
package de.ixtalia.wifinetworkchanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import de.ixtalia.wifinetworkchanger.beans.ChannelEnum;
import de.ixtalia.wifinetworkchanger.beans.MyScanResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class WiFiScanReceiver extends BroadcastReceiver {

    private static final String TAG = WiFiScanReceiver.class.getName();

    private final WifiNetworkChangerActivity activity;

    public WiFiScanReceiver(WifiNetworkChangerActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        List<ScanResult> results = WifiUtils.getWifiManager(context).getScanResults();

        ScanResult bestSignal = null;
        // Keeps the first of equally strong results, since it is replaced only when
        // compareSignalLevel says it is weaker; an empty list leaves it null.
        for (ScanResult result : results) {
            if (bestSignal != null) {
                if (WifiManager.compareSignalLevel(bestSignal.level, result.level) < 0) {
                    bestSignal = result;
                }
            } else {
                bestSignal = result;
            }
        }

        // Sorting before compact makes the first kept entry of each duplicate group the strongest
        // one.
        Collections.sort(results, new ScanResultComparator());

        List<MyScanResult> scanResults = compact(context, results);
        activity.updateList(scanResults);

        if (bestSignal != null) {
            // The count is of compacted entries, so it can be smaller than the raw result list.
            int countNetworks = scanResults.size();
            String networksFound = activity.getResources().getQuantityString(R.plurals.network_count, countNetworks, countNetworks);
            String message = String.format(activity.getString(R.string.wifi_scan_success), networksFound, bestSignal.SSID);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            Log.d(TAG, "onReceive() message: " + message);
        } else {
            Toast.makeText(context, activity.getText(R.string.no_networks_found), Toast.LENGTH_LONG).show();
        }
    }

    private List<MyScanResult> compact(Context context, List<ScanResult> results) {
        Collection<MyScanResult> list = new LinkedHashSet<MyScanResult>();
        for (ScanResult sr : results) {
            MyScanResult scanResult = new MyScanResult();
            scanResult.setSsid(sr.SSID);
            scanResult.setCapabilities(sr.capabilities);
            // The bean holds only SSID and capabilities when checked against the set, so
            // duplicates are judged on those fields; the LinkedHashSet keeps the sorted order.
            if (!list.contains(scanResult)) {
                scanResult.setFrequency(sr.frequency);
                scanResult.setLevel(sr.level);
                scanResult.setChannel(ChannelEnum.getChannelEnum(sr.frequency).getChannel());
                list.add(scanResult);
            }
        }
        return new ArrayList<MyScanResult>(list);
    }

}
