package com.zalbetix.touchmate.FunctionalClasses;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * A class used for Starting Different applications using Intent
 */
public class SystemApplicationStarter
{
	/**
	 * To start Voice recorder application
	 * @param context to use system
	 */
	public static void startVoiceRecorder(Context context)
	{
		try
		{
			Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// NEW_TASK allows a non-Activity context, and if no recorder app exists a short
			// message is shown.
			context.startActivity(intent);
		} 
		catch (Exception e)
		{
			Toast.makeText(context, "Your device does not have any voice recoding application", Toast.LENGTH_SHORT).show();
		}
	}
}
