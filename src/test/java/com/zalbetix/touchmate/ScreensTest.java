/*
 * Opens the theme and settings screens from mainActivity and checks what their choices store in
 * the myMenu preferences. Theme choices stop and restart the menu service, and a menu built from
 * the restart intent takes the stored theme. The start-on-boot checkbox decides whether a boot
 * broadcast starts the service. Every opened screen is also checked to hold no ad view in its ad
 * layout.
 */
package com.zalbetix.touchmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens that the start activity opens, the themes they give the menu, and start on boot. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	Application app;
	SharedPreferences prefs;
	mainActivity main;

	@Before
	public void start() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("myMenu", Context.MODE_PRIVATE);
		main = Robolectric.buildActivity(mainActivity.class).setup().get();
		// mainActivity starts myMenu in onCreate; clearing that record means getNextStartedService
		// below sees only starts caused by the test.
		shadowOf(app).clearStartedServices();
	}

	<T extends Activity> T open(int button, Class<T> screen) {
		main.findViewById(button).performClick();
		// The button must have started an activity; a missing intent fails on the next line with a
		// NullPointerException.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		ViewGroup adLayout = activity.findViewById(R.id.adLayout);
		// Every child of the ad layout is checked, so no AdView may be added to it in the test
		// environment.
		for (int i = 0; i < adLayout.getChildCount(); i++) {
			assertFalse(adLayout.getChildAt(i) instanceof AdView);
		}
		return activity;
	}

	void answer(themeSetter screen, int tile, int button) {
		screen.findViewById(tile).performClick();
		// Takes the dialog the tile just opened, which must be an AlertDialog for the button
		// lookup to work.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void themeTileAsksThenStoresItsNameAndRestartsTheMenuInIt() {
		themeSetter screen = open(R.id.btn_themes, themeSetter.class);
		answer(screen, R.id.theme_red, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prefs.contains("Theme"));
		// The negative button neither stores a theme nor restarts the service.
		assertNull(shadowOf(app).getNextStartedService());

		answer(screen, R.id.theme_red, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Red", prefs.getString("Theme", null));
		// The stop is recorded before the start, the same restart order mainActivity uses.
		assertEquals(myMenu.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(myMenu.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		answer(screen, R.id.theme_redDot, DialogInterface.BUTTON_POSITIVE);
		assertEquals("RedDot", prefs.getString("Theme", null));
		Intent restart = shadowOf(app).getNextStartedService();

		// Building the service from the restart intent shows that the new menu reads the theme
		// stored last, RedDot, not Red.
		myMenu menu = Robolectric.buildService(myMenu.class, restart).create().startCommand(0, 1).get();
		assertEquals(R.drawable.floating_red_dot, MenuTest.imageOf(MenuTest.lastHandle()));
		// The Red and RedDot themes share shape_red for the popup page backgrounds.
		assertEquals(R.drawable.shape_red, shadowOf(menu.Layout1View.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.shape_red, shadowOf(menu.layout_favourite.getBackground()).getCreatedFromResId());

		shadowOf(screen).clickMenuItem(R.id.action_back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unknownThemeGivesBlackPagesWithTheBlueHandle() {
		// A theme name with no case of its own falls back to black pages and the blue handle.
		prefs.edit().putString("Theme", "Purple").commit();
		myMenu menu = Robolectric.buildService(myMenu.class, new Intent(app, myMenu.class)).create().startCommand(0, 1).get();
		assertEquals(R.drawable.floating_blue, MenuTest.imageOf(MenuTest.lastHandle()));
		assertEquals(R.drawable.shape_black, shadowOf(menu.SettingView.getBackground()).getCreatedFromResId());
	}

	@Test
	public void settingsBoxShowsAndWritesStartOnBootWhichTheBootBroadcastFollows() {
		settingActivity screen = open(R.id.btn_setting, settingActivity.class);
		// The box shows unchecked because no isOnBoot value has been stored yet.
		CheckBox box = (CheckBox) screen.findViewById(R.id.checkBox_boot);
		assertFalse(box.isChecked());
		box.performClick();
		assertTrue(prefs.getBoolean("isOnBoot", false));
		// bootReceiver receives this broadcast and starts myMenu only while isOnBoot is true.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(myMenu.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		shadowOf(screen).clickMenuItem(R.id.action_back);
		assertTrue(screen.isFinishing());
		// A new screen must read the stored value back, so the box opens checked.
		screen = open(R.id.btn_setting, settingActivity.class);
		box = (CheckBox) screen.findViewById(R.id.checkBox_boot);
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(prefs.getBoolean("isOnBoot", true));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// With isOnBoot now false the broadcast starts no service.
		assertNull(shadowOf(app).getNextStartedService());
	}
}
