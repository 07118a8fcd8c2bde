/*
 * Plays a scripted scanning transcript for the network named in the incoming network_name extra,
 * then shows a randomly built password in a dialog. onCreate sets up a banner ad and an
 * interstitial, then starts two things that run side by side. execTask shows a progress dialog for
 * nine seconds, and sliderAnimation appends lines to a text view on a 100 ms tick. When the wait
 * ends, the interstitial is shown if loaded and passwordDialog opens. Either of the dialog's
 * buttons shows the interstitial again if loaded and then finishes the activity.
 */
package com.dortevex.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class ScanningActivity extends Activity {

	private ProgressDialog dialog;
	private ProgressDialog pd;
	private Context context;
	private String text_scan;
	private TextView tv_scannning;
	Typeface tf;
	private AdView adview;
	private LinearLayout adLayout;
	InterstitialAd mInterstitialAd;
	/**
	 * Tick counter for sliderAnimation. Each 100 ms tick adds one, so tick 64 arrives about 6.4 s
	 * after onCreate.
	 */
	private int count = 0;

	/**
	 * Cleared at tick 64, which stops both the appends and the re-posting.
	 */
	boolean script_running = true;

	String network_name = "";

	/**
	 * Character pools for passwordDialog: alphabets has 37 entries and numbers has 10.
	 */
	String[] alphabets = { "a", "b", "c", "S", "d", "R", "e", "V", "f", "g",
			"Q", "h", "i", "j", "k", "U", "l", "m", "M", "n", "0", "Z", "p",
			"L", "q", "r", "J", "s", "P", "t", "u", "v", "w", "x", "T", "y",
			"z" };

	String[] numbers = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanning_activity);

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
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				requestNewInterstitial();
				super.onAdClosed();
			}
		});

		context = this;
		try {

			// getExtras() is null when the activity starts without extras; the catch then leaves
			// network_name at its initial value.
			network_name = getIntent().getExtras().getString("network_name");

		} catch (Exception e) {
			e.printStackTrace();
		}

		tv_scannning = (TextView) findViewById(R.id.tv_scannning);
		// createFromAsset throws if the font asset is missing, which would end onCreate before
		// either task starts.
		tf = Typeface.createFromAsset(getAssets(), "VeraMono.ttf");
		tv_scannning.setTypeface(tf);

		// The transcript finishes near 6.4 s, before the 9 s wait ends and the progress dialog is
		// dismissed.
		execTask();

		sliderAnimation();
	}

	// slider animation for scanning text
	private void sliderAnimation() {

		// A new Handler on the main thread is created for every tick.
		Handler handler = new Handler();

		// The method re-posts itself on every tick until script_running turns false at the end
		// of the sequence.
		handler.postDelayed(new Runnable() {

			public void run() {

				count++;

				if (script_running) {

					// This wrap only matters if script_running is still true past 69. Count 64 sets
					// it false first, so in practice the sequence plays once.
					if (count > 69) {
						count = 1;
					}

					if (count == 1) {
						// Tick 1 starts text_scan, and every later tick appends to it, so it must
						// run before tick 4.
						text_scan = "welcome " + network_name + "!\n";
						tv_scannning.setText(text_scan);
					}

					if (count == 4) {
						text_scan = text_scan.concat("\n cck6-1.gar.bz\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 7) {
						text_scan = text_scan.concat("autoplfy-ng - 20....\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 10) {
						text_scan = text_scan.concat("getting mac-pin 62382078\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 13) {
						text_scan = text_scan
								.concat("Getting WIFI-T request started-wifi\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 16) {
						text_scan = text_scan.concat("Geting unique pin on it\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 19) {
						text_scan = text_scan
								.concat("Dispatching network response Wifi Plus\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 22) {
						text_scan = text_scan
								.concat("Hacking security checks.....\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 25) {
						text_scan = text_scan.concat("Analysing signals...\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 28) {
						text_scan = text_scan.concat("getting MAC\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 31) {
						text_scan = text_scan.concat("FD:34:AS:B9:77:GJ\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 34) {
						text_scan = text_scan.concat("Detecting "
								+ network_name + "....\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 37) {
						text_scan = text_scan
								.concat("Data Collection from server....\n");
						tv_scannning.setText(text_scan);
					}

					// After tick 37 the gaps widen, so later lines appear 0.2 to 0.7 s apart
					// instead of 0.3 s.
					if (count == 42) {
						text_scan = text_scan.concat("Down fall the server\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 46) {
						text_scan = text_scan
								.concat("getting authetication response from server\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 50) {
						text_scan = text_scan
								.concat("Association successful cracking\n\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 57) {
						text_scan = text_scan
								.concat("Analyzing Data....\n\n\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 62) {
						text_scan = text_scan
								.concat("Congratulations.......\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 64) {
						text_scan = text_scan.concat("Successfully Hacked \n"
								+ network_name);
						tv_scannning.setText(text_scan);
						// Stops further appends and ends the loop.
						script_running = false;
					}
				}

				// Checked after the tick's work, so the tick that clears the flag posts no further
				// run.
				if (script_running) {
					sliderAnimation();
				}
			}
		}, 100);

	}

	public void passwordDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Password");
		Random ran = new Random();
		String pass = "";
		// Builds 8 characters: indices 0–4 come from alphabets and 5–7 from numbers. Example
		// output: "aRkZt408".
		for (int i = 0; i < 8; i++) {
			if (i < 5) {
				// nextInt(n) returns 0..n-1, so the index is always in bounds.
				int alph_no = ran.nextInt(alphabets.length);
				pass = pass + alphabets[alph_no];
			} else {
				int num_no = ran.nextInt(numbers.length);
				pass = pass + numbers[num_no];
			}
		}
		builder.setMessage(pass);
		final String password = pass;
		// Not cancelable, so only the two buttons close the dialog, and both finish the activity.
		builder.setCancelable(false);
		builder.setNegativeButton("Copy",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						// "Password" is the clip's label; the copied text is the generated
						// password.
						clipboard.setPrimaryClip(ClipData.newPlainText("Password", password));
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
						dialog.cancel();
						finish();
					}
				});

		builder.setPositiveButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
						dialog.cancel();
						finish();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	private void execTask() {
		// onPreExecute and onPostExecute run on the main thread and doInBackground runs on a
		// worker thread, so the 9000 ms sleep does not hold up the transcript ticks.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(context);
				pd.setTitle("Processing...");
				pd.setMessage("Please wait.");
				pd.setCancelable(false);
				pd.setIndeterminate(true);
				pd.show();
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				try {
					Thread.sleep(9000);

				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// pd is assigned in onPreExecute, so this check passes whenever that ran. The
				// password dialog is created before the progress dialog is dismissed.
				if (pd != null) {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}

					passwordDialog();
					pd.dismiss();
				}

			}

		};

		task.execute((Void[]) null);
	}

	private void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Shows the shared dialog field before an empty background step and dismisses it afterwards.
	 */
	private class WebTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(ScanningActivity.this, "",
					"Applying Effect ...", true);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
		}
	}

}
