/*
 * Sets up the home-screen widget. Each update inflates the widget layout, binds its button to a
 * pending intent that opens WifiNetworkChangerActivity, and pushes the same views to every widget
 * id passed in.
 */
package de.ixtalia.wifinetworkchanger;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class WifiNetworkChangerWidgetProvider extends AppWidgetProvider {

    private static final String TAG = WifiNetworkChangerWidgetProvider.class.getName();

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.widget);
        Intent clickIntent = new Intent(context, WifiNetworkChangerActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across updates,
        // refreshing its extras.
        PendingIntent clickPI = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        widget.setOnClickPendingIntent(R.id.button, clickPI);
        appWidgetManager.updateAppWidget(appWidgetIds, widget);
    }
}
