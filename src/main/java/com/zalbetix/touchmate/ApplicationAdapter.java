/*
 * Shows an app list as rows built from one row layout, each with the app's icon and label. getView
 * reuses a recycled row or inflates a new one, then fills both views from the ApplicationInfo at
 * that position through the PackageManager held since construction.
 */
package com.zalbetix.touchmate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The app list of appChooser: one row per ApplicationInfo, in the list's order, showing the app's
 * icon and label.
 */
public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {

	private final int rowLayout;
	/**
	 * Taken once from the constructor's context, so each row loads its icon and label through the
	 * same manager.
	 */
	private final PackageManager packageManager;

	public ApplicationAdapter(Context context, int rowLayout, List<ApplicationInfo> applist) {
		super(context, rowLayout, applist);
		this.rowLayout = rowLayout;
		packageManager = context.getPackageManager();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// The list passes null when there is no row to recycle; a recycled row still shows an
		// earlier app until the icon and label are set again below.
		if (row == null) {
			// Passing false keeps the new row out of parent, which the list adds rows to itself;
			// parent still supplies the layout params.
			row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
		}
		ApplicationInfo info = getItem(position);
		((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(info.loadIcon(packageManager));
		((TextView) row.findViewById(R.id.app_name)).setText(info.loadLabel(packageManager));
		return row;
	}
}
