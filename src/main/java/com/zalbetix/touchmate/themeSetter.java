/*
 * Offers eighteen theme tiles, nine plain and nine "Dot" variants, each tied to a fixed string
 * stored under "Theme" in the "myMenu" preferences. Every tile calls editGesture, which asks for
 * confirmation first. On Yes, the service targeted by i is stopped, the key is replaced and the
 * service is started again. On No, nothing is written and the service is left running. The ad
 * banner, custom action bar and finish-on-pause behave as on the settings screen.
 */
package com.zalbetix.touchmate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class themeSetter extends ActionBarActivity {
	/**
	 * Targets myMenu and is built in onCreate before any tile listener exists, so editGesture can
	 * always stop and start it.
	 */
	Intent i;
	SharedPreferences sharedPrefences;
	SharedPreferences.Editor editor;

	private LinearLayout theme_default, theme_red, theme_pink,
			 theme_classic, theme_yellow, theme_sun, theme_green,
			theme_ocean, theme_forest;
	private LinearLayout theme_defaultDot, theme_redDot, theme_pinkDot,
			theme_classicDot, theme_yellowDot, theme_sunDot, theme_greenDot,
			theme_oceanDot, theme_forestDot;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_setting);


		try {
			// Begins Google Add.
			final LinearLayout rootLayout = (LinearLayout) findViewById(R.id.adLayout);
			final AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					rootLayout.addView(adView, 0);
				}
			});

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			// Ends Google Add.
		} catch (Exception e) {
			e.printStackTrace();
		}


		try {
			ActionBar actionBar = getSupportActionBar();
			View v = getLayoutInflater().inflate(R.layout.actionbar_layout,
					null);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setCustomView(v);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
					| ActionBar.DISPLAY_HOME_AS_UP);
			actionBar.show();
		} catch (Exception e) {
		}

		i = new Intent(this, myMenu.class);

		// Tile ids and stored values differ: theme_default saves "Blue" and theme_classic saves
		// "Black", and the other plain tiles save their own colour name.
		theme_default = (LinearLayout) findViewById(R.id.theme_default);
		theme_default.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("NewApi")
			public void onClick(View arg0) {
				editGesture("Blue");
			}
		});

		theme_red = (LinearLayout) findViewById(R.id.theme_red);
		theme_red.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				editGesture("Red");
			}
		});

		theme_pink = (LinearLayout) findViewById(R.id.theme_pink);
		theme_pink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editGesture("Pink");
			}
		});

		theme_classic = (LinearLayout) findViewById(R.id.theme_classic);
		theme_classic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editGesture("Black");
			}
		});

		theme_ocean = (LinearLayout) findViewById(R.id.theme_ocean);
		theme_ocean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editGesture("Ocean");
			}
		});

		theme_yellow = (LinearLayout) findViewById(R.id.theme_yellow);
		theme_yellow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editGesture("Yellow");
			}
		});

		theme_sun = (LinearLayout) findViewById(R.id.theme_sun);
		theme_sun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editGesture("Sun");
			}
		});

		theme_green = (LinearLayout) findViewById(R.id.theme_green);
		theme_green.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editGesture("Green");
			}
		});

		theme_forest = (LinearLayout) findViewById(R.id.theme_forest);
		theme_forest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editGesture("Forest");
			}
		});

		// Each Dot tile saves its plain counterpart's value with "Dot" appended, e.g.
		// theme_defaultDot saves "BlueDot".
		theme_defaultDot = (LinearLayout) findViewById(R.id.theme_defaultDot);
		theme_defaultDot.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("NewApi")
			public void onClick(View arg0) {
				editGesture("BlueDot");
			}
		});

		theme_redDot = (LinearLayout) findViewById(R.id.theme_redDot);
		theme_redDot.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				editGesture("RedDot");
			}
		});

		theme_pinkDot = (LinearLayout) findViewById(R.id.theme_pinkDot);
		theme_pinkDot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editGesture("PinkDot");
			}
		});

		theme_classicDot = (LinearLayout) findViewById(R.id.theme_classicDot);
		theme_classicDot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editGesture("BlackDot");
			}
		});

		theme_oceanDot = (LinearLayout) findViewById(R.id.theme_oceanDot);
		theme_oceanDot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editGesture("OceanDot");
			}
		});

		theme_yellowDot = (LinearLayout) findViewById(R.id.theme_yellowDot);
		theme_yellowDot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editGesture("YellowDot");
			}
		});

		theme_sunDot = (LinearLayout) findViewById(R.id.theme_sunDot);
		theme_sunDot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editGesture("SunDot");
			}
		});

		theme_greenDot = (LinearLayout) findViewById(R.id.theme_greenDot);
		theme_greenDot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editGesture("GreenDot");
			}
		});

		theme_forestDot = (LinearLayout) findViewById(R.id.theme_forestDot);
		theme_forestDot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editGesture("ForestDot");
			}
		});

	}

	/**
	 * Takes the theme string from the tapped tile and changes nothing until the user confirms in
	 * the dialog; e.g. confirming Ocean leaves "Theme" = "Ocean" and the service restarted.
	 */
	@SuppressLint("NewApi")
	private void editGesture(final String color) {

		new AlertDialog.Builder(this)
				.setTitle("Touchmate")
				.setMessage("Are you sure you want to change theme?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The service is stopped before the writes and started after both
								// commits, so its next start comes only once "Theme" holds the new
								// value.
								stopService(i);
								sharedPrefences = getSharedPreferences("myMenu",
										MODE_PRIVATE);
								editor = sharedPrefences.edit();
								// The remove and the put are committed separately, so for the
								// moment between the two commits "Theme" is absent.
								editor.remove("Theme");
								editor.commit();

								sharedPrefences = getSharedPreferences("myMenu",
										MODE_PRIVATE);
								editor = sharedPrefences.edit();
								editor.putString("Theme", color);
								editor.commit();
								startService(i);
							}
						}).setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							// Choosing No only closes the dialog: the preference and the running
							// service stay as they were.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setIcon(android.R.drawable.ic_dialog_alert).show();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing on pause also takes down a confirmation dialog left open, without saving
		// anything.
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_themeback, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Every menu item, the up arrow included, is treated as back.
		onBackPressed();
		return true;
	}

}
