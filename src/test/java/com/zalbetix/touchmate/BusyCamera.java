package com.zalbetix.touchmate;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Camera as the platform has it while another app holds it: opening it fails. */
@Implements(Camera.class)
public class BusyCamera extends ShadowCamera {

	@Implementation
	protected static Camera open() {
		throw new RuntimeException("Fail to connect to camera service");
	}
}
