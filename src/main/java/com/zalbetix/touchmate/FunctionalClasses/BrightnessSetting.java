package com.zalbetix.touchmate.FunctionalClasses;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.SeekBar;

/**
 * A class having methods associated to brightness functionality
 */
public class BrightnessSetting
{
	/**
	 * To change brightness level
	 * @param context to access system
	 * @param seek bar to change brightness
	 */
	public static void setBrightness(final Context context, SeekBar seek)
	{
		//set the progressbar Maximum value at 255
		seek.setMax(255);
		//get the current brightnes level of the device
		int curBrightness = 0;
		// If the setting cannot be read, the bar starts at 0 instead of failing.
		try
		{
			curBrightness = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
		}
		//set the curent brightness level in the progressbar
		seek.setProgress(curBrightness);
		//call the method to change screen brightness
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			// Keeps the latest position so the setting is written once, when the drag ends, not on
			// every step.
			int newprogress = 0;
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				// From API 23 the user must grant write-settings access, as for rotation.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context))
					Settings.System.putInt(context.getContentResolver(), 
							Settings.System.SCREEN_BRIGHTNESS, newprogress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				// Without write-settings access nothing is written.
				if (!canWriteOrAsk(context))
					return;
				// Switches to manual mode first, since in automatic mode the value written on
				// release may not show.
				Settings.System.putInt(context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
			{
				newprogress = progress;
			}
		});

	}

	/**
	 * From API 23 the user must grant write-settings access to each app, as for rotation
	 * @param context to use system
	 * @return true if system settings may be written, else false after opening this app's own
	 * write-settings toggle
	 */
	public static boolean canWriteOrAsk(Context context)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context))
			return true;
		Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return false;
	}

}
