package com.zalbetix.touchmate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen: (re)starts the myMenu service, so one floating handle shows, and opens the
 * theme and settings screens.
 */
public class mainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Intent menu = new Intent(this, myMenu.class);
		stopService(menu);
		startService(menu);
	}

	public void openThemes(View v) {
		startActivity(new Intent(this, themeSetter.class));
	}

	public void openSettings(View v) {
		startActivity(new Intent(this, settingActivity.class));
	}
}
