/*
 * Robolectric tests of the two components started from the manifest. The first builds a widget
 * from WifiNetworkChangerWidgetProvider with layout widget, clicks its button and checks which
 * activity the click started. The second gives the shadow WifiManager a connection address and
 * broadcasts that Wi-Fi is enabled. It then lets the main looper deliver that broadcast and
 * searches Robolectric's captured log for the debug line WifiUtils writes for the widget update.
 */
package de.ixtalia.wifinetworkchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Log;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

/** The components that Android starts from the manifest: the home-screen widget and the Wi-Fi state receiver. */
@RunWith(RobolectricTestRunner.class)
public class WidgetAndWifiStateTest {

    @Test
    public void widgetButtonOpensActivity() {
        Application application = RuntimeEnvironment.getApplication();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(application);
        // createWidget runs the provider for a new widget id, so the button's click handling is
        // whatever the provider attached to its views.
        int widgetId = shadowOf(appWidgetManager).createWidget(WifiNetworkChangerWidgetProvider.class, R.layout.widget);

        shadowOf(appWidgetManager).getViewFor(widgetId).findViewById(R.id.button).performClick();

        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(WifiNetworkChangerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void wifiStateChangeReachesUpdateWidget() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) application.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        application.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // Broadcasts are queued on the main looper, so without idling no receiver has run yet when
        // the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(WifiUtils.class.getName())) {
            // The expected message carries the integer form of the address set above. Because of
            // |=, the flag stays true once any debug item under the WifiUtils tag matches.
            logged |= item.type == Log.DEBUG && item.msg.equals("updateWidget(state): " + wifiInfo.getIpAddress());
        }
        assertTrue(logged);
    }
}
