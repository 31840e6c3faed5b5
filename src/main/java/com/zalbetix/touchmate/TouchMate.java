/*
 * Keeps a static reference to the running Application, set in its constructor, so code without a
 * Context can reach it; onCreate touches the cache directory and ignores any failure.
 */
package com.zalbetix.touchmate;

import android.app.Application;
import android.content.Context;

public class TouchMate extends Application {

	private static TouchMate _instance = null;

	public TouchMate() {
		_instance=this;
	}

	public static Context getAppContext() {
		return _instance;
	}

	public static TouchMate get_instance() {
		return _instance;
	}

	private String userId = null;
	private String userName = null;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			getCacheDir();
		} catch (Exception e) {
		}



	}





}
