/*
 * Runs a floating on-screen handle as a sticky foreground service. onStartCommand inflates the
 * popup pages, wires their buttons to this class's onClick and seek-bar callbacks, and adds a
 * small draggable ImageView to the WindowManager as a system-alert overlay. Tapping the handle
 * opens the main page through initPopup; popup_main switches between the main and secondary pages
 * on horizontal swipes, and buttons open the settings, display, volume and favourites pages or act
 * directly. Favourite slots store package names in the "myMenu" preferences under "fav_btn01" to
 * "fav_btn08". A long press posts a notification that restarts the service, then stops it.
 */
package com.zalbetix.touchmate;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.shapes.Shape;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbetix.touchmate.FunctionalClasses.BrightnessSetting;
import com.zalbetix.touchmate.FunctionalClasses.MemoryRelease;
import com.zalbetix.touchmate.FunctionalClasses.OtherIntentStartFunctions;
import com.zalbetix.touchmate.FunctionalClasses.ScreenRotator;
import com.zalbetix.touchmate.FunctionalClasses.SettingManager;
import com.zalbetix.touchmate.FunctionalClasses.UIImageManager;
import com.zalbetix.touchmate.FunctionalClasses.VolumeSetter;
import com.zalbetix.touchmate.UIFunctions.GestureScan;
import com.zalbetix.touchmate.UIFunctions.GestureScanListnerHelper;
import com.zalbetix.touchmate.UIFunctions.ThemeManager;

@SuppressLint({ "NewApi", "RtlHardcoded" })
public class myMenu  extends Service implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{

	// Inflated once in InitComponent and reused for every popup, so widget state such as seek-bar
	// positions carries over between openings; all must exist before InitUI or initAllUIElements
	// look up their children.
	View Layout1View, Layout2View, SettingView, layout_disp, layout_volume, layout_favourite, layout_apppicker;
	Display display;

	// Kept between the torch-on and torch-off branches of getFlash, which switches the flash off
	// by reusing this same Parameters object.
	private Camera.Parameters parameters ;
	static Camera camera = null;

	LayoutInflater fInflater;
	// params is the layout the handle is first added with and the one reset on rotation; params1
	// holds the dragged position and is restored whenever a popup closes. Both start at x=0,
	// y=120.
	private WindowManager.LayoutParams params, params1;
	private WindowManager windowManager;
	// gestureScanner belongs to the popup page currently shown and is replaced on each initPopup;
	// gestureScanner1 reads touches on the floating handle.
	GestureDetector gestureScanner, gestureScanner1;
	PackageManager pManager;
	private ImageView gesture;
	SharedPreferences sharedPrefences;
	// Static so the static getProfileMode can read it; it is assigned in InitComponent, so
	// ringer-mode reads must come after that.
	static AudioManager audioManager;
	static Shape shape;
	private PopupWindow popup;
	SeekBar seekBar, phoneVolume, mediaVolume, alarmVolume, notificationVolume;
	static int curBrightness;
	static int oldWidth = 0, oldHeight = 0; 
	ComponentName demoDeviceAdmin;
	DevicePolicyManager devicePolicyManager;
	CheckBox autoBrightness;
	TextView profileTxt;
	private LinearLayout btn_lock,btn_favourite,btn_setVolume, btn_settings, btn_home;
	private ImageButton btn_profile, btn_capture, btn_alarm, btn_voiceRecorder, btn_wifi,btn_display,btn_bluetooth ,btn_wifi_hotspot,btn_clean_memory,btn_camara,btn_screenRotation,btn_flash , btn_back_1, btn_apn;
	ImageButton btn_fav01,btn_fav02,btn_fav03,btn_fav04,btn_fav05,btn_fav06,btn_fav07,btn_fav08;
	ImageButton btn_rotation, profile, memoryRelease;
	
	private VolumeSetter volumeSetter = new VolumeSetter(getBaseContext());
	// Holds the ApplicationInfo most recently resolved by launchMe.
	ApplicationInfo apfinalInfo=null;
	// Torch state toggled by getFlash; onDestroy reads it to switch a lit torch off.
	boolean isOn = false;
	
	// Looks up the buttons of the main, secondary and settings pages; needs InitComponent to have
	// inflated those views first. The profile button is the same view InitUI stores in profile.
	private void initAllUIElements(){
		btn_lock     		    = (LinearLayout)Layout1View.findViewById(R.id.btn_lock);
		btn_favourite 			= (LinearLayout)Layout1View.findViewById(R.id.btn_favourite);
		btn_setVolume 		  	= (LinearLayout)Layout1View.findViewById(R.id.btn_setVolume);
		btn_settings 		    = (LinearLayout)Layout1View.findViewById(R.id.btn_settings);
		btn_profile             = (ImageButton)Layout1View.findViewById(R.id.btn_profile);
		btn_home 			    = (LinearLayout)Layout1View.findViewById(R.id.btn_home);
		
		btn_clean_memory        = (ImageButton)Layout2View.findViewById(R.id.btn_clean_memory);
		btn_camara              = (ImageButton)Layout2View.findViewById(R.id.btn_camara);
		btn_voiceRecorder       = (ImageButton)Layout2View.findViewById(R.id.btn_voiceRecorder);
		btn_screenRotation      = (ImageButton)Layout2View.findViewById(R.id.btn_screenRotation);
		btn_flash               = (ImageButton)Layout2View.findViewById(R.id.btn_flash);
		btn_capture             = (ImageButton)Layout2View.findViewById(R.id.btn_capture);
		
		btn_bluetooth		    = (ImageButton)SettingView.findViewById(R.id.btn_bluetooth);
		btn_wifi_hotspot 	    = (ImageButton)SettingView.findViewById(R.id.btn_wifi_hotspot);
		btn_wifi  			    = (ImageButton)SettingView.findViewById(R.id.btn_wifi);
		btn_back_1 				= (ImageButton)SettingView.findViewById(R.id.btn_back_1);
		btn_apn 				= (ImageButton)SettingView.findViewById(R.id.btn_apn);
		btn_alarm 				= (ImageButton)SettingView.findViewById(R.id.btn_alarm);
		btn_display				= (ImageButton)SettingView.findViewById(R.id.btn_display);
		
	}
	
	// Every button here reports to onClick, which dispatches on the view id; this must run after
	// initAllUIElements or the fields are still null.
	private void initAllUIListners(){
		btn_lock.setOnClickListener(this);
		btn_favourite.setOnClickListener(this);
		btn_setVolume.setOnClickListener(this);
		btn_settings.setOnClickListener(this);
		btn_profile.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		
		
		btn_clean_memory.setOnClickListener(this);
		btn_camara.setOnClickListener(this);
		btn_voiceRecorder.setOnClickListener(this);
		btn_screenRotation.setOnClickListener(this);
		btn_flash.setOnClickListener(this);
		btn_capture.setOnClickListener(this);
		
		
		btn_bluetooth.setOnClickListener(this);
		btn_wifi_hotspot.setOnClickListener(this);
		btn_wifi.setOnClickListener(this);
		btn_back_1.setOnClickListener(this);
		btn_apn.setOnClickListener(this);
		btn_alarm.setOnClickListener(this);
		btn_display.setOnClickListener(this);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so no binder is offered.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	// Reapplies the saved theme to every page and the handle, and does nothing when no "Theme" key
	// is stored. It runs at start and again each time a popup closes, so a theme saved in the
	// meantime shows on the next close.
	private void gestureMaker(){ 
		
		sharedPrefences = getSharedPreferences("myMenu", Context.MODE_PRIVATE);
		if(sharedPrefences.contains("Theme")){
			String theme = sharedPrefences.getString("Theme","");
			ThemeManager.setTheme(theme, Layout1View, Layout2View, SettingView, layout_disp, layout_volume, layout_favourite, gesture);
		}
		
	}

	// Returns "" when the key is absent, which is what the favourite handlers compare against to
	// detect an empty slot; a present key returns the stored package name.
	private String getPackage(String str){
		String packageName = "";
		sharedPrefences = getSharedPreferences("myMenu",Context.MODE_PRIVATE);
		if(sharedPrefences.contains(str)){
			packageName = sharedPrefences.getString(str, null);
		}
		return packageName;
	}
	// Resolves the package first, so an uninstalled package only logs a stack trace and starts
	// nothing. getLaunchIntentForPackage gives null for a package without a launchable activity,
	// in which case nothing starts either; failures while starting are shown as a toast.
	private void launchMe(String packageName){
		pManager = getPackageManager();
		try {
			apfinalInfo = pManager.getApplicationInfo(packageName, 0);
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
		Intent currentIntent;
		try {
			currentIntent = pManager.getLaunchIntentForPackage(apfinalInfo.packageName);
			if(currentIntent != null ){
				startActivity(currentIntent);
			}
		}catch(ActivityNotFoundException e1){
			Toast.makeText(getApplicationContext(),e1.getMessage(),Toast.LENGTH_LONG).show();
		}catch(Exception e){
			Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
		}
	}

	// For each of the eight slots, a stored package gets that app's icon and a missing key gets
	// the empty placeholder. If the stored package can no longer be found, the button keeps
	// whatever image it had. initPopup calls this before showing the favourites page.
	private void initFavButtons(){
		ApplicationInfo api;
		PackageManager pm = getPackageManager();
		sharedPrefences = getSharedPreferences("myMenu",Context.MODE_PRIVATE);

		//Dealing With btn_fav01
		if(sharedPrefences.contains("fav_btn01")){
			try {
				api = pm.getApplicationInfo(sharedPrefences.getString("fav_btn01",""), 0);
				btn_fav01.setImageDrawable(api.loadIcon(pm));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			btn_fav01.setImageResource(R.drawable.ic_menu_empty);
		}

		//Dealing With btn_fav02
		if(sharedPrefences.contains("fav_btn02")){
			try {
				api = pm.getApplicationInfo(sharedPrefences.getString("fav_btn02",""), 0);
				btn_fav02.setImageDrawable(api.loadIcon(pm));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			btn_fav02.setImageResource(R.drawable.ic_menu_empty);
		}

		//Dealing With btn_fav03
		if(sharedPrefences.contains("fav_btn03")){
			try {
				api = pm.getApplicationInfo(sharedPrefences.getString("fav_btn03",""), 0);
				btn_fav03.setImageDrawable(api.loadIcon(pm));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			btn_fav03.setImageResource(R.drawable.ic_menu_empty);
		}

		//Dealing With btn_fav04
		if(sharedPrefences.contains("fav_btn04")){
			try {
				api = pm.getApplicationInfo(sharedPrefences.getString("fav_btn04",""), 0);
				btn_fav04.setImageDrawable(api.loadIcon(pm));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			btn_fav04.setImageResource(R.drawable.ic_menu_empty);
		}

		//Dealing With btn_fav05
		if(sharedPrefences.contains("fav_btn05")){
			try {
				api = pm.getApplicationInfo(sharedPrefences.getString("fav_btn05",""), 0);
				btn_fav05.setImageDrawable(api.loadIcon(pm));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			btn_fav05.setImageResource(R.drawable.ic_menu_empty);
		}

		//Dealing With btn_fav06
		if(sharedPrefences.contains("fav_btn06")){
			try {
				api = pm.getApplicationInfo(sharedPrefences.getString("fav_btn06",""), 0);
				btn_fav06.setImageDrawable(api.loadIcon(pm));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			btn_fav06.setImageResource(R.drawable.ic_menu_empty);
		}

		//Dealing With btn_fav07
		if(sharedPrefences.contains("fav_btn07")){
			try {
				api = pm.getApplicationInfo(sharedPrefences.getString("fav_btn07",""), 0);
				btn_fav07.setImageDrawable(api.loadIcon(pm));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			btn_fav07.setImageResource(R.drawable.ic_menu_empty);
		}

		//Dealing With btn_fav08
		if(sharedPrefences.contains("fav_btn08")){
			try {
				api = pm.getApplicationInfo(sharedPrefences.getString("fav_btn08",""), 0);
				btn_fav08.setImageDrawable(api.loadIcon(pm));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			btn_fav08.setImageResource(R.drawable.ic_menu_empty);
		}


	}

	// Closes the current popup and opens the app chooser with the slot number ("01" to "08") as
	// the "id" extra. FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
	// Service context, which has no task of its own.
	private void favLauncher(String btnId){
		try {
			popup.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent appChoose = new Intent(this, appChooser.class);
		appChoose.putExtra("id", btnId);
		appChoose.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(appChoose);
	}

	@SuppressLint("InflateParams")
	private void InitComponent(){
		fInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		Layout1View = fInflater.inflate(R.layout.activity_main_popup, null);
		Layout2View = fInflater.inflate(R.layout.activity_secondary_popup, null);
		SettingView = fInflater.inflate(R.layout.activity_setting_popup, null);
		layout_disp = fInflater.inflate(R.layout.activity_display_setting_popup, null);
		layout_volume = fInflater.inflate(R.layout.activity_volume_setting_popup, null);
		layout_favourite = fInflater.inflate(R.layout.activity_favourite_popup, null);
		layout_apppicker = fInflater.inflate(R.layout.activity_application_picker, null);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Component used to identify this app's device-admin receiver; lockNow only succeeds once
		// that receiver is an active device admin.
		demoDeviceAdmin = new ComponentName(this, DemoDeviceAdminReceiver.class);
	}

	// Registers the favourites and display back buttons, the auto-brightness checkbox, the volume
	// bars and the eight favourite slots.
	private void InitUI(){

		//Getting reference of popup Back
		ImageButton btn_backLayout1 = (ImageButton) layout_favourite.findViewById(R.id.btn_backLayout1);
		//Adding Click Listner for back of favourite TO LAYOUT1
		btn_backLayout1.setOnClickListener(this);
		layout_disp.findViewById(R.id.disp_back).setOnClickListener(this);

		profile             	   = (ImageButton)Layout1View.findViewById(R.id.btn_profile);
		profileTxt          	   = (TextView)Layout1View.findViewById(R.id.layout1_profile);

		seekBar                    =  (SeekBar) layout_disp.findViewById(R.id.seekBar1);
		autoBrightness      	   =  (CheckBox) layout_disp.findViewById(R.id.checkBox_autoBrightness); 	
		// Fires on each change of the checked state, whether from a tap or from code.
		autoBrightness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				setBrightnessMode(isChecked);
			}
		});

		phoneVolume                = (SeekBar) layout_volume.findViewById(R.id.phoneVolume_seekBar);
		mediaVolume                = (SeekBar) layout_volume.findViewById(R.id.mediaVolume_seekBar);
		alarmVolume             = (SeekBar) layout_volume.findViewById(R.id.alarmVolume_seekBar);
		notificationVolume         = (SeekBar) layout_volume.findViewById(R.id.notoficationVolume_seekBar);
		btn_rotation		           = (ImageButton) Layout2View.findViewById(R.id.btn_screenRotation);

		//Dealing with btn_fav01 in find favourite
		btn_fav01			   = (ImageButton)layout_favourite.findViewById(R.id.btn_fav01);
		// Worked case: with no "fav_btn01" key, getPackage returns "" and the chooser opens for
		// slot "01"; otherwise the stored package is launched. The other seven slots follow the
		// same pattern with their own key and number.
		btn_fav01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(getPackage("fav_btn01").equals("")){
					favLauncher("01");
				}else{
					launchMe(getPackage("fav_btn01"));
				}
			}
		});
		// Only a filled slot is cleared. Returning false leaves the long press unconsumed, so the
		// view's click handler also runs when the finger lifts, and by then it finds the slot
		// empty.
		btn_fav01.setOnLongClickListener(new View.OnLongClickListener() { //Fav01 On Long Click Listener
			public boolean onLongClick(View arg0) {
				if(!getPackage("fav_btn01").equals("")){
					removeFavourite("fav_btn01");
				}
				return false;
			}
		});


		//Dealing With btn_fav02
		btn_fav02			   = (ImageButton)layout_favourite.findViewById(R.id.btn_fav02);
		btn_fav02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(getPackage("fav_btn02").equals("")){
					favLauncher("02");
				}else{
					launchMe(getPackage("fav_btn02"));
				}
			}
		});
		btn_fav02.setOnLongClickListener(new View.OnLongClickListener() { //Fav02 On Long Click Listener
			public boolean onLongClick(View arg0) {
				if(!getPackage("fav_btn02").equals("")){
					removeFavourite("fav_btn02");
				}
				return false;
			}
		});

		//Dealing With btn_fav03
		btn_fav03			   = (ImageButton)layout_favourite.findViewById(R.id.btn_fav03);
		btn_fav03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(getPackage("fav_btn03").equals("")){
					favLauncher("03");
				}else{
					launchMe(getPackage("fav_btn03"));
				}
			}
		});
		btn_fav03.setOnLongClickListener(new View.OnLongClickListener() { //Fav03 On Long Click Listener
			public boolean onLongClick(View arg0) {
				if(!getPackage("fav_btn03").equals("")){
					removeFavourite("fav_btn03");
				}
				return false;
			}
		});

		//Dealing With btn_fav04
		btn_fav04			   = (ImageButton)layout_favourite.findViewById(R.id.btn_fav04);
		btn_fav04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(getPackage("fav_btn04").equals("")){
					favLauncher("04");
				}else{
					launchMe(getPackage("fav_btn04"));
				}
			}
		});
		btn_fav04.setOnLongClickListener(new View.OnLongClickListener() { //Fav04 On Long Click Listener
			public boolean onLongClick(View arg0) {
				if(!getPackage("fav_btn04").equals("")){
					removeFavourite("fav_btn04");
				}
				return false;
			}
		});

		//Dealing With btn_fav05
		btn_fav05			   = (ImageButton)layout_favourite.findViewById(R.id.btn_fav05);
		btn_fav05.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(getPackage("fav_btn05").equals("")){
					favLauncher("05");
				}else{
					launchMe(getPackage("fav_btn05"));
				}
			}
		});
		btn_fav05.setOnLongClickListener(new View.OnLongClickListener() { //Fav05 On Long Click Listener
			public boolean onLongClick(View arg0) {
				if(!getPackage("fav_btn05").equals("")){
					removeFavourite("fav_btn05");
				}
				return false;
			}
		});

		//Dealing With btn_fav06
		btn_fav06			   = (ImageButton)layout_favourite.findViewById(R.id.btn_fav06);
		btn_fav06.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(getPackage("fav_btn06").equals("")){
					favLauncher("06");
				}else{
					launchMe(getPackage("fav_btn06"));
				}
			}
		});
		btn_fav06.setOnLongClickListener(new View.OnLongClickListener() { //Fav06 On Long Click Listener
			public boolean onLongClick(View arg0) {
				if(!getPackage("fav_btn06").equals("")){
					removeFavourite("fav_btn06");
				}
				return false;
			}
		});


		//Dealing With btn_fav07
		btn_fav07			   = (ImageButton)layout_favourite.findViewById(R.id.btn_fav07);
		btn_fav07.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(getPackage("fav_btn07").equals("")){
					favLauncher("07");
				}else{
					launchMe(getPackage("fav_btn07"));
				}
			}
		});
		btn_fav07.setOnLongClickListener(new View.OnLongClickListener() { //Fav07 On Long Click Listener
			public boolean onLongClick(View arg0) {
				if(!getPackage("fav_btn07").equals("")){
					removeFavourite("fav_btn07");
				}
				return false;
			}
		});

		//Dealing With btn_fav08
		btn_fav08			   = (ImageButton)layout_favourite.findViewById(R.id.btn_fav08);
		btn_fav08.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(getPackage("fav_btn08").equals("")){
					favLauncher("08");
				}else{
					launchMe(getPackage("fav_btn08"));
				}
			}
		});
		btn_fav08.setOnLongClickListener(new View.OnLongClickListener() { //Fav08 On Long Click Listener
			public boolean onLongClick(View arg0) {
				if(!getPackage("fav_btn08").equals("")){
					removeFavourite("fav_btn08");
				}
				return false;
			}
		});
	}

	// Deletes the slot's key and, only if it existed, shows the favourites page again (number 51),
	// which reloads the icons so the cleared slot shows the placeholder.
	private void removeFavourite(String str){
		sharedPrefences = getSharedPreferences("myMenu",Context.MODE_PRIVATE);
		Editor editor = sharedPrefences.edit();
		if(sharedPrefences.contains(str)){
			editor.remove(str);
			editor.commit();
			editor.apply();
			initPopup(layout_favourite, 51);
		}
	}

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {


		/********************************************** Initializing components *********************************************************/
		InitComponent();
		// Order matters: InitComponent inflates the pages that InitUI and initAllUIElements
		// search, and the listeners can only be attached after the lookups.
		InitUI();
		initAllUIElements();
		initAllUIListners();

		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		gesture = new ImageView(this);
		gesture.setImageResource(R.drawable.floating_blue_dot);
		gesture.setPadding(0, 15, 0, 0);
		// Not focusable, so key input keeps going to the app underneath; top-left gravity makes x
		// and y pixel offsets from the screen's top-left corner.
		params1 = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);
		params1.gravity = Gravity.TOP | Gravity.LEFT;

		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = 0;
		params.y =120;
		// The theme is applied before the handle is added, so it appears already styled.
		gestureMaker();

		try {
			// addView fails without permission to draw over other apps; the error is logged and
			// the service keeps running without a visible handle.
			windowManager.addView(gesture, params);
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		// Location of gesture
		params1.x = 0;
		// Matches the position the handle was added at, so the first drag starts from where it is
		// shown.
		params1.y = 120;
		
		// startForeground raises the service to foreground priority; the id passed must be
		// nonzero.
		startForeground(41292, new Notification());


		// Shows the handle at full strength and starts the timer that dims it.
		gestureAplhaManager();
		// GestureScan receives the window manager and params1. A long press posts the restart
		// notification and stops the service; a single tap opens the main page (number 1),
		// refreshes the toggle and profile icons and makes the handle fully transparent while the
		// popup is up.
		gestureScanner1 = new GestureDetector(gesture.getContext(), new GestureScan(
				windowManager,params1,new GestureScanListnerHelper(){

					@Override
					public void onLongTouchPress() {
						createNotification();
						stopSelf();
					}

					@Override
					public void onSingleTap() {
						initPopup(Layout1View, 1);
						ImageManager();
						gesture.setAlpha(0);
					}
				}));


		super.onCreate();

		try{//Background moving
			// ACTION_DOWN records the window and finger positions, and each ACTION_MOVE adds the
			// finger's raw offset. Example: handle at (0,120), finger down at raw (30,200) and
			// moved to (130,260) gives params1 = (100,180). Every event also brightens the handle
			// again and goes through gestureScanner1, so taps and long presses are read from the
			// same stream as drags.
			gesture.setOnTouchListener(new View.OnTouchListener() {
				private int initialX;
				private int initialY;
				private float initialTouchX;
				private float initialTouchY;
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						//remember the initial position.
						initialX = params1.x;
						initialY = params1.y;
						//get the touch location
						initialTouchX = event.getRawX();
						initialTouchY = event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						//Calculate the X and Y coordinates of the view.
						params1.x = initialX + (int) (event.getRawX() - initialTouchX);
						params1.y = initialY + (int) (event.getRawY() - initialTouchY);

						//Update the layout with new X & Y coordinate
						windowManager.updateViewLayout(gesture, params1);
						break;
					}
					gestureAplhaManager();
					return gestureScanner1.onTouchEvent(event);
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
		// START_STICKY lets the system recreate the service after killing it, calling
		// onStartCommand again with a null intent.
		return Service.START_STICKY ;
	}

	@Override
	public void onConfigurationChanged(Configuration newConf){
		try {
			popup.dismiss();
		} catch (Exception e1) {
			e1.printStackTrace();
		}  
		super.onConfigurationChanged(newConf);
		try{
			if (newConf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				params.x = 0;
				params.y = 100;
				windowManager.updateViewLayout(gesture, params);
				gestureAplhaManager();

			}else if (newConf.orientation == Configuration.ORIENTATION_PORTRAIT) {
				params.x = 0;
				params.y = 120;
				windowManager.updateViewLayout(gesture, params);
				gestureAplhaManager();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	// ImageView.setAlpha(int) takes 0 to 255. The handle is shown nearly opaque (225) and dims to
	// 150 after 5000 ms, unless a popup is showing then and keeps it hidden. Every call posts its
	// own Runnable, and earlier ones still fire, so the dim can come sooner than 5 s after the
	// latest touch.
	private void gestureAplhaManager(){
		gesture.setAlpha(225);
		new Handler().postDelayed(new Runnable() {   

			public void run() {
				if (popup == null || !popup.isShowing())
					gesture.setAlpha(150);
			}
		}, 5000); 
	}

	// A torch left on is switched off and its camera released. removeView throws when the
	// handle was never added, e.g. without leave to draw over other apps.
	@Override
	public void onDestroy() {
		try {
			if (isOn) getFlash();
			windowManager.removeView(gesture);
		} catch (Exception e) {
			e.printStackTrace();
		}
		stopSelf();
		super.onDestroy();
	}

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	public void initPopup(View layout,int layoutNumber) { 

		// Favourite icons are reloaded before the page is shown so they match the stored slots.
		if(layoutNumber == 51){
			initFavButtons();
		}

		// On the first call popup is still null; the exception from dismiss is caught and logged
		// and the method continues.
		try {
			windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			popup.dismiss();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		display = windowManager.getDefaultDisplay();
		popup = new PopupWindow(myMenu.this);
		popup.setContentView(layout);
		popup.setFocusable(true); 
		// This local params shadows the field. It is MATCH_PARENT in both directions, and it is
		// what the later updateViewLayout applies, so while a popup is open the handle's window
		// spans the screen.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);
		gesture.setLayoutParams(params);
		gesture.setImageResource(R.drawable.floating_blue_dot);
		popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT); 
		popup.setFocusable(true);
		// These set the field, not the local layout. For a 1080x1920 display they give y=834 and
		// x=469.
		this.params.y = (int) (display.getHeight()/2.3);
		this.params.x = (int) (display.getWidth()/2.3);
		// A non-null background lets the PopupWindow close on outside touches and Back on older
		// platform versions.
		popup.setBackgroundDrawable(new BitmapDrawable());
		windowManager.updateViewLayout(gesture, params);
		// The handle only supplies a window token here; CENTER with zero offsets places the popup
		// in the middle of the screen.
		popup.showAtLocation(gesture, Gravity.CENTER, 0, 0);
		gestureScanner = new GestureDetector(layout.getContext(), new popup_main(layoutNumber));
		layout.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				return gestureScanner.onTouchEvent(event);
			}
		});
		// On close, the theme is reapplied and the handle gets back its params1 size and position,
		// which replaces the full-screen layout set above. Its alpha is also reset from 0 to
		// bright, and the dim timer restarts.
		popup.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				try {
					gestureMaker();
					windowManager.updateViewLayout(gesture, params1);
					gestureAplhaManager();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// Stops this service, then posts a notification whose content intent starts myMenu again
	// through onStartCommand. FLAG_UPDATE_CURRENT reuses any matching pending intent, and posting
	// with id 0 each time replaces the earlier notification rather than stacking new ones.
	// Auto-cancel removes it once tapped.
	private void createNotification(){
		stopService(new Intent(this,myMenu.class));
		Intent i = new Intent(getApplicationContext(),myMenu.class);
		PendingIntent pIntent = PendingIntent.getService(getApplicationContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder nBuild = new NotificationCompat.Builder(getApplicationContext());
		nBuild.setContentTitle("Touchmate is Here");
		nBuild.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);
		nBuild.setSmallIcon(R.drawable.floating_blue, 1);
		nBuild.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.floating_blue));				
		nBuild.setAutoCancel(true);
		nBuild.setOngoing(true);
		nBuild.setContentIntent(pIntent);
		nBuild.setWhen(System.currentTimeMillis());
		nBuild.setContentText("Click here to get back on screen.");
		notificationManager.notify(0,nBuild.build());
	}

	// The checkbox state is read rather than the parameter. Writing system settings needs the
	// WRITE_SETTINGS permission, and from API 23 the user's write-settings access; without it this
	// app's own toggle opens instead.
	private void setBrightnessMode(boolean falg) {
		// Looks the checkbox up again in the display page; it is the same view InitUI stored in
		// this field.
		autoBrightness =  (CheckBox) layout_disp.findViewById(R.id.checkBox_autoBrightness);

		if(!BrightnessSetting.canWriteOrAsk(this))
			return;
		// The two branches cover both checkbox states, so exactly one brightness mode is written.
		if(autoBrightness.isChecked()){
			Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		}else if(!autoBrightness.isChecked()){
			Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
	}
	// A toggle: when off it opens the camera and sets torch mode; when on it sets flash off and
	// releases the camera so other apps can open it. Camera.open() with no argument opens the
	// first back-facing camera.
	public void getFlash() throws Exception {
		if (!isOn) {
			try {
				camera = Camera.open();
				parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				isOn = true;

			} catch (Exception e) {
				// Camera.open leaves camera as it was (null before the first torch) when it fails, e.g.
				// while another app holds the camera.
				if (camera != null) camera.release();
			} 
		} else { 
			// Reuses the Parameters read when the torch was switched on.
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			try {
				camera.setParameters(parameters);
				camera.release();
				isOn = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}

	// Redraws the settings-page toggles from the states SettingManager reports, and sets the
	// profile button's icon and label from getProfileMode (0 Normal, 1 Vibrate, 2 Mute).
	private void ImageManager(){
		
		UIImageManager.setWifiImage(settingManager.getWifiState(), btn_wifi);
		UIImageManager.setMobileDataImage(settingManager.getMobileDataState(), btn_apn);
		UIImageManager.setBluetoothImage(settingManager.getBluetoothState(), btn_bluetooth);
		UIImageManager.setWifiHotSpotImage(settingManager.getWifiHotspotState(), btn_wifi_hotspot);
		
		int mode = getProfileMode();    	
		if(mode == 0){
			profile.setImageResource(R.drawable.ic_menu_ringing_mode);
			profileTxt.setText("Normal");
		}else if(mode == 1){
			profile.setImageResource(R.drawable.ic_menu_vibrate_mode);
			profileTxt.setText("Vibrate");
		}else if(mode == 2){
			profile.setImageResource(R.drawable.ic_menu_mute_mode);
			profileTxt.setText("Mute");
		}
	}
	
	// Built when the service object is constructed; its place below the methods does not matter,
	// because field initializers all run before any method here is called.
	SettingManager settingManager = new SettingManager(this);

	// Assumes a popup has been created; the callers are buttons on popup pages, which only exist
	// on screen once initPopup has run.
	private void dismissPopup(){
		popup.dismiss();
	}

	// Cycles the ringer: normal -> vibrate -> silent -> normal
	public void setProfile(){
		// Example: in vibrate mode getProfileMode gives 1, so the ringer becomes silent and
		// ImageManager then shows the Mute icon and label.
		int mode = getProfileMode();
		if(mode == 0)audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		else if(mode == 1)audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		else if(mode == 2)audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		ImageManager();
	}

	// Maps the ringer mode to 2 for silent, 1 for vibrate and 0 for normal; any other value also
	// yields 0.
	public static int getProfileMode(){
		int p = 0;
		switch (audioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			p = 2;
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			p = 1;
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			p = 0;
			break;
		}
		return p;
	}

	public void setVolume(){
		// The volume page is shown first and its four bars then mirror the streams. Example: a
		// ring stream with maximum 7 at level 5 gives a 0–7 bar at 5. Dragging a bar writes back
		// through onProgressChanged.
		initPopup(layout_volume, 5);
		phoneVolume.setMax(volumeSetter.getMaxVolume(AudioManager.STREAM_RING));
        phoneVolume.setProgress(volumeSetter.getCurrentVolume(AudioManager.STREAM_RING));
        phoneVolume.setOnSeekBarChangeListener(this);
        
        mediaVolume.setMax(volumeSetter.getMaxVolume(AudioManager.STREAM_MUSIC));
        mediaVolume.setProgress(volumeSetter.getCurrentVolume(AudioManager.STREAM_MUSIC));
        mediaVolume.setOnSeekBarChangeListener(this);
        
        alarmVolume.setMax(volumeSetter.getMaxVolume(AudioManager.STREAM_ALARM));
        alarmVolume.setProgress(volumeSetter.getCurrentVolume(AudioManager.STREAM_ALARM));
        alarmVolume.setOnSeekBarChangeListener(this);
        
        notificationVolume.setMax(volumeSetter.getMaxVolume(AudioManager.STREAM_NOTIFICATION));
        notificationVolume.setProgress(volumeSetter.getCurrentVolume(AudioManager.STREAM_NOTIFICATION));
        notificationVolume.setOnSeekBarChangeListener(this);
	}

	// Shows the main page again.
	public void layout2Back(View view){
		initPopup(Layout1View, 1);
	}


	// Dispatches every registered button by view id. Navigation buttons reopen initPopup with a
	// page number, while actions that hand over to another app close the popup.
	public void onClick(View v) {
		System.out.println("#### printing view Id"+v.getId());
		switch(v.getId()){
		// Returns from the display page to the settings page and refreshes its toggle icons, as
		// the settings button does.
		case R.id.disp_back:
			initPopup(SettingView, 3);
			ImageManager();
			break;

		case R.id.btn_backLayout1:
			initPopup(Layout1View, 1);
			break;
		case R.id.btn_back_1:
			initPopup(Layout1View, 1);
			break;

		// lockNow throws SecurityException unless this app is an active device admin; the error is
		// caught after the popup has already closed.
		case R.id.btn_lock:
			dismissPopup();
			try{
				devicePolicyManager.lockNow();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.btn_favourite:
			initPopup(layout_favourite, 51);
			break;
		case R.id.btn_setVolume:
			setVolume();
			break;
		case R.id.btn_profile:
			setProfile();
			break;
		case R.id.btn_settings:
			System.out.println("#### Setting 3 executed");
			initPopup(SettingView, 3);
			ImageManager();
			break;
		case R.id.btn_home:
			System.out.println("### Home clicked");
			// Goes to the launcher; starting it from the application context needs
			// FLAG_ACTIVITY_NEW_TASK.
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(i);
			break;
		case R.id.btn_clean_memory://Cleaning memory part
			MemoryRelease.releaseMemory(this, btn_clean_memory);
			break;
		case R.id.btn_camara://Camera starting part
			OtherIntentStartFunctions.startCamera(this);
			dismissPopup();
			break;
		case R.id.btn_voiceRecorder://Voice Recorder start script
			OtherIntentStartFunctions.startVoiceRecorder(this);
			dismissPopup();
			break;
		case R.id.btn_screenRotation://Screen rotation
			ScreenRotator.RotateScreen(this,btn_rotation);
			break;
		case R.id.btn_flash://Flash light
			try {
				// Toggles the torch; the popup stays open so the button can be pressed again.
				getFlash();
			} catch (Exception e) {
				camera.release();
				e.printStackTrace();
			}  
			break;
		case R.id.btn_capture://Music Player
			OtherIntentStartFunctions.startMusicPlayer(this);
			dismissPopup();
			break;
		case R.id.btn_display://Display Setting Popup
			// The display page is shown before BrightnessSetting prepares its brightness bar.
			initPopup(layout_disp, 4);
			BrightnessSetting.setBrightness(this,seekBar);
			break;
		case R.id.btn_alarm://Clock
			OtherIntentStartFunctions.startAlarm(this);
			dismissPopup();
			break;
		case R.id.btn_apn://Controlling mobile data state
			try{
				// Each connectivity toggle hands the current state and its button to
				// SettingManager.
				settingManager.setMobileDataState(settingManager.getMobileDataState(), btn_apn);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.btn_bluetooth:
			settingManager.setBluetoothAdapterState(settingManager.getBluetoothState(), btn_bluetooth);
			break;
		case R.id.btn_wifi_hotspot:
			settingManager.setWifiHotSpotState(settingManager.getWifiHotspotState(), btn_wifi_hotspot);
			break;
		case R.id.btn_wifi:
			settingManager.setWifiState(settingManager.getWifiState(), btn_wifi);
			break;
		default:
			break;
		}
		
	}

	// Reads touches on the blank area of a popup page. A tap closes the popup, and a mostly
	// horizontal swipe in either direction flips between page 1 and page 2. Other page numbers
	// ignore swipes.
	private class popup_main extends SimpleOnGestureListener { 
		private String TAG;
		private static final int SWIPE_MAX_OFF_PATH = 50;
		private static final int SWIPE_MIN_DISTANCE = 50;
		private static final int SWIPE_THRESHOLD_VELOCITY = 20; 
		int layoutNumber;

		public popup_main(int layoutNumber) {
			this.layoutNumber = layoutNumber;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) { 
			// Returns false, but the popup is already closing by then.
			popup.dismiss();			
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
			try {

				// Vertical drift over 50 px from the starting point rules the movement out as a
				// swipe.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
					return false;
				}  
				// onScroll fires repeatedly and distanceX is only the step since the previous
				// call. Example: start x 300, current x 240 (60 > 50) with a last step of 25 px (>
				// 20) counts as a right-to-left swipe.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(distanceX) > SWIPE_THRESHOLD_VELOCITY) {
					if(layoutNumber == 2){
						initPopup(Layout1View, 1);
					}else if(layoutNumber == 1){
						initPopup(Layout2View, 2);
					}
					Log.i(TAG, " ---------- right to left swipe ---------  e1.getX() " +e1.getX()+" e2.getX() "+ e2.getX());
				}   
				if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(distanceX) > SWIPE_THRESHOLD_VELOCITY) {
					Log.i(TAG, " ---------- left to right swipe ---------  e1.getX() " +e1.getX()+" e2.getX() "+ e2.getX());
					if(layoutNumber == 1){
						initPopup(Layout2View, 2);
					}else if(layoutNumber==2){
						initPopup(Layout1View, 1);
					}
				}
			} catch (Exception e) {
				// Any failure while switching pages is logged and the scroll still counts as
				// handled.
				Log.i(TAG, e.getMessage().toString());
			}
			return true;
		}
	}

	// Routes each volume bar to its audio stream. This runs for programmatic setProgress calls as
	// well as drags, since fromUser is not checked, and any other bar id has no effect here.
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.phoneVolume_seekBar:
			volumeSetter.updateVolume(AudioManager.STREAM_RING, progress);	
			break;
			
		case R.id.mediaVolume_seekBar:
			volumeSetter.updateVolume(AudioManager.STREAM_MUSIC, progress);
			break;
			
		case R.id.alarmVolume_seekBar:
			volumeSetter.updateVolume(AudioManager.STREAM_ALARM, progress);
			break;
			
		case R.id.notoficationVolume_seekBar:
			volumeSetter.updateVolume(AudioManager.STREAM_NOTIFICATION, progress);
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
