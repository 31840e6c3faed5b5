package com.zalbetix.touchmate;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * Reaches the hotspot methods of WifiManager, which are hidden platform API, by reflection. Where
 * the platform lacks or refuses a call, setWifiApEnabled answers false and getWifiApConfiguration
 * null.
 */
public class WifiApControl {

	private final WifiManager wifiManager;

	private WifiApControl(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	public static WifiApControl getApControl(WifiManager wifiManager) {
		return new WifiApControl(wifiManager);
	}

	private Object invoke(String name, Class<?>[] types, Object... args) throws Exception {
		Method method = WifiManager.class.getMethod(name, types);
		return method.invoke(wifiManager, args);
	}

	public boolean isWifiApEnabled() throws Exception {
		return (Boolean) invoke("isWifiApEnabled", new Class<?>[0]);
	}

	public WifiConfiguration getWifiApConfiguration() {
		try {
			return (WifiConfiguration) invoke("getWifiApConfiguration", new Class<?>[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
		try {
			return (Boolean) invoke("setWifiApEnabled",
					new Class<?>[] { WifiConfiguration.class, boolean.class }, config, enabled);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
