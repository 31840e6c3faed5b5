package com.zalbetix.touchmate;

import android.app.admin.DevicePolicyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDevicePolicyManager;

/** DevicePolicyManager as the platform has it: lockNow is refused while no admin is active. */
@Implements(DevicePolicyManager.class)
public class RefusingDevicePolicyManager extends ShadowDevicePolicyManager {

	@Implementation
	@Override
	protected void lockNow() {
		if (getActiveAdmins() == null || getActiveAdmins().isEmpty()) {
			throw new SecurityException("No active admin");
		}
		super.lockNow();
	}
}
