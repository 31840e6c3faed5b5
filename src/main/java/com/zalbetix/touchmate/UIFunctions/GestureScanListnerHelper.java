/*
 * Callback contract that GestureScan uses to report long presses and single taps.
 */
package com.zalbetix.touchmate.UIFunctions;

public interface GestureScanListnerHelper {
   void onLongTouchPress();
   void onSingleTap();
}
