package com.zalbetix.touchmate.FunctionalClasses;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * A class used for Starting Different activities using Intent
 */
public class OtherIntentStartFunctions
{
	/**
	 * to start alarm clock application
	 * @param context to use system
	 */
	public static void startAlarm(Context context)
	{
		try
		{
			Intent openClockIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
			// NEW_TASK lets a non-Activity context start the activity, which otherwise throws.
			openClockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(openClockIntent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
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
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			// Here a failure usually means no app handles the action, so the user is told.
			Toast.makeText(context, "Your device does not have any voice recoding application", Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * to start Camera application
	 * @param context to use system
	 */
	public static void startCamera(Context context) 
	{
		// There is no catch here, so if no app handles the action, ActivityNotFoundException
		// reaches the caller.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(cameraIntent);
	}
	/**
	 * to start music player
	 * @param context to use system
	 */
	public static void startMusicPlayer(Context context) 
	{
		try
		{
			Intent intent = new Intent( MediaStore.INTENT_ACTION_MUSIC_PLAYER );
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity( intent );
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
}
