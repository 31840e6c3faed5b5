package com.zalbetix.touchmate.FunctionalClasses;

import android.widget.ImageButton;

import com.zalbetix.touchmate.R;

/**
 * Sets button images from a state, where true shows the "on" image. The SettingManager setters
 * instead take the state being left and show the image of the one being entered.
 */
public class UIImageManager
{
	/**
	 * to change Wi-Fi button image
	 * @param onOff wifi satate
	 * @param uiBtn button whose image need to be set
	 */
	public static void setWifiImage(boolean onOff, ImageButton uiBtn) 
	{
		if(onOff)
			uiBtn.setImageResource(R.drawable.ic_menu_wifi_on);
		else uiBtn.setImageResource(R.drawable.ic_menu_wifi_off);
	}
	/**
	 * to change hotspot button image
	 * @param onOff hotspot state of the device
	 * @param uiBtn button whose image need to be set
	 */
	public static void setWifiHotSpotImage(boolean onOff, ImageButton uiBtn)
	{
		if(onOff)
			uiBtn.setImageResource(R.drawable.ic_menu_wifi_on_hotspot);
		else uiBtn.setImageResource(R.drawable.ic_menu_wifi_off_hotspot);

	}
	/**
	 * to change Bluetooth button image
	 * @param onOff bluetooth state of the device
	 * @param uiBtn button whose image need to be set
	 */
	public static void setBluetoothImage(boolean onOff, ImageButton uiBtn) 
	{
		if(onOff)
			uiBtn.setImageResource(R.drawable.ic_menu_bluetooth_on);
		else uiBtn.setImageResource(R.drawable.ic_menu_bluetooth_off);
	}
	/**
	 * to change data plan button image
	 * @param onOff Data plan state of the device
	 * @param uiBtn button whose image need to be set
	 */
	public static void setMobileDataImage(boolean onOff, ImageButton uiBtn) 
	{
		if(onOff)
			uiBtn.setImageResource(R.drawable.ic_menu_data_on);
		else uiBtn.setImageResource(R.drawable.ic_menu_data_off);
	}
}
