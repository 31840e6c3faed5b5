/*
 * Wraps the system AudioManager to read a stream's maximum and current volume and to set it. A
 * null context falls back to the app-wide one.
 */
package com.zalbetix.touchmate.FunctionalClasses;

import android.content.Context;
import android.media.AudioManager;

import com.zalbetix.touchmate.TouchMate;

public class VolumeSetter
{
	private AudioManager audioManager;
	public VolumeSetter(Context context) 
	{
		if(context==null)
			context = TouchMate.getAppContext();
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	}
	public int getMaxVolume(int stream)
	{
		return audioManager.getStreamMaxVolume(stream);
	}
	public int getCurrentVolume(int stream)
	{
		return audioManager.getStreamVolume(stream);
	}
	public void updateVolume(int streamType, int volume)
	{
		// Flags 0 means no volume UI or sound accompanies the change.
		audioManager.setStreamVolume(streamType, volume, 0);
	}
}
