/*
 * Robolectric tests of MainActivity: each test configures the shadow WifiManager's state or scan
 * results, builds and sets up the activity, and drains the main looper. It then checks the list
 * rows, the toast, the intent a tapped row starts, or the refresh after a scan broadcast. In every
 * test, results and state are set before start(), and the test expects setup to read them. The
 * static helpers are package-visible because ScanningActivityTest reuses them to reach
 * ScanningActivity through a tapped row.
 */
package com.dortevex.prank;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each test configures the scan results, Wi-Fi state and startScan outcome through this shadow
     * of the application's WifiManager.
     */
    static ShadowWifiManager wifi() {
        return shadowOf((WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE));
    }

    /**
     * Builds one ScanResult per SSID in order, all on frequency 2412 with the same capabilities
     * string.
     */
    static List<ScanResult> networks(String... ssids) {
        ScanResult[] results = new ScanResult[ssids.length];
        for (int i = 0; i < ssids.length; i++) {
            // The BSSID's last digit and the signal level come from the index: four names give
            // levels -55, -65, -75 and -85, so the first result is the strongest.
            results[i] = ShadowScanResult.newInstance(ssids[i], "00:00:00:00:00:0" + i,
                    "[WPA2-PSK-CCMP]", -55 - 10 * i, 2412);
        }
        return Arrays.asList(results);
    }

    static MainActivity start() {
        // setup() runs the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted during setup so that rows and toasts exist before any assertion.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static ListView list(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.lstNetworks);
    }

    static View row(MainActivity activity, int position) {
        // getChildAt counts attached child views, so a row index equals an adapter position only
        // while nothing has scrolled, which holds for these short lists.
        return list(activity).getChildAt(position);
    }

    static String shownName(View row) {
        return ((TextView) row.findViewById(R.id.txtSSID)).getText().toString();
    }

    @Test
    public void listsEveryNetworkWithItsBandIconAndTheBanner() {
        wifi().setScanResults(networks("Alpha", "Bravo", "Charlie", "Delta"));
        MainActivity activity = start();

        // The icons are expected in the same order as the levels from networks(): the strongest
        // row (-55) gets icon4 and the weakest (-85) gets icon1.
        int[] icons = { R.drawable.icon4, R.drawable.icon3, R.drawable.icon2, R.drawable.icon1 };
        String[] ssids = { "Alpha", "Bravo", "Charlie", "Delta" };
        assertEquals(4, list(activity).getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View row = row(activity, i);
            // Each row shows the SSID formatted through ssid_msg, not the raw name.
            assertEquals(activity.getString(R.string.ssid_msg, ssids[i]), shownName(row));
            assertEquals(activity.getString(R.string.capabilities_msg, "[WPA2-PSK-CCMP]"),
                    ((TextView) row.findViewById(R.id.txtcapabilities)).getText().toString());
            ImageView icon = (ImageView) row.findViewById(R.id.wifi_Level);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        LinearLayout adLayout = (LinearLayout) activity.findViewById(R.id.adLayout);
        // The banner is expected as the first child of adLayout.
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void wifiOffShowsItsToastAndDoesNotScan() {
        wifi().setWifiState(WifiManager.WIFI_STATE_DISABLED);
        wifi().setScanResults(networks("Alpha"));
        MainActivity activity = start();

        assertEquals(activity.getString(R.string.wifi_is_not_enabled_msg),
                ShadowToast.getTextOfLatestToast());
        // With Wi-Fi disabled no adapter is set at all, which differs from an empty one.
        assertNull(list(activity).getAdapter());
    }

    @Test
    public void scanThatDoesNotStartShowsTheWifiStateToast() {
        // Wi-Fi stays enabled but startScan fails, so the enabled toast appears and, with no
        // results set, the adapter is empty.
        wifi().setStartScanSucceeds(false);
        MainActivity activity = start();

        assertEquals(activity.getString(R.string.wifi_enabled_msg),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity).getAdapter().getCount());
    }

    @Test
    public void tappingARowStartsScanningWithItsShownName() {
        wifi().setScanResults(networks("Alpha", "Bravo"));
        MainActivity activity = start();

        View row = row(activity, 1);
        row.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanningActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries the row's displayed text, for example ssid_msg applied to "Bravo", not
        // the bare SSID.
        assertEquals(shownName(row), started.getStringExtra("network_name"));
    }

    @Test
    public void scanResultsBroadcastShowsTheNewNetworks() {
        wifi().setScanResults(networks("Alpha"));
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.ssid_msg, "Alpha"), shownName(row(activity, 0)));

        wifi().setScanResults(networks("Echo", "Foxtrot", "Golf"));
        // The results are swapped first so that the receiver reads the new three; idle() then
        // delivers the broadcast and the list refresh.
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(getMainLooper()).idle();

        assertEquals(3, list(activity).getAdapter().getCount());
        String[] ssids = { "Echo", "Foxtrot", "Golf" };
        for (int i = 0; i < 3; i++) {
            assertEquals(activity.getString(R.string.ssid_msg, ssids[i]), shownName(row(activity, i)));
        }
    }
}
