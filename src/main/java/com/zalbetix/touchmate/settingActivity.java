/*
 * Shows a settings screen with a banner ad, a custom action bar and one checkbox bound to the
 * "isOnBoot" boolean in the "myMenu" preferences. The checkbox is set from the stored value before
 * its listener is attached. Each later toggle is written back at once with commit. The screen
 * finishes whenever it is paused, and any action bar item acts as back.
 */
package com.zalbetix.touchmate;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class settingActivity extends ActionBarActivity {

	SharedPreferences sharedPreferences;
	CheckBox bootOnOff;
	ToggleButton btn_onOff;

	@Override
	@SuppressLint({ "NewApi", "InflateParams" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		try {
			// Begins Google Add.
			final LinearLayout rootLayout = (LinearLayout) findViewById(R.id.adLayout);
			final AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// The banner is added to the layout only once an ad has loaded, at index 0 so it sits
			// above the other children.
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


		// If getSupportActionBar returns null or the inflate fails, the exception is swallowed and
		// the screen shows without the custom bar.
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



		bootOnOff = (CheckBox) findViewById(R.id.checkBox_boot);
		// Setting the state before the listener is attached keeps this initial value from being
		// written back as a change.
		bootOnOff.setChecked(checkIson());
		bootOnOff
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						changeIson(arg1);

					}
				});

	}

	/**
	 * Gives false when "isOnBoot" has never been stored, otherwise the stored value.
	 */
	private boolean checkIson() {
		boolean result = false;
		sharedPreferences = getSharedPreferences("myMenu", MODE_PRIVATE);

		if (sharedPreferences.contains("isOnBoot")) {
			result = sharedPreferences.getBoolean("isOnBoot", false);

		}

		return result;
	}

	private void changeIson(boolean request) {
		sharedPreferences = getSharedPreferences("myMenu", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isOnBoot", request);
		editor.commit();

	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Every menu item, including home/up, just goes back.
		onBackPressed();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_themeback, menu);
		return true;
	}

}
