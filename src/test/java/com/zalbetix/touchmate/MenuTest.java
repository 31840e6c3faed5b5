/*
 * Starts the myMenu service with the Green theme and drives its floating handle with raw touch
 * events. Taps, drags, long presses and swipes go through the same touch helpers, and each helper
 * drains the main looper so posted work runs before the asserts. Most tests open a popup page,
 * click one shortcut, then check its effect through Robolectric shadows of the system services.
 * Those effects include the started activity, audio and Settings values, the window state and
 * toasts. Shadows installed per class or per test stand in for a refused lock, a busy camera and
 * refused write access.
 */
package com.zalbetix.touchmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The floating handle and the shortcuts of its popup pages, run from the started service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RefusingDevicePolicyManager.class)
public class MenuTest {

	/**
	 * Set again before each test; the later fields hold the running service, its instance and the
	 * handle it added.
	 */
	Application app;
	ServiceController<myMenu> menuService;
	myMenu menu;
	ImageView handle;

	@Before
	public void startMenu() {
		app = RuntimeEnvironment.getApplication();
		// Written before the service is created, so the handle is drawn from the Green theme
		// (floating_green, as the page test checks).
		app.getSharedPreferences("myMenu", Context.MODE_PRIVATE).edit().putString("Theme", "Green").commit();
		// startCommand(0, 1) gives flags 0 and start id 1; the controller is kept so a test can
		// destroy the service later.
		menuService = Robolectric.buildService(myMenu.class, new Intent(app, myMenu.class)).create().startCommand(0, 1);
		menu = menuService.get();
		handle = lastHandle();
	}

	/** The handle that the latest started menu added to the window manager. */
	static ImageView lastHandle() {
		WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
		// Assumes at least one view was added; an empty list throws IndexOutOfBoundsException
		// here.
		return (ImageView) views.get(views.size() - 1);
	}

	static void touch(View view, int action, float x, float y) {
		// Down time and event time are both now, so the event looks like it happened at once; the
		// final 0 is the meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
	}

	static void tap(View view) {
		// The point (2, 2) lies inside any view with a nonzero size, and down then up with no move
		// between them counts as a tap.
		touch(view, MotionEvent.ACTION_DOWN, 2, 2);
		touch(view, MotionEvent.ACTION_UP, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void swipe(View view) {
		// The finger ends 200 pixels to the right of where it went down, which the tests treat as
		// a page turn on either popup page.
		touch(view, MotionEvent.ACTION_DOWN, 2, 2);
		touch(view, MotionEvent.ACTION_MOVE, 202, 2);
		touch(view, MotionEvent.ACTION_UP, 202, 2);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int imageOf(ImageView view) {
		Drawable drawable = view.getDrawable();
		// Returns 0 when no drawable is set, so an assert against a resource id fails with a value
		// instead of throwing a NullPointerException.
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void dragMovesTheHandleByTheFingerOffset() {
		// Down at (100, 300) then a move to (160, 340); the x assert expects the 60-pixel
		// horizontal offset, 160 minus 100.
		touch(handle, MotionEvent.ACTION_DOWN, 100, 300);
		touch(handle, MotionEvent.ACTION_MOVE, 160, 340);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) handle.getLayoutParams();
		assertEquals(60, params.x);
		assertEquals(160, params.y);
	}

	@Test
	public void tapOpensPageOneSwipesTurnPagesAndATapOnThePageClosesIt() {
		assertEquals(R.drawable.floating_green, imageOf(handle));
		tap(handle);
		assertTrue(menu.Layout1View.isAttachedToWindow());
		// While a page is open the handle's alpha is 0; closing the page brings it back to 225, as
		// checked below.
		assertEquals(0, handle.getImageAlpha());

		swipe(menu.Layout1View);
		assertTrue(menu.Layout2View.isAttachedToWindow());
		assertFalse(menu.Layout1View.isAttachedToWindow());
		// A swipe on page two goes back to page one, so two swipes return to the start.
		swipe(menu.Layout2View);
		assertTrue(menu.Layout1View.isAttachedToWindow());

		tap(menu.Layout1View);
		assertFalse(menu.Layout1View.isAttachedToWindow());
		assertEquals(225, handle.getImageAlpha());
		assertEquals(R.drawable.floating_green, imageOf(handle));
	}

	@Test
	public void tapDocksTheHandleToTheNearerSide() {
		int width = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// The two positions fall one pixel either side of the screen's middle and should dock to
		// opposite edges, left (0) and right (width).
		for (int x : new int[] { width / 2 - 1, width / 2 + 1 }) {
			// Moves the clock a second between rounds before the next touch.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// Raw down and up at x, not tap(), because tap() always touches at x = 2 and would
			// never reach the right half.
			touch(handle, MotionEvent.ACTION_DOWN, x, 200);
			touch(handle, MotionEvent.ACTION_UP, x, 200);
			// Closing the popup docks the handle, so this tap is what makes params.x read 0 or
			// width.
			tap(menu.Layout1View);
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) handle.getLayoutParams();
			assertEquals(x < width / 2 ? 0 : width, params.x);
			assertEquals(160, params.y);
		}
	}

	@Test
	public void longPressPostsTheNotificationThatRestartsTheMenuAndStopsIt() {
		touch(handle, MotionEvent.ACTION_DOWN, 10, 200);
		// Holding the finger down for a second with no up event counts as a long press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is read back under id 0; its content intent must start myMenu again,
		// since the service has stopped itself.
		Notification notification = shadowOf(notifications).getNotification(0);
		assertNotNull(notification);
		Intent restart = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(myMenu.class.getName(), restart.getComponent().getClassName());
		assertTrue(shadowOf(menu).isStoppedBySelf());
	}

	static void click(View page, int id) {
		page.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent nextActivity() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void lockLocksOnlyWhileTheAppIsADeviceAdmin() {
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		tap(handle);
		// No admin is active yet, so RefusingDevicePolicyManager throws from lockNow; the asserts
		// require the popup to close and the screen to stay unlocked.
		click(menu.Layout1View, R.id.btn_lock);
		assertFalse(menu.Layout1View.isAttachedToWindow());
		assertFalse(keyguard.isKeyguardLocked());

		DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Registering DemoDeviceAdminReceiver as an active admin lets lockNow go through to the
		// shadow that locks the keyguard.
		shadowOf(policy).setActiveAdmin(new ComponentName(app, DemoDeviceAdminReceiver.class));
		tap(handle);
		click(menu.Layout1View, R.id.btn_lock);
		assertTrue(keyguard.isKeyguardLocked());
		assertFalse(menu.Layout1View.isAttachedToWindow());
	}

	@Test
	public void volumeBarsShowAndSetTheirOwnStreams() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		int[] bars = { R.id.phoneVolume_seekBar, R.id.mediaVolume_seekBar, R.id.alarmVolume_seekBar, R.id.notoficationVolume_seekBar };
		int[] streams = { AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION };
		for (int i = 0; i < 4; i++) {
			// Each stream gets its own volume from 1 to 4, so a bar that reads or writes the wrong
			// stream shows up in the progress or volume assert.
			audio.setStreamVolume(streams[i], i + 1, 0);
		}
		tap(handle);
		click(menu.Layout1View, R.id.btn_setVolume);
		for (int i = 0; i < 4; i++) {
			SeekBar bar = menu.layout_volume.findViewById(bars[i]);
			assertEquals(audio.getStreamMaxVolume(streams[i]), bar.getMax());
			assertEquals(i + 1, bar.getProgress());
			// Setting the progress in code must write that stream's volume through the bar's
			// listener, so the next line reads 0.
			bar.setProgress(0);
			assertEquals(0, audio.getStreamVolume(streams[i]));
		}
	}

	@Test
	public void ringerProfileCyclesNormalVibrateSilent() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		ImageView profile = menu.Layout1View.findViewById(R.id.btn_profile);
		TextView label = menu.Layout1View.findViewById(R.id.layout1_profile);
		tap(handle);
		// Each click moves the ringer one step along normal, vibrate, silent and back to normal;
		// three clicks end on normal, and each step also sets the icon and label.
		int[] modes = { AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL };
		int[] images = { R.drawable.ic_menu_vibrate_mode, R.drawable.ic_menu_mute_mode, R.drawable.ic_menu_ringing_mode };
		String[] labels = { "Vibrate", "Mute", "Normal" };
		for (int i = 0; i < 3; i++) {
			click(menu.Layout1View, R.id.btn_profile);
			assertEquals(modes[i], audio.getRingerMode());
			assertEquals(images[i], imageOf(profile));
			assertEquals(labels[i], label.getText().toString());
		}
	}

	@Test
	public void homeStartsTheHomeScreen() {
		tap(handle);
		click(menu.Layout1View, R.id.btn_home);
		Intent home = nextActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void settingsPageSwitchesRadiosAndOpensTheAlarm() {
		tap(handle);
		click(menu.Layout1View, R.id.btn_settings);
		assertTrue(menu.SettingView.isAttachedToWindow());
		ImageView data = menu.SettingView.findViewById(R.id.btn_apn);
		// With no active network set, the data icon opens in its on state.
		assertEquals(R.drawable.ic_menu_data_on, imageOf(data));

		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		boolean wifiWasOn = wifi.isWifiEnabled();
		// Wi-Fi and Bluetooth are read before the click, so the toggle and its icon are checked
		// whatever state the shadow starts in.
		click(menu.SettingView, R.id.btn_wifi);
		assertEquals(!wifiWasOn, wifi.isWifiEnabled());
		assertEquals(wifiWasOn ? R.drawable.ic_menu_wifi_off : R.drawable.ic_menu_wifi_on,
				imageOf(menu.SettingView.findViewById(R.id.btn_wifi)));

		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		boolean bluetoothWasOn = bluetooth.isEnabled();
		click(menu.SettingView, R.id.btn_bluetooth);
		assertEquals(!bluetoothWasOn, bluetooth.isEnabled());
		assertEquals(bluetoothWasOn ? R.drawable.ic_menu_bluetooth_off : R.drawable.ic_menu_bluetooth_on,
				imageOf(menu.SettingView.findViewById(R.id.btn_bluetooth)));

		// The hotspot button goes through WifiApControl's reflection calls; only the icon change
		// is asserted.
		click(menu.SettingView, R.id.btn_wifi_hotspot);
		assertEquals(R.drawable.ic_menu_wifi_on_hotspot, imageOf(menu.SettingView.findViewById(R.id.btn_wifi_hotspot)));

		click(menu.SettingView, R.id.btn_apn);
		// A click on the data button leaves its icon unchanged.
		assertEquals(R.drawable.ic_menu_data_on, imageOf(data));

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network is made active; leaving and reopening the settings page then
		// turns the data icon off, so the icon is set when the page opens.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		click(menu.SettingView, R.id.btn_back_1);
		assertTrue(menu.Layout1View.isAttachedToWindow());
		click(menu.Layout1View, R.id.btn_settings);
		assertEquals(R.drawable.ic_menu_data_off, imageOf(data));
		click(menu.SettingView, R.id.btn_alarm);
		assertEquals(AlarmClock.ACTION_SET_ALARM, nextActivity().getAction());
		// Starting the alarm activity also closes the settings page.
		assertFalse(menu.SettingView.isAttachedToWindow());
	}

	/** The user takes back this app's write-settings access. */
	void refuseWriteSettings() {
		AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		// MODE_ERRORED for WRITE_SETTINGS makes the app lose its write access to system settings.
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
	}

	@Test
	public void displayPageSetsBrightnessAndItsModeOrAsksForWriteAccess() throws Exception {
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
		// Mode 1 is automatic brightness; moving the bar must switch it to 0, manual.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		tap(handle);
		click(menu.Layout1View, R.id.btn_settings);
		click(menu.SettingView, R.id.btn_display);
		SeekBar bar = menu.layout_disp.findViewById(R.id.seekBar1);
		assertEquals(120, bar.getProgress());

		// Touching the far right end of the bar moves it to its maximum, which is written as
		// brightness 255.
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth(), bar.getHeight() / 2);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth(), bar.getHeight() / 2);
		assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));

		CheckBox auto = menu.layout_disp.findViewById(R.id.checkBox_autoBrightness);
		auto.performClick();
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		auto.performClick();
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));

		refuseWriteSettings();
		// Without write access, the touch at the left end and the checkbox click must leave
		// brightness at 255 and the mode at 0.
		touch(bar, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2);
		touch(bar, MotionEvent.ACTION_UP, 0, bar.getHeight() / 2);
		auto.performClick();
		assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		// Each of the two refused writes starts the write-settings screen once, so two such
		// intents are queued.
		for (int i = 0; i < 2; i++) {
			assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextActivity().getAction());
		}
	}

	@Test
	public void displayPageBackShowsTheSettingsPage() {
		tap(handle);
		click(menu.Layout1View, R.id.btn_settings);
		click(menu.SettingView, R.id.btn_display);
		assertTrue(menu.layout_disp.isAttachedToWindow());
		click(menu.layout_disp, R.id.disp_back);
		assertTrue(menu.SettingView.isAttachedToWindow());
	}

	@Test
	public void memoryCleanUpKillsBackgroundAppsAndToastsTheGain() {
		ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// One running process under pid 4321 is all the shadow reports, so its package is the only
		// one that can be killed.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.example.notes", 4321, null);
		shadowOf(activities).setProcesses(java.util.Collections.singletonList(process));
		tap(handle);
		swipe(menu.Layout1View);
		// A gain of 20 MB gives the toast with the amount and 3 MB gives the other message; the
		// test expects the switch at 8 MB.
		for (long gain : new long[] { 20, 3 }) {
			setFreeMegabytes(activities, 100);
			menu.Layout2View.findViewById(R.id.btn_clean_memory).performClick();
			// Free memory is raised after the click, and the clock then moves two seconds, so the
			// toast reports the after-minus-before difference.
			setFreeMegabytes(activities, 100 + gain);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals("com.example.notes", shadowOf(activities).getBackgroundPackage());
			assertEquals(gain >= 8 ? "Clean Up Memory:20MB" : "You Just Claen Memory, Ram is in best Usage",
					ShadowToast.getTextOfLatestToast());
		}
	}

	static void setFreeMegabytes(ActivityManager activities, long megabytes) {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1048576 bytes make one megabyte.
		memory.availMem = megabytes * 1048576L;
		shadowOf(activities).setMemoryInfo(memory);
	}

	@Test
	public void cameraRecorderAndMusicStartTheirAppsAndCloseThePopup() {
		String[] actions = { MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.Audio.Media.RECORD_SOUND_ACTION, MediaStore.INTENT_ACTION_MUSIC_PLAYER };
		int[] buttons = { R.id.btn_camara, R.id.btn_voiceRecorder, R.id.btn_capture };
		for (int i = 0; i < 3; i++) {
			tap(handle);
			swipe(menu.Layout1View);
			click(menu.Layout2View, buttons[i]);
			assertEquals(actions[i], nextActivity().getAction());
			assertFalse(menu.Layout2View.isAttachedToWindow());
		}
		// From here a start with no matching activity fails, so the voice recorder click must fall
		// back to the toast that no recorder app exists.
		shadowOf(app).checkActivities(true);
		tap(handle);
		swipe(menu.Layout1View);
		click(menu.Layout2View, R.id.btn_voiceRecorder);
		assertEquals("Your device does not have any voice recoding application", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rotationTogglesWhereSettingsMayBeWrittenElseAsksForIt() {
		ImageView rotation = menu.Layout2View.findViewById(R.id.btn_screenRotation);
		tap(handle);
		swipe(menu.Layout1View);
		click(menu.Layout2View, R.id.btn_screenRotation);
		// The setting is read with a default of 0, so a missing value reads as rotation off.
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
		assertEquals(R.drawable.ic_menu_rotateon, imageOf(rotation));
		click(menu.Layout2View, R.id.btn_screenRotation);
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
		assertEquals(R.drawable.ic_menu_rotateoff, imageOf(rotation));

		refuseWriteSettings();
		click(menu.Layout2View, R.id.btn_screenRotation);
		Intent ask = nextActivity();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
		// The request names this app's package in its data, so the write-settings screen opens for
		// this app.
		assertEquals("package:" + app.getPackageName(), ask.getDataString());
	}

	@Test
	public void torchTurnsOnThenOffOrStopsWithTheMenuAndReleasesTheCamera() {
		tap(handle);
		swipe(menu.Layout1View);
		click(menu.Layout2View, R.id.btn_flash);
		// The camera lives in a static field of myMenu and is read from there rather than through
		// the service instance.
		Camera camera = myMenu.camera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		click(menu.Layout2View, R.id.btn_flash);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isReleased());

		click(menu.Layout2View, R.id.btn_flash);
		// Read again because the second click released the earlier camera and the third opened a
		// new one; destroying the service must release that one too.
		camera = myMenu.camera;
		menuService.destroy();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void torchStaysOffWhileAnotherAppHoldsTheCamera() {
		// The static field can still hold a camera left from another test, so it is cleared before
		// the click; BusyCamera then makes the open fail and isOn must stay false.
		myMenu.camera = null;
		tap(handle);
		swipe(menu.Layout1View);
		click(menu.Layout2View, R.id.btn_flash);
		assertFalse(menu.isOn);
	}

	void install(String packageName, boolean launchable) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
		// Only a launchable package gets an activity with a MAIN and LAUNCHER filter; the chooser
		// lists only such apps, as choose() checks.
		if (launchable) {
			ComponentName main = new ComponentName(packageName, packageName + ".Main");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		}
	}

	appChooser choose(Intent request, String packageName) throws Exception {
		// Runs AsyncTask work at once on the calling thread, so the list is filled before the idle
		// below delivers its results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		appChooser chooser = Robolectric.buildActivity(appChooser.class, request).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = chooser.findViewById(R.id.lview);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.add(((ApplicationInfo) list.getAdapter().getItem(i)).packageName);
		}
		assertTrue(shown.contains("com.example.notes"));
		assertFalse(shown.contains("com.example.sync"));
		// Clicks the row of the requested package; indexOf gives -1 if it is missing, and the
		// contains check above rules that out for com.example.notes.
		shadowOf(list).performItemClick(shown.indexOf(packageName));
		return chooser;
	}

	@Test
	public void favouriteSlotIsPickedLaunchedAndEmptied() throws Exception {
		install("com.example.notes", true);
		install("com.example.sync", false);
		SharedPreferences prefs = app.getSharedPreferences("myMenu", Context.MODE_PRIVATE);
		tap(handle);
		click(menu.Layout1View, R.id.btn_favourite);
		ImageView slot = menu.layout_favourite.findViewById(R.id.btn_fav03);
		// A slot with no stored package shows the empty icon.
		assertEquals(R.drawable.ic_menu_empty, imageOf(slot));

		click(menu.layout_favourite, R.id.btn_fav03);
		Intent request = nextActivity();
		assertEquals(appChooser.class.getName(), request.getComponent().getClassName());
		// The chooser is told which slot it fills by a two-digit id, which becomes the fav_btn key
		// suffix.
		assertEquals("03", request.getStringExtra("id"));
		assertTrue(choose(request, "com.example.notes").isFinishing());
		assertEquals("com.example.notes", prefs.getString("fav_btn03", null));

		tap(handle);
		click(menu.Layout1View, R.id.btn_favourite);
		assertNotEquals(R.drawable.ic_menu_empty, imageOf(slot));
		click(menu.layout_favourite, R.id.btn_fav03);
		assertEquals("com.example.notes", nextActivity().getComponent().getPackageName());

		// A package that is not installed has no launch intent, so clicking that slot must start
		// nothing.
		prefs.edit().putString("fav_btn05", "com.example.removed").commit();
		click(menu.layout_favourite, R.id.btn_fav05);
		assertNull(nextActivity());

		// A long click removes the slot's key and shows the empty icon again.
		slot.performLongClick();
		assertFalse(prefs.contains("fav_btn03"));
		assertEquals(R.drawable.ic_menu_empty, imageOf(slot));

		// The chooser keeps running for slot 09 and stores nothing, as the next two asserts check.
		Intent outOfRange = new Intent(app, appChooser.class).putExtra("id", "09");
		assertFalse(choose(outOfRange, "com.example.notes").isFinishing());
		assertFalse(prefs.contains("fav_btn03") || prefs.contains("fav_btn09"));
	}
}
