package com.zalbetix.touchmate.FunctionalClasses;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageButton;

import com.zalbetix.touchmate.R;

/**
 * A class used for rotating screen
 */
public class ScreenRotator
{
	/**
	 * to toggle auto rotation on Rotating Screen button click, or open the
	 * write settings permission screen if the app may not change settings
	 * @param context to use system
	 * @param btn_rotation Button view to change its image
	 */
	public static void RotateScreen(Context context, ImageButton btn_rotation)
	{
		// From API 23 the user must grant write-settings access to each app. Below that the
		// manifest permission is enough.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Settings.System.canWrite(context)) {
				// A missing setting reads as 0, so the first tap turns auto rotation on.
				if (Settings.System.getInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
					Settings.System.putInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0);
					btn_rotation.setImageResource(R.drawable.ic_menu_rotateoff);
				}
				else {
					Settings.System.putInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 1);
					btn_rotation.setImageResource(R.drawable.ic_menu_rotateon);
				}
			} else {
				Intent intent = new  Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
				// The package URI opens this app's own toggle. NEW_TASK allows a non-Activity
				// context. No setting changes on this path, so the image stays as it was.
				intent.setData(Uri.parse("package:" + context.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
		else {
			if(Settings.System.getInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0) == 1){
				Settings.System.putInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0);
				btn_rotation.setImageResource(R.drawable.ic_menu_rotateoff);
			}
			else{
				Settings.System.putInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 1);
				btn_rotation.setImageResource(R.drawable.ic_menu_rotateon);
			}

		}
	}
}
