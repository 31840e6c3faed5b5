/*
 * Handles gestures on a floating view: a long press goes straight to the helper, while a single
 * tap first snaps the caller's layout params to the screen edge nearer the touch and then notifies
 * the helper. Only fields of the params object change here; nothing in this class applies them to
 * a window.
 */
package com.zalbetix.touchmate.UIFunctions;

import android.annotation.SuppressLint;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

public class GestureScan extends GestureDetector.SimpleOnGestureListener {

    private Display display;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params1;
    private GestureScanListnerHelper listnerHelper;

    public GestureScan(WindowManager windowManager, WindowManager.LayoutParams params1,
                       GestureScanListnerHelper gestureScanListnerHelper) {
        this.windowManager = windowManager;
        this.params1 = params1;
        this.listnerHelper = gestureScanListnerHelper;
    }
    @SuppressLint("NewApi")
    @Override
    public void onLongPress(MotionEvent e) {
        this.listnerHelper.onLongTouchPress();
    }


    @SuppressLint("NewApi")
    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        display = windowManager.getDefaultDisplay();
        // A touch left of the display's midpoint puts x at 0, otherwise x is set to the full
        // display width, and y sits 40 above the raw touch. For example, on a display 1080 wide, a
        // tap at (300, 500) gives x 0 and y 460.
        if (display.getWidth()/2 > e.getRawX()) {
            params1.y =(int)e.getRawY()-40;
            params1.x = 0;
        }
        else {
            params1.y =(int)e.getRawY()-40;
            params1.x = display.getWidth();
        }

        listnerHelper.onSingleTap();

        return true;
    }
}
