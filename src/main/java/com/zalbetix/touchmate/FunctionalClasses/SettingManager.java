package com.zalbetix.touchmate.FunctionalClasses;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageButton;

import com.zalbetix.touchmate.R;
import com.zalbetix.touchmate.WifiApControl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A class used for changing different types of setting without launching any activity
 */
public class SettingManager
{
	private Context context;
	/**
	 * These system handles are fetched on first use and then reused by this instance. The
	 * network info is fetched again on each query of the mobile data state.
	 */
	private WifiManager wifiManager;
	private WifiApControl wifiApControl;
	private BluetoothAdapter bluetoothAdapter;
	private NetworkInfo networkInfo;
	/**
	 * Constructor for the class
	 * @param context to use system
	 */
	public SettingManager(Context context)
	{
		this.context = context;
	}
	private void setwifiManager()
	{
		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	}
	/**
	 * to change wifi state On <> Off
	 * @param onOff wifi state
	 * @param uiBtn button view for changing its image
	 * @return true if the change was accepted else return false
	 */
	public boolean setWifiState(boolean onOff, ImageButton uiBtn)
	{
		// onOff is the current state: true turns Wi-Fi off and false turns it on. The image is set
		// before the request, so it changes even if the request is refused.
		if(wifiManager == null)
			setwifiManager();
		boolean wifiState;
		if(onOff){

			uiBtn.setImageResource(R.drawable.ic_menu_wifi_off);
			wifiState = wifiManager.setWifiEnabled(false);
		}
		else {
			uiBtn.setImageResource(R.drawable.ic_menu_wifi_on);
			wifiState = wifiManager.setWifiEnabled(true);
		}
		return wifiState;
	}
	/**
	 * to get wifi state of the device
	 * @return true if wifi is on else return false
	 */
	public boolean getWifiState()
	{
		if(wifiManager == null)
			setwifiManager();
		return wifiManager.isWifiEnabled();
	}

	private void setWifiApControl()
	{
		if(wifiManager == null)
			setwifiManager();
		wifiApControl = WifiApControl.getApControl(wifiManager);
	}
	/**
	 * to get Hotspot state on the device
	 * @return true if wifi Hotspot is on else return false
	 */
	public boolean getWifiHotspotState()
	{
		if(wifiApControl == null)
			setWifiApControl();
		boolean isEnabled = false;
		try
		{
			// Any exception from the query reads as off.
			isEnabled = wifiApControl.isWifiApEnabled();
		} 
		catch (Exception e) 
		{}
		return isEnabled;
	}
	/**
	 * to change Hotspot state On <> Off
	 * @param onOff wifi hotspot state
	 * @param uiBtn button view for changing its image
	 * @return true if the change was accepted else return false
	 */
	public boolean setWifiHotSpotState(boolean onOff, ImageButton uiBtn)
	{
		if(wifiApControl == null)
			setWifiApControl();
		boolean hotspotState;
		// As with Wi-Fi, true means the hotspot is on now and is switched off. Both branches pass
		// the current configuration back unchanged.
		if(onOff)
		{
			uiBtn.setImageResource(R.drawable.ic_menu_wifi_off_hotspot);
			hotspotState = wifiApControl.setWifiApEnabled(wifiApControl.getWifiApConfiguration(), false);
		}
		else
		{
			uiBtn.setImageResource(R.drawable.ic_menu_wifi_on_hotspot);
			hotspotState = wifiApControl.setWifiApEnabled(wifiApControl.getWifiApConfiguration(), true);
		}
		return hotspotState;
	}
	private void setBluetoothAdapter()
	{
		// getDefaultAdapter returns null on devices without Bluetooth, and the calls on it below
		// then throw NullPointerException.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}
	/**
	 * to get Bluetooth state on the device
	 * @return true if Bluetooth is on else return false
	 */
	public boolean getBluetoothState()
	{
		if(bluetoothAdapter == null)
			setBluetoothAdapter();
		return bluetoothAdapter.isEnabled();
	}
	/**
	 * to change Bluetooth state On <> Off
	 * @param onOff bluetooth state
	 * @param uiBtn button view for changing its image
	 * @return true if the change was started else return false
	 */
	public boolean setBluetoothAdapterState(boolean onOff, ImageButton uiBtn)
	{	
		if(bluetoothAdapter == null)
			setBluetoothAdapter();
		boolean bluetoothState;
		// true disables and false enables. The result only says the change was started, not that
		// the radio has switched.
		if(onOff)
		{
			uiBtn.setImageResource(R.drawable.ic_menu_bluetooth_off);
			bluetoothState = bluetoothAdapter.disable();
		}
		else 
		{
			uiBtn.setImageResource(R.drawable.ic_menu_bluetooth_on);
			bluetoothState = bluetoothAdapter.enable();
		}
		return bluetoothState;
	}
	private void setNetworkInfo()
	{
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active.
		networkInfo = connManager.getActiveNetworkInfo();
	}
	/**
	 * to get data plan state on the device
	 * @return true if data plan is on else return false
	 */
	public boolean getMobileDataState()
	{
		setNetworkInfo();
		// no active network at all means mobile data is not in use
		return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}
	/**
	 * to change data plan state 
	 * @param onOff mobile data sate
	 * @param uiBtn button view for changing its image
	 */
	public void setMobileDataState(boolean onOff, ImageButton uiBtn) throws Exception
	{
		if(networkInfo == null)
			setNetworkInfo();
		try
		{
			final Field iConnectivityManagerField;
			Object iConnectivityManager;
			Class<?> iConnectivityManagerClass;
			final Method setMobileDataEnabledMethod;

			final ConnectivityManager conman = (ConnectivityManager) 
					context.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Reaches setMobileDataEnabled(boolean) on the object held in mService by reflection.
			// If the field or method is absent or refused, the exception is caught and only logged,
			// so callers never see it, and the image keeps the old state.
			iConnectivityManagerField = Class.forName(conman.getClass().getName()).getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			iConnectivityManager = iConnectivityManagerField.get(conman);
			iConnectivityManagerClass =  Class.forName(iConnectivityManager.getClass().getName());
			setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);

			// true switches data off and false switches it on, the same convention as the other
			// setters.
			if(onOff)
			{
				setMobileDataEnabledMethod.invoke(iConnectivityManager, false);
				uiBtn.setImageResource(R.drawable.ic_menu_data_off);
			}
			else {
				setMobileDataEnabledMethod.invoke(iConnectivityManager, true);
				uiBtn.setImageResource(R.drawable.ic_menu_data_on);
			}
		}
		catch(Exception e)
		{	
			e.printStackTrace();
		} 
	}
}
