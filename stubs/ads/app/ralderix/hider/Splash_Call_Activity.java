/*
 * Stand-in for the ad SDK's Splash_Call_Activity (see README): the slider and the ad counter do
 * nothing; showPrompt shows the app's message in a dialog with OK. Nothing here is the real SDK.
 */
package app.ralderix.hider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class Splash_Call_Activity {
    public static final String AD_APPID = "hider-audio";
    public static final String AD_IMEI = "0";

    public void showSlider(Activity activity) {
    }

    public void Adcounter(Activity activity) {
    }

    public static void showPrompt(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }
}
