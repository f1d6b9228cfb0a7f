/*
 * Lists nearby WiFi networks and lets the user connect to a saved one by tapping it. A scan starts
 * in loadApp on creation, from the reload menu item, or when the accelerometer detects a shake.
 * loadApp sets isScanningInProgress, shows a progress dialog, registers a WiFiScanReceiver and
 * starts the scan. The receiver calls updateList, which unregisters it, closes the dialog,
 * installs the adapter and clears the flag. When WiFi is off, only a not-connected layout is shown
 * and no scan runs.
 */
package de.ixtalia.wifinetworkchanger;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import de.ixtalia.wifinetworkchanger.beans.MyScanResult;
import de.ixtalia.wifinetworkchanger.beans.StateEnum;

import java.util.List;

public class WifiNetworkChangerActivity extends ListActivity implements SensorEventListener {

    private static final String TAG = WifiNetworkChangerActivity.class.getName();

	/**
	 * Shake speed limit used in onSensorChanged; with readings 100 ms apart, the summed axes must
	 * change by more than 8 to exceed it, since 8 / 100 * 10000 = 800.
	 */
	private static final int SHAKE_THRESHOLD = 800;

    private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    private SensorManager mSensorManager;

    private Sensor mAccelerometer;

    /**
     * Starting at -1 makes the first sensor event pass the 100 ms gate with a very large time
     * delta, so its computed speed stays tiny and it cannot trigger a scan.
     */
    private long lastUpdate = -1;

    private float last_x, last_y, last_z;

    /**
     * True from the start of loadApp until updateList runs or WiFi turns out to be off; shakes are
     * ignored while it is set, and onDestroy uses it to clean up.
     */
    private boolean isScanningInProgress;

    private WiFiScanReceiver receiver;

    private ProgressDialog dialog;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initAccelerometer();

        loadApp();
    }

    /**
     * Inflates the options menu
     * @param menu menu
     * @return boolean
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
        return true;
    }

    /**
     * Refresh
     * @param item item
     * @return whether the item was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        switch (item.getItemId()) {
            // Reload simply reruns loadApp, rebuilding the layout and starting a new scan.
            case R.id.itemreload:
                loadApp();
                isHandled = true;
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    /**
     * Stop listener
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops accelerometer events while the activity is not in the foreground; onResume
        // registers again.
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register this class as a listener for the accelerometer sensor
        boolean accelSupported = mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
        if (!accelSupported) {
            // no accelerometer on this device
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // A scan still pending here would leave its receiver registered and its dialog showing.
        if (isScanningInProgress) {
            unregisterReceiver(receiver);
            dialog.dismiss();
        }
        super.onDestroy();
    }

    public void onSensorChanged(SensorEvent se) {
        if (se.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
		long curTime = System.currentTimeMillis();
		// only allow one update every 100ms.
		if ((curTime - lastUpdate) > 100) {
			long diffTime = (curTime - lastUpdate);
			lastUpdate = curTime;

            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
			// Uses the change in the sum of the three axes, not per-axis changes, divided by
			// elapsed milliseconds and scaled by 10000.
			float speed = Math.abs(x+y+z - last_x - last_y - last_z) / diffTime * 10000;

            if (!isScanningInProgress && speed > SHAKE_THRESHOLD) {
                loadApp();
            }
            // Last values are stored only for events that passed the 100 ms gate, so the next
            // delta spans the same interval.
            last_x = x;
            last_y = y;
            last_z = z;
		}
	}

    private void loadApp() {

        isScanningInProgress = true;

        // Layout depends on WiFi state: main with list, dialog and ad when on, main_not_connected
        // otherwise; setContentView runs on every call, replacing the previous screen.
        StateEnum stateEnum = WifiUtils.getWifiState(getApplicationContext());
        if (stateEnum == StateEnum.WIFI_ON) {
            setContentView(R.layout.main);
            dialog = ProgressDialog.show(this, getText(R.string.scanning), getText(R.string.wait), true);
            scanWifi();

            loadAd();

        } else {
            setContentView(R.layout.main_not_connected);

            isScanningInProgress = false;
        }
    }

    private void loadAd() {
        AdView adView = findViewById(R.id.adView);
        if (adView != null) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            // Add test devices.
            String[] testdevices = getResources().getStringArray(R.array.ad_testdevices);
            // Each device id from the ad_testdevices array resource is registered as a test device
            // before the request is built.
            for (String testdevice : testdevices) {
                adRequestBuilder.addTestDevice(testdevice);
            }

            // Initiate a generic request to load it with an ad.
            adView.loadAd(adRequestBuilder.build());
        }
    }

    private void initAccelerometer() {
        // get a Reference to the SensorManager service
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void scanWifi() {
        // A new receiver per scan is stored in the field so updateList and onDestroy can
        // unregister it; it must be registered before startScan so the results broadcast is not
        // missed.
        receiver = new WiFiScanReceiver(this);
        registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void updateList(final List<MyScanResult> results) {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; it is swallowed so the list is still shown.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // nothing to do
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ListView listView = getListView();
        listView.setAdapter(new ScanResultArrayAdapter(WifiNetworkChangerActivity.this, R.layout.list_item, results));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WifiManager wifiManager = WifiUtils.getWifiManager(getApplicationContext());
                // Reads from the same results list given to the adapter, so the position maps to
                // the tapped row.
                MyScanResult scanResult = results.get(position);
                WifiConfiguration wifiConfiguration = WifiUtils.getWifiConfig(WifiNetworkChangerActivity.this, scanResult);
                if (wifiConfiguration != null) {
                    // Passing true asks WifiManager to disable the other saved networks while
                    // enabling this one.
                    boolean success = wifiManager.enableNetwork(wifiConfiguration.networkId, true);
                    if (success) {
                        // Only rows currently on screen are children of the list, so they are all
                        // reset to red here; rows scrolled into view later get their status from
                        // getView.
                        int childCount = parent.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = parent.getChildAt(i);
                            TextView tts = childAt.findViewById(R.id.textViewStatus);
                            if (tts != null) {
                                tts.setText(getApplicationContext().getText(R.string.not_connected));
                                tts.setTextColor(Color.RED);
                            }
                        }

                        TextView tts = view.findViewById(R.id.textViewStatus);
                        if (tts != null) {
                            tts.setText(getApplicationContext().getText(R.string.connected));
                            tts.setTextColor(Color.GREEN);
                        }

                        Toast.makeText(getApplicationContext(), getText(R.string.verbinde_mit) + " " + wifiConfiguration.SSID, Toast.LENGTH_SHORT).show();
                        
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getText(R.string.config_not_found), Toast.LENGTH_SHORT).show();
                }
            }
        });

        isScanningInProgress = false;
    }
}
