/*
 * Lets the user pick an installed, launchable app and saves its package name as a favourite in the
 * "myMenu" preferences. onCreate sets up a full-screen list and starts LoadApplications. That task
 * filters installed apps down to those with a launch intent and builds the adapter off the UI
 * thread. onPostExecute then binds the adapter on the UI thread and dismisses the progress dialog.
 * A tapped row is saved under a "fav_btnNN" key chosen by the "id" extra of the launching intent,
 * and the picker then finishes.
 */
package com.zalbetix.touchmate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class appChooser extends Activity {

	private PackageManager packageManager = null;
	private List<ApplicationInfo> applist = null;
	private ListAdapter listadaptor = null;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	ListView llview;
	LayoutInflater fInflater;
	View fav_popup;

	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_application_picker);
		fInflater = (LayoutInflater) getBaseContext().getSystemService(
				LAYOUT_INFLATER_SERVICE);
		fav_popup = fInflater.inflate(R.layout.activity_favourite_popup, null);

		packageManager = getPackageManager();

		llview = (ListView) findViewById(R.id.lview);

		(new LoadApplications()).execute();

	}
	@Override
	public void onPause() {
		super.onPause();
		// Finishing on every pause means leaving the picker discards it, and reopening it reloads
		// the app list from scratch.
		finish();
	}
	

	/**
	 * Returns, in input order, only the apps for which the package manager gives a launch intent;
	 * an exception for one package is printed and that package skipped, and an empty input yields
	 * an empty list.
	 */
	private List<ApplicationInfo> checkForLaunchIntent(
			List<ApplicationInfo> list) {
		ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
		for (ApplicationInfo info : list) {
			try {
				if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
					applist.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return applist;
	}

	private class LoadApplications extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progress = null;

		@Override
		protected Void doInBackground(Void... params) {
			// This is the only place the applist field is set, because the list inside
			// checkForLaunchIntent is a local that shadows it; the click handler later indexes
			// this same list.
			applist = checkForLaunchIntent(packageManager
					.getInstalledApplications(PackageManager.GET_META_DATA));

			// Built on the worker thread but attached only in onPostExecute, since views must be
			// touched on the UI thread.
			listadaptor = new ApplicationAdapter(appChooser.this,R.layout.snippet_list_row,applist);

			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {
			// The picker finishes on pause, and the dialog's window goes with it, so a list that
			// arrives after that is dropped.
			if (isFinishing()) return;
			llview.setAdapter(listadaptor);
			// progress is set in onPreExecute, which runs before doInBackground, so it is not null
			// here.
			progress.dismiss();
			llview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int i, long l) {
                    // The adapter was built from applist, so a row position i is also the index of
                    // that app in applist.
                    ApplicationInfo app = applist.get(i);
                    try {
                        Intent intent = getIntent();
                        // The extra picks the slot, e.g. "03" stores the package under
                        // "fav_btn03"; any other value matches no branch and saves nothing, and a
                        // missing extra gives null, whose equals call throws into the catch below,
                        // so the picker stays open.
                        String choice = intent.getStringExtra("id");
                        if (choice.equals("01")) {
                            putinShared("fav_btn01", app.packageName);
                        } else if (choice.equals("02")) {
                            putinShared("fav_btn02", app.packageName);
                        } else if (choice.equals("03")) {
                            putinShared("fav_btn03", app.packageName);
                        } else if (choice.equals("04")) {
                            putinShared("fav_btn04", app.packageName);
                        } else if (choice.equals("05")) {
                            putinShared("fav_btn05", app.packageName);
                        } else if (choice.equals("06")) {
                            putinShared("fav_btn06", app.packageName);
                        } else if (choice.equals("07")) {
                            putinShared("fav_btn07", app.packageName);
                        } else if (choice.equals("08")) {
                            putinShared("fav_btn08", app.packageName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
		}

        /**
         * Overwrites any package stored earlier for the same key. It writes synchronously with
         * commit, shows a toast and closes the picker.
         */
        protected void putinShared(String request, String pName) {
            sharedPreferences = getSharedPreferences("myMenu", MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putString(request, pName);
            editor.commit();
            Toast.makeText(getApplicationContext(),
                    "Your favourites has been added", Toast.LENGTH_SHORT).show();
            appChooser.this.finish();
        }

		@Override
		protected void onPreExecute() {

			// Shown on the UI thread before the background load starts, and dismissed once the
			// adapter is bound.
			progress = ProgressDialog.show(appChooser.this, null,
					"Loading application info...");
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

}
