/*
 * Applies a named colour theme to a floating control's views: six panel views get one shared shape
 * drawable as background, and the gesture ImageView gets a floating icon, plain or dotted
 * depending on a "Dot" suffix in the name. Names are tested with exact, case-sensitive equals, one
 * theme family after another, and the first family that matches wins. A name that matches no
 * family falls back to black panels with the blue icon. The class holds no state, and its one
 * static method can be called again at any time to switch themes.
 */
package com.zalbetix.touchmate.UIFunctions;

import android.view.View;
import android.widget.ImageView;

import com.zalbetix.touchmate.R;

/**
 * Holds no fields, so calls never depend on one another; every call overwrites all seven views it
 * touches.
 */
public class ThemeManager {

    /**
     * currentTheme must be non-null, because the first equals call throws NullPointerException on
     * null. All seven views must be non-null too, since every path, including the fallback, calls
     * a setter on each of them. For example, "RedDot" fails the Blue test and matches the Red
     * test, which puts shape_red on the six panels and floating_red_dot on gesture.
     */
    public static void setTheme(String currentTheme, View Layout1View, View Layout2View, View settingView, View layout_disp, View layout_volume, View layout_favourite, ImageView gesture){
            // Each family's test accepts the base name and its Dot variant together; this outer
            // test picks the panel drawable, and the inner test below picks the icon.
            if(currentTheme.equals("Blue")||currentTheme.equals("BlueDot")){ //Blue theme

                // The six panel views all take the same drawable, so no panel keeps a background
                // from a previous theme.
                Layout1View.setBackgroundResource(R.drawable.shape_blue);
                Layout2View.setBackgroundResource(R.drawable.shape_blue);
                settingView.setBackgroundResource(R.drawable.shape_blue);

                layout_disp.setBackgroundResource(R.drawable.shape_blue);
                layout_volume.setBackgroundResource(R.drawable.shape_blue);
                layout_favourite.setBackgroundResource(R.drawable.shape_blue);

                // The outer test already ensures the name is "Blue" or "BlueDot", so exactly one
                // of these two tests matches and the icon is always set; "Blue" gives
                // floating_blue.
                if(currentTheme.equals("Blue")) {
                    gesture.setImageResource(R.drawable.floating_blue);
                }
                else if(currentTheme.equals("BlueDot")){
                    gesture.setImageResource(R.drawable.floating_blue_dot);
                }
            }

            else if(currentTheme.equals("Red")||currentTheme.equals("RedDot")){ // Red theme

                Layout1View.setBackgroundResource(R.drawable.shape_red);
                Layout2View.setBackgroundResource(R.drawable.shape_red);
                settingView.setBackgroundResource(R.drawable.shape_red);

                layout_disp.setBackgroundResource(R.drawable.shape_red);
                layout_volume.setBackgroundResource(R.drawable.shape_red);
                layout_favourite.setBackgroundResource(R.drawable.shape_red);

                // Red, Pink, Black, Ocean, Yellow, Sun and Green repeat the Blue pattern with
                // their own drawables. A new theme needs its own else-if block before the final
                // else, or its name lands in the fallback.
                if(currentTheme.equals("Red")) {
                    gesture.setImageResource(R.drawable.floating_red);
                }
                else if(currentTheme.equals("RedDot")){
                    gesture.setImageResource(R.drawable.floating_red_dot);
                }
            }

            else if(currentTheme.equals("Pink")||currentTheme.equals("PinkDot")){ //Pink Theme

                Layout1View.setBackgroundResource(R.drawable.shape_pink);
                Layout2View.setBackgroundResource(R.drawable.shape_pink);
                settingView.setBackgroundResource(R.drawable.shape_pink);

                layout_disp.setBackgroundResource(R.drawable.shape_pink);
                layout_volume.setBackgroundResource(R.drawable.shape_pink);
                layout_favourite.setBackgroundResource(R.drawable.shape_pink);

                if(currentTheme.equals("Pink")) {
                    gesture.setImageResource(R.drawable.floating_pink);
                }
                else if(currentTheme.equals("PinkDot")){
                    gesture.setImageResource(R.drawable.floating_pink_dot);
                }
            }

            else if(currentTheme.equals("Black")||currentTheme.equals("BlackDot")){ //Black theme

                Layout1View.setBackgroundResource(R.drawable.shape_black);
                Layout2View.setBackgroundResource(R.drawable.shape_black);
                settingView.setBackgroundResource(R.drawable.shape_black);

                layout_disp.setBackgroundResource(R.drawable.shape_black);
                layout_volume.setBackgroundResource(R.drawable.shape_black);
                layout_favourite.setBackgroundResource(R.drawable.shape_black);

                // An explicit "Black" differs from an unknown name only in the icon: this branch
                // sets floating_black, while the fallback keeps black panels but sets
                // floating_blue.
                if(currentTheme.equals("Black")) {
                    gesture.setImageResource(R.drawable.floating_black);
                }
                else if(currentTheme.equals("BlackDot")){
                    gesture.setImageResource(R.drawable.floating_black_dot);
                }
            }

            else if(currentTheme.equals("Ocean")||currentTheme.equals("OceanDot")){ //Ocean theme

                Layout1View.setBackgroundResource(R.drawable.shape_ocean);
                Layout2View.setBackgroundResource(R.drawable.shape_ocean);
                settingView.setBackgroundResource(R.drawable.shape_ocean);

                layout_disp.setBackgroundResource(R.drawable.shape_ocean);
                layout_volume.setBackgroundResource(R.drawable.shape_ocean);
                layout_favourite.setBackgroundResource(R.drawable.shape_ocean);

                if(currentTheme.equals("Ocean")) {
                    gesture.setImageResource(R.drawable.floating_ocean);
                }
                else if(currentTheme.equals("OceanDot")){
                    gesture.setImageResource(R.drawable.floating_ocean_dot);
                }
            }

            else if(currentTheme.equals("Yellow")||currentTheme.equals("YellowDot")){ //Yellow theme

                Layout1View.setBackgroundResource(R.drawable.shape_yellow);
                Layout2View.setBackgroundResource(R.drawable.shape_yellow);
                settingView.setBackgroundResource(R.drawable.shape_yellow);

                layout_disp.setBackgroundResource(R.drawable.shape_yellow);
                layout_volume.setBackgroundResource(R.drawable.shape_yellow);
                layout_favourite.setBackgroundResource(R.drawable.shape_yellow);

                if(currentTheme.equals("Yellow")) {
                    gesture.setImageResource(R.drawable.floating_yellow);
                }
                else if(currentTheme.equals("YellowDot")){
                    gesture.setImageResource(R.drawable.floating_yellow_dot);
                }
            }

            else if(currentTheme.equals("Sun")||currentTheme.equals("SunDot")){ //Sun theme

                // Sun names map to the shape_sunshine drawable, so here the drawable name does not
                // simply follow the theme name.
                Layout1View.setBackgroundResource(R.drawable.shape_sunshine);
                Layout2View.setBackgroundResource(R.drawable.shape_sunshine);
                settingView.setBackgroundResource(R.drawable.shape_sunshine);

                layout_disp.setBackgroundResource(R.drawable.shape_sunshine);
                layout_volume.setBackgroundResource(R.drawable.shape_sunshine);
                layout_favourite.setBackgroundResource(R.drawable.shape_sunshine);

                if(currentTheme.equals("Sun")) {
                    gesture.setImageResource(R.drawable.floating_sun);
                }
                else if(currentTheme.equals("SunDot")){
                    gesture.setImageResource(R.drawable.floating_sun_dot);
                }
            }

            else if(currentTheme.equals("Green")||currentTheme.equals("GreenDot")){ //Green theme

                Layout1View.setBackgroundResource(R.drawable.shape_green);
                Layout2View.setBackgroundResource(R.drawable.shape_green);
                settingView.setBackgroundResource(R.drawable.shape_green);

                layout_disp.setBackgroundResource(R.drawable.shape_green);
                layout_volume.setBackgroundResource(R.drawable.shape_green);
                layout_favourite.setBackgroundResource(R.drawable.shape_green);

                if(currentTheme.equals("Green")) {
                    gesture.setImageResource(R.drawable.floating_green);
                }
                else if(currentTheme.equals("GreenDot")){
                    gesture.setImageResource(R.drawable.floating_green_dot);
                }
            }

            else if(currentTheme.equals("Forest")||currentTheme.equals("ForestDot")){ //Forest theme

                Layout1View.setBackgroundResource(R.drawable.shape_forest);
                Layout2View.setBackgroundResource(R.drawable.shape_forest);
                settingView.setBackgroundResource(R.drawable.shape_forest);

                layout_disp.setBackgroundResource(R.drawable.shape_forest);
                layout_volume.setBackgroundResource(R.drawable.shape_forest);
                layout_favourite.setBackgroundResource(R.drawable.shape_forest);

                // This branch uses two separate ifs instead of if/else-if. Because the outer test
                // admits only "Forest" or "ForestDot", at most one of them can match, and the
                // result is the same as in the other branches.
                if(currentTheme.equals("Forest")) {
                    gesture.setImageResource(R.drawable.floating_forest);
                }
                if(currentTheme.equals("ForestDot")){
                    gesture.setImageResource(R.drawable.floating_forest_dot);
                }
            }

            else{
                // Reached for any other string, including names that differ only in case: "blue"
                // or "BLUE" fails every exact equals and ends here with black panels.
                Layout1View.setBackgroundResource(R.drawable.shape_black);
                Layout2View.setBackgroundResource(R.drawable.shape_black);
                settingView.setBackgroundResource(R.drawable.shape_black);

                layout_disp.setBackgroundResource(R.drawable.shape_black);
                layout_volume.setBackgroundResource(R.drawable.shape_black);
                layout_favourite.setBackgroundResource(R.drawable.shape_black);
                // The fallback has no Dot handling, so an unknown name ending in "Dot" still gets
                // the plain blue icon.
                gesture.setImageResource(R.drawable.floating_blue);
            }
    }

}
