/*
 * Follows the app's start from the launcher intent through mainActivity to the handle that the
 * menu service adds. A second test makes the window manager refuse overlay windows and requires
 * the service to start and stop without throwing.
 */
package com.zalbetix.touchmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's start: the launcher's intent opens mainActivity, which starts the floating handle. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsTheMenuServiceAndItsHandleShows() {
		Application app = RuntimeEnvironment.getApplication();
		// Null here would mean the app declares no launcher activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull(launch);
		Robolectric.buildActivity(mainActivity.class, launch).setup();

		// mainActivity stops and starts myMenu; only the start is read here.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(myMenu.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(myMenu.class, started).create().startCommand(0, 1);

		ImageView handle = MenuTest.lastHandle();
		assertNotNull(handle.getDrawable());
		// No theme is stored in this test, and the handle shows floating_blue_dot.
		assertEquals(R.drawable.floating_blue_dot, shadowOf(handle.getDrawable()).getCreatedFromResId());
	}

	@Test
	@Config(shadows = RefusingWindowManager.class)
	public void menuWithoutOverlayAccessStopsWithoutACrash() {
		Application app = RuntimeEnvironment.getApplication();
		// RefusingWindowManager throws BadTokenException from addView, so the test passes only if
		// create, start and destroy all finish without throwing.
		Robolectric.buildService(myMenu.class, new Intent(app, myMenu.class)).create().startCommand(0, 1).destroy();
	}
}
