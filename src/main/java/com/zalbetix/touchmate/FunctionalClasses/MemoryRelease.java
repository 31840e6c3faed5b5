/*
 * Frees memory by killing background processes while a rotation animation plays on the given view,
 * then reports how much available memory rose. releaseMemory reads available memory before the
 * animation starts. The animation's start callback does the killing, and its end callback takes a
 * second reading and picks a toast by the difference.
 */
package com.zalbetix.touchmate.FunctionalClasses;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.zalbetix.touchmate.R;

import java.util.List;

/**
 * A class having methods associated to Memory release 
 */
public class MemoryRelease
{
	/**
	 * to release background apps
	 * @param context to use system
	 * @param v to run animation on
	 */
	public static void releaseMemory(final Context context, View v)
	{
		// Read before any process is killed; it is final so the end callback can compare against
		// it.
		final long oldMemory = getMemory(context);

		Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(), 
				R.anim.rotate_corner);
		v.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				try
				{
					ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
					
					List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
					// Any exception stops the loop partway and is only logged, leaving the
					// remaining processes running.
					for(ActivityManager.RunningAppProcessInfo pid: list)
						am.killBackgroundProcesses(pid.processName);
					
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				long newMemory = getMemory(context);
				// Gain in whole megabytes: 500 before and 507 after gives 7, which is below 8, so
				// the second message shows.
				if(newMemory-oldMemory >= 8 )
				{
					Toast.makeText(context.getApplicationContext(), "Clean Up Memory:"+(newMemory-oldMemory)+ "MB", Toast.LENGTH_SHORT).show();	
				}
				else
				{
					Toast.makeText(context.getApplicationContext(), "You Just Claen Memory, Ram is in best Usage", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private static long getMemory(Context context)
	{
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// availMem is in bytes, and dividing by 2^20 truncates to whole megabytes, so
		// 1,610,612,736 bytes gives 1536.
		return mi.availMem / 1048576L;
	}
}
