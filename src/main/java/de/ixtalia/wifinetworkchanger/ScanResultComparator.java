/*
 * Orders scan results strongest signal first by comparing levels with the arguments swapped
 * through WifiManager.compareSignalLevel.
 */
package de.ixtalia.wifinetworkchanger;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.Comparator;

public class ScanResultComparator implements Comparator<ScanResult> {

    public int compare(ScanResult sr1, ScanResult sr2) {
        return WifiManager.compareSignalLevel(sr2.level, sr1.level);
    }
}
