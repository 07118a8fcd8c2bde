/*
 * Lists nearby Wi-Fi networks under a banner ad, and keeps an interstitial ad loaded. onCreate
 * gets the WifiManager and calls scanWifi, which asks scanNetworks to start a scan, stores the
 * manager's current results in the shared results field and binds a new ScanResultsAdapter to the
 * list. WifiReceiver is registered in onResume and unregistered in onPause, and it repeats the
 * read-and-rebind step on each scan-results broadcast. manager must be set before the first
 * scanWifi call, because every later step reads it.
 */
package com.dortevex.prank;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class MainActivity extends Activity {

    /**
     * ScanResultsAdapter overwrites this with the formatted SSID of each row it binds, so it holds
     * the last row drawn, not a chosen network.
     */
    static String network_name = "fast";

    private static final int ABOUT_DIALOG = 0;

    private WifiManager manager;
    private WifiReceiver receiver;
    private ListView networksList;
    private ScanResultsAdapter adapter;
    /**
     * Shared with WifiReceiver, which replaces it on each scan broadcast.
     */
    private List<ScanResult> results;
    private AdView adview;
    private LinearLayout adLayout;

    InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Create the adView
        adview = new AdView(this);
        adview.setAdSize(AdSize.BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMobInterstitialId));
        requestNewInterstitial();
        // Each dismissal requests a new interstitial, so one is loading or loaded for the next
        // show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                requestNewInterstitial();
                super.onAdClosed();
            }
        });

        this.manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        this.receiver = new WifiReceiver();

        this.scanWifi();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        try {
            // Registration and the rescan share one try block, so an exception from either is
            // swallowed and the activity still resumes.
            registerReceiver(this.receiver, new IntentFilter(
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            this.scanWifi();
        } catch (Exception e) {
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            // unregisterReceiver throws if the receiver is not registered; in that case the catch
            // skips the rescan after it.
            unregisterReceiver(this.receiver);
            this.scanWifi();
        } catch (Exception e) {
        }

        super.onPause();
    }

    public void scanNetworks() {
        // The results are read right after the request, so they are the ones the manager already
        // holds; fresh ones arrive later through WifiReceiver.
        boolean scanStarted = this.manager.startScan();

        if (scanStarted) {
            this.results = this.manager.getScanResults();
        } else {
            // When the scan request is refused, the toast names the current Wi-Fi state and
            // results keeps its previous value.
            switch (this.manager.getWifiState()) {
                case WifiManager.WIFI_STATE_DISABLING:
                    Toast.makeText(this, R.string.wifi_disabling_msg,
                            Toast.LENGTH_LONG).show();
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    Toast.makeText(this, R.string.wifi_disabled_msg,
                            Toast.LENGTH_LONG).show();
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    Toast.makeText(this, R.string.wifi_enabling_msg,
                            Toast.LENGTH_LONG).show();
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    Toast.makeText(this, R.string.wifi_enabled_msg,
                            Toast.LENGTH_LONG).show();
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    Toast.makeText(this, R.string.wifi_unknown_state_msg,
                            Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    private void scanWifi() {
        // With Wi-Fi off, nothing is scanned and the list keeps its current adapter.
        if (this.manager.isWifiEnabled()) {
            this.scanNetworks();
            networksList = (this.networksList == null) ? (ListView) findViewById(R.id.lstNetworks) : this.networksList;
            // A new adapter is built on every call instead of updating the old one.
            adapter = new ScanResultsAdapter(this, results);
            this.networksList.setAdapter(adapter);
        } else {
            Toast.makeText(this, R.string.wifi_is_not_enabled_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    class WifiReceiver extends BroadcastReceiver {
        public List<ScanResult> getResults() {
            return MainActivity.this.results;
        }

        public WifiManager getManager() {
            return MainActivity.this.manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Runs on the main thread for each broadcast and rebuilds the list the same way
                // scanWifi does; any exception is dropped.
                MainActivity.this.results = MainActivity.this.manager
                        .getScanResults();
                MainActivity.this.adapter = new ScanResultsAdapter(MainActivity.this,
                        MainActivity.this.results);
                MainActivity.this.networksList = (MainActivity.this.networksList == null) ? (ListView) findViewById(R.id.lstNetworks) : MainActivity.this.networksList;
                MainActivity.this.networksList.setAdapter(MainActivity.this.adapter);
            } catch (Exception e) {
            }
        }
    }

}
