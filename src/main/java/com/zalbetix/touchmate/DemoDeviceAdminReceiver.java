package com.zalbetix.touchmate;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin component that myMenu's lock button names. Once the user makes the app a device
 * admin in the system settings, DevicePolicyManager.lockNow locks the screen.
 */
public class DemoDeviceAdminReceiver extends DeviceAdminReceiver {
}
