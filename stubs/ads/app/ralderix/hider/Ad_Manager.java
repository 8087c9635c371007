/*
 * Stand-in for the ad SDK's Ad_Manager (see README): it keeps the calls the app makes and shows no
 * ad. Nothing here is the real SDK.
 */
package app.ralderix.hider;

import android.content.Context;

public class Ad_Manager {
    private static Ad_Manager instance;

    public static Ad_Manager getAdInstance(Context context) {
        if (instance == null) {
            instance = new Ad_Manager();
        }
        return instance;
    }

    public void start_Ads() {
    }

    public void showAdsNow() {
    }

    public void stopAdsNow() {
    }

    public void showAds(boolean show) {
    }

    public void isBackground(boolean background) {
    }

    public void loadSelfIntertital(boolean show) {
    }
}
