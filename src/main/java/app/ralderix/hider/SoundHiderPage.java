/*
 * Shows two tabs in one activity: a phone-storage browser (PhoneGalleryPage) and a list of hidden
 * audio (HiddenSoundPage), each run as an embedded activity through a LocalActivityManager.
 * onCreate links the manager to the TabHost before any tab is added. The lifecycle overrides
 * forward resume, pause and destroy to the manager, so the embedded pages follow this activity. A
 * receiver registered in onCreate and removed in onDestroy closes the screen when ManagePassword's
 * wrong-password broadcast arrives. Ads are switched on in onResume and off in onPause.
 */
package app.ralderix.hider;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class SoundHiderPage extends Activity {
    /**
     * Runs the embedded tab activities and must receive every lifecycle dispatch from this
     * activity.
     */
    private LocalActivityManager mlam = null;
    private TabHost mTabHost = null;

    /** Tab types passed to setupTab and compared in createTabView. */
    public interface IMAGE_HIDER_TABS {
        public static final byte HIDDEN_IMAGES = 1;
        public static final byte PHONE_GALLERY = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soundhider);
        new Splash_Call_Activity().showSlider(this);
        // Passing false lets both tab activities stay alive at once instead of one at a time.
        this.mlam = new LocalActivityManager(this, false);
        this.mTabHost = (TabHost) findViewById(R.id.tabhost);
        // The manager must be created and handed to setup before any tab is added. TabHost refuses
        // intent-based tab content without it.
        this.mlam.dispatchCreate(savedInstanceState);
        this.mTabHost.setup(this.mlam);
        // Uses the filter owned by the ManagePassword instance. It is paired with the
        // unregisterReceiver call in onDestroy.
        registerReceiver(this.finishAllActivity, ManagePassword.getInstance(this).wrongPswdFilter);
        Intent tabPageIntent = new Intent().setClass(this, PhoneGalleryPage.class);
        setupTab(tabPageIntent, "Phone Storage", IMAGE_HIDER_TABS.PHONE_GALLERY);
        Intent tabPageIntent2 = new Intent().setClass(this, HiddenSoundPage.class);
        setupTab(tabPageIntent2, "Hidden Audio", IMAGE_HIDER_TABS.HIDDEN_IMAGES);
        // Index 0 is "Phone Storage", the first tab added.
        this.mTabHost.setCurrentTab(0);
        // Called once here because the change listener fires only on later tab switches.
        setTabSelector();
        this.mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                SoundHiderPage.this.setTabSelector();
            }
        });
        new Splash_Call_Activity().Adcounter(this);
    }

    private void setTabSelector() {
        // Walks the tab indicator views, giving the current tab the selected background and every
        // other tab the unselected one.
        for (int i = 0; i < this.mTabHost.getTabWidget().getChildCount(); i++) {
            if (i == this.mTabHost.getCurrentTab()) {
                this.mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.selected_tab);
            } else {
                this.mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.unselected_tab);
            }
        }
    }

    private View createTabView(Context context, String text, byte tabType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_view, null);
        TextView tv = (TextView) view.findViewById(R.id.tabText);
        tv.setText(text);
        ImageView imageView = (ImageView) view.findViewById(R.id.tabImage);
        // Any other tab type leaves the image without a background, yet it is still made visible
        // below.
        if (tabType == IMAGE_HIDER_TABS.PHONE_GALLERY) {
            imageView.setBackgroundResource(R.drawable.file1);
        } else if (tabType == IMAGE_HIDER_TABS.HIDDEN_IMAGES) {
            imageView.setBackgroundResource(R.drawable.gallary_hide);
        }
        imageView.setVisibility(View.VISIBLE);
        return view;
    }

    private void setupTab(Intent intent, String string, byte tabType) {
        View tabview = createTabView(this.mTabHost.getContext(), string, tabType);
        // The label doubles as the tab id, so labels must be unique.
        this.mTabHost.addTab(this.mTabHost.newTabSpec(string).setIndicator(tabview).setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
    }

    @Override
    protected void onResume() {
        this.mlam.dispatchResume();
        Ad_Manager.getAdInstance(this).isBackground(false);
        Ad_Manager.getAdInstance(this).showAds(true);
        Ad_Manager.getAdInstance(this).showAdsNow();
        // Unless ManagePassword.showOneTimePassword is set, passes this screen to
        // ManagePassword.onResume with the code 2.
        if (!ManagePassword.showOneTimePassword) {
            ManagePassword.getInstance(this).onResume(this, 2);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        Ad_Manager.getAdInstance(this).isBackground(true);
        Ad_Manager.getAdInstance(this).showAds(false);
        // isFinishing tells the manager whether the embedded activities are finishing along with
        // this one.
        this.mlam.dispatchPause(isFinishing());
        super.onPause();
    }

    BroadcastReceiver finishAllActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishing leads to onDestroy, which unregisters this same receiver.
            SoundHiderPage.this.finish();
        }
    };

    @Override
    protected void onDestroy() {
        this.mlam.dispatchDestroy(isFinishing());
        // Matches the registration in onCreate. Skipping it would leave the receiver registered
        // after the activity is gone.
        unregisterReceiver(this.finishAllActivity);
        super.onDestroy();
    }
}
