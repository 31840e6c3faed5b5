package com.zalbetix.touchmate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the myMenu service at boot when the settings screen stored "isOnBoot" as true.
 */
public class bootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context.getSharedPreferences("myMenu", Context.MODE_PRIVATE).getBoolean("isOnBoot", false)) {
			context.startService(new Intent(context, myMenu.class));
		}
	}
}
