/*
 * Robolectric tests of WifiNetworkChangerActivity's scan list. setUp turns Wi-Fi on and gives the
 * shadow WifiManager three scan results. Each test starts the activity through start(), which also
 * idles the main looper and lays out the list so its rows exist as child views. Tests change
 * stored configurations, Wi-Fi state or later scan results through the same WifiManager. They then
 * check row texts, status colours, the toast, the dialog and which network id was last enabled. A
 * custom shadow covers Wi-Fi being turned off after the list is built, and a simulated shake
 * covers rescans from the accelerometer.
 */
package de.ixtalia.wifinetworkchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

/** Starts WifiNetworkChangerActivity under Robolectric, which stands in for the phone's Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class WifiNetworkChangerActivityTest {

    /**
     * Taken from the application in setUp. The state set on its shadow is what the activity's list
     * is built from, which every row-count assertion relies on.
     */
    private WifiManager wifiManager;

    @Before
    public void setUp() {
        wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        // Two reports of Home on channel 6 are one network; Cafe is the weaker second one.
        scanResults(scanResult("Cafe", "[ESS]", 2412, -80),
                scanResult("Home", "[WPA2-PSK]", 2437, -50),
                scanResult("Home", "[WPA2-PSK]", 2437, -70));
    }

    @Test
    public void startListsEachNetworkOnceStrongestFirst() {
        WifiNetworkChangerActivity activity = start().get();

        ListView list = activity.getListView();
        assertEquals(2, list.getCount());
        // Home's -50 reading is kept over its -70 duplicate. 2437 MHz shows as channel 6 and 2412
        // MHz as channel 1, and with no stored networks every status is red.
        assertRow(list, 0, "Home", "-50", "6", "[WPA2-PSK]", "not connected", Color.RED);
        assertRow(list, 1, "Cafe", "-80", "1", "[ESS]", "not connected", Color.RED);
        // This is non-null only if the activity showed some dialog, and it must be closed by the
        // time start has returned.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2 networks found, strongest: Home", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanWithoutResultsToastsNoNetworksFound() {
        scanResults();
        WifiNetworkChangerActivity activity = start().get();
        // Robolectric sends the results broadcast only when it holds results, so it is sent here.
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, activity.getListView().getCount());
        assertEquals("No networks found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWithWifiOffShowsNotConnectedAndScansNothing() {
        wifiManager.setWifiEnabled(false);
        WifiNetworkChangerActivity activity = start().get();

        TextView empty = activity.findViewById(android.R.id.empty);
        assertEquals("Wi-Fi is off", empty.getText().toString());
        // With Wi-Fi off no adapter is set, so the list shows its empty view instead.
        assertNull(activity.getListAdapter());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void tapOnStoredNetworkConnectsAndMarksOnlyItGreen() {
        WifiConfiguration current = configuration("\"Home\"");
        // CURRENT marks Home as the connected network, so row 0 is green before any tap.
        current.status = WifiConfiguration.Status.CURRENT;
        wifiManager.addNetwork(current);
        int networkId = wifiManager.addNetwork(configuration("\"Cafe\""));
        ListView list = start().get().getListView();
        assertStatus(list, 0, "connected", Color.GREEN);
        assertStatus(list, 1, "not connected", Color.RED);

        // Row 1 is Cafe, since Home sorts first on its stronger level. The tap must enable the id
        // addNetwork returned and move the green status from Home to Cafe.
        clickRow(list, 1);

        assertEquals(networkId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
        assertStatus(list, 0, "not connected", Color.RED);
        assertStatus(list, 1, "connected", Color.GREEN);
        assertEquals("Connecting to \"Cafe\"", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnNetworkWithoutStoredConfigurationConnectsNothing() {
        ListView list = start().get().getListView();

        clickRow(list, 0);

        // Null means enableNetwork was never called, since no stored SSID matches Home.
        assertNull(shadowOf(wifiManager).getLastEnabledNetwork());
        assertStatus(list, 0, "not connected", Color.RED);
        assertEquals("No stored configuration for this network", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The custom shadow replaces Robolectric's WifiManager shadow for this test only. Wi-Fi is
     * turned off after the rows exist, so the tap sees a null configuration list and must report
     * it the same way as a missing configuration.
     */
    @Test
    @Config(shadows = ShadowWifiManagerWithoutListWhileOff.class)
    public void tapAfterWifiIsTurnedOffConnectsNothing() {
        wifiManager.addNetwork(configuration("\"Home\""));
        ListView list = start().get().getListView();
        wifiManager.setWifiEnabled(false);

        clickRow(list, 0);

        assertNull(shadowOf(wifiManager).getLastEnabledNetwork());
        assertEquals("No stored configuration for this network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadMenuShowsNewScan() {
        WifiNetworkChangerActivity activity = start().get();
        // These results are set after start, so only a new scan from the menu can show Office.
        scanResults(scanResult("Office", "[WPA2-EAP]", 2462, -40));

        shadowOf(activity).clickMenuItem(R.id.itemreload);
        // Idling runs whatever the menu item queued on the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.getListView();
        assertEquals(1, list.getCount());
        assertEquals("Office", text(list, 0, R.id.textViewSsid).getText().toString());
    }

    @Test
    public void shakeScansAgainOnlyWhileResumed() throws InterruptedException {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer must exist before start so the activity has a sensor to register for
        // when it resumes.
        shadowOf(sensorManager).addSensor(accelerometer);
        ActivityController<WifiNetworkChangerActivity> controller = start();
        WifiNetworkChangerActivity activity = controller.get();
        scanResults(scanResult("Office", "[WPA2-EAP]", 2462, -40));

        shake(sensorManager, accelerometer);
        assertEquals(1, activity.getListView().getCount());

        controller.pause();
        scanResults(scanResult("Garden", "[ESS]", 2472, -60), scanResult("Office", "[WPA2-EAP]", 2462, -40));
        shake(sensorManager, accelerometer);
        // The list still has one row although two networks are now reported, because after pause
        // no shake leads to a rescan.
        assertEquals(1, activity.getListView().getCount());
    }

    /** Gives no list of stored networks while Wi-Fi is off, as a phone's WifiManager may. */
    @Implements(WifiManager.class)
    public static class ShadowWifiManagerWithoutListWhileOff extends ShadowWifiManager {
        @Implementation
        @Override
        protected List<WifiConfiguration> getConfiguredNetworks() {
            // While Wi-Fi is on, Robolectric's stored list is returned unchanged.
            return isWifiEnabled() ? super.getConfiguredNetworks() : null;
        }
    }

    /** Two readings more than 100 ms apart whose axis sum changes by 30, sent as a SensorManager sends them. */
    private static void shake(SensorManager sensorManager, Sensor accelerometer) throws InterruptedException {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.8f}).build());
        // This is a real 120 ms sleep, enough to clear the 100 ms gap between readings. The axis
        // sum goes from 9.8 to 39.8.
        Thread.sleep(120);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {10f, 10f, 19.8f}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<WifiNetworkChangerActivity> start() {
        // setup drives the activity through create, start, resume and visible, and the idle then
        // runs anything queued during those steps.
        ActivityController<WifiNetworkChangerActivity> controller = Robolectric.buildActivity(WifiNetworkChangerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A ListView makes no child views until it is laid out, so getChildAt in the helpers below
        // would return null. An 800 px height fits every row the tests use.
        controller.get().getListView().layout(0, 0, 480, 800);
        return controller;
    }

    private void scanResults(ScanResult... results) {
        // The results are copied into a new ArrayList. With no arguments, the shadow reports an
        // empty scan.
        shadowOf(wifiManager).setScanResults(new ArrayList<ScanResult>(Arrays.asList(results)));
    }

    private static ScanResult scanResult(String ssid, String capabilities, int frequency, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.frequency = frequency;
        result.level = level;
        return result;
    }

    private static WifiConfiguration configuration(String quotedSsid) {
        WifiConfiguration configuration = new WifiConfiguration();
        // Stored SSIDs keep their quotes while scan results carry bare names such as Home, so
        // callers pass the quoted form.
        configuration.SSID = quotedSsid;
        // ENABLED is the default here, and a test that needs a connected network overrides it with
        // CURRENT.
        configuration.status = WifiConfiguration.Status.ENABLED;
        return configuration;
    }

    private static void clickRow(ListView list, int position) {
        // The row's position is also passed as its id, and performItemClick calls the list's item
        // click listener.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static void assertRow(ListView list, int position, String ssid, String level, String channel,
            String capabilities, String status, int statusColor) {
        assertEquals(ssid, text(list, position, R.id.textViewSsid).getText().toString());
        assertEquals(level, text(list, position, R.id.textViewLevel).getText().toString());
        assertEquals(channel, text(list, position, R.id.textViewChannel).getText().toString());
        assertEquals(capabilities, text(list, position, R.id.textViewCapabilities).getText().toString());
        assertStatus(list, position, status, statusColor);
    }

    private static void assertStatus(ListView list, int position, String status, int statusColor) {
        TextView statusView = text(list, position, R.id.textViewStatus);
        assertEquals(status, statusView.getText().toString());
        assertEquals(statusColor, statusView.getCurrentTextColor());
    }

    private static TextView text(ListView list, int position, int id) {
        // getChildAt counts visible children. That index equals the adapter position only because
        // the list starts at the top and all rows fit.
        return list.getChildAt(position).findViewById(id);
    }
}
