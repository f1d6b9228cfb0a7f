/*
 * Turns each MyScanResult into a list row showing SSID, signal level, channel, capabilities and a
 * red or green connection status. For each row it asks WifiUtils for the matching saved
 * configuration.
 */
package de.ixtalia.wifinetworkchanger;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiConfiguration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.ixtalia.wifinetworkchanger.beans.MyScanResult;

import java.util.List;

public class ScanResultArrayAdapter extends ArrayAdapter<MyScanResult> {

    private static final String TAG = ScanResultArrayAdapter.class.getName();

    /**
     * Same list handed to the superclass; getView reads rows from it directly by position.
     */
    private final List<MyScanResult> scanResults;

    public ScanResultArrayAdapter(Activity context, int textViewResourceId, List<MyScanResult> scanResults) {
        super(context, textViewResourceId, scanResults);
        this.scanResults = scanResults;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list supplies one and inflates list_item only when it
        // does not, so every field below must be rewritten on each call.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item, null);

        }
        MyScanResult o = scanResults.get(position);
        if (o != null) {
            WifiConfiguration configuration = WifiUtils.getWifiConfig(getContext(), o);

            TextView tt = v.findViewById(R.id.textViewSsid);
            // Each view is null-checked, so a layout without one of these fields simply skips it.
            if (tt != null) {
                tt.setText(o.getSsid());
            }

            TextView ttl = v.findViewById(R.id.textViewLevel);
            if (ttl != null) {
                ttl.setText(String.valueOf(o.getLevel()));
            }

            TextView ttc = v.findViewById(R.id.textViewChannel);
            if (ttc != null) {
                ttc.setText(String.valueOf(o.getChannel()));
            }

            TextView tts = v.findViewById(R.id.textViewStatus);
            if (tts != null) {
                // Status is reset to red not-connected first because a recycled row may still show
                // green; it turns green only when a saved configuration exists and its status is
                // CURRENT.
                tts.setText(getContext().getText(R.string.not_connected));
                tts.setTextColor(Color.RED);
                if (configuration != null) {
                    if (configuration.status == WifiConfiguration.Status.CURRENT) {
                        tts.setText(getContext().getText(R.string.connected));
                        tts.setTextColor(Color.GREEN);
                    }
                }

            }

            TextView ttCap = v.findViewById(R.id.textViewCapabilities);
            if (ttCap != null) {
                ttCap.setText(o.getCapabilities());
            }

        }
        return v;
    }
}
