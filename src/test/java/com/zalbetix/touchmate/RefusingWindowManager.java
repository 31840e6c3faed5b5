package com.zalbetix.touchmate;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The window manager as the platform has it while drawing over other apps is not allowed. */
@Implements(className = "android.view.WindowManagerImpl")
public class RefusingWindowManager extends ShadowWindowManagerImpl {

	@Implementation
	@Override
	public void addView(View view, ViewGroup.LayoutParams params) {
		throw new WindowManager.BadTokenException("permission denied for window type 2003");
	}
}
