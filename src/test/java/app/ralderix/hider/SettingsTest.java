/*
 * Tests the three screens the main menu opens (settings, help and privacy): changing the password,
 * hiding the launcher icon, the help and privacy pages, and the password prompt each screen shows
 * when it comes back. open() does the shared setup. It registers a user with password 1234, logs
 * in on a HomePage kept in home, clicks a menu button and builds whatever activity that click
 * started. The prompt checks rely on home staying paused while the screen is in front and being
 * resumed to stand for going back.
 */
package app.ralderix.hider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {
    /**
     * Holds the HomePage from the latest open() call, so a test can resume it. It is null until
     * open() runs and is replaced on every call.
     */
    ActivityController<HomePage> home;

    /** Logs in and opens a screen with the main menu's button. */
    ActivityController<? extends Activity> open(int button) throws Exception {
        registerUser("1234");
        home = Robolectric.buildActivity(HomePage.class).setup();
        logIn(home.get(), "1234");
        home.get().findViewById(button).performClick();
        // The class is read from the started intent and loaded by reflection, so the test builds
        // whatever screen the button actually starts.
        String screen = shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName();
        // home is paused as it would be when a new screen covers it; the prompt test resumes it
        // later to imitate going back.
        home.pause();
        return Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup();
    }

    static Dialog passwordPrompt() {
        // Scans every dialog Robolectric recorded as shown and returns the first one still showing
        // that has the password box. It returns null when there is none, which is what the
        // assertNull checks rely on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.enterPasswordBox) != null) {
                return dialog;
            }
        }
        return null;
    }

    static void changePassword(Dialog form, String old, String pswd, String confirm) {
        ((EditText) form.findViewById(R.id.EditText_change_pswd_old_pswd)).setText(old);
        ((EditText) form.findViewById(R.id.EditText_change_pswd_new_pswd)).setText(pswd);
        ((EditText) form.findViewById(R.id.EditText_change_pswd_confirm_new_pswd)).setText(confirm);
        form.findViewById(R.id.regBtnChangePwd).performClick();
    }

    @Test
    public void changePasswordChecksTheFormAndTheNewOneLogsIn() throws Exception {
        Activity settings = open(R.id.settingbtn).get();
        settings.findViewById(R.id.changePassword).performClick();
        Dialog form = latestDialog();
        // The form checks the old password first, then the length of the new one, then whether the
        // two new entries match.
        changePassword(form, "9999", "5678", "5678");
        assertEquals("Password is wrong.", prompt());
        changePassword(form, "1234", "56", "56");
        assertEquals("Password must be at least 4 digit long.", prompt());
        changePassword(form, "1234", "5678", "5679");
        assertEquals("Password and confirm password does not match.", prompt());
        // The failed attempts must leave the stored password unchanged.
        assertEquals("1234", SharedPref.getInstance(settings).getPassword());
        changePassword(form, "1234", "5678", "5678");
        assertEquals("Password changed successfully.", prompt());
        assertFalse(form.isShowing());

        HomePage login = startHome();
        logIn(login, "1234");
        // A fresh login then refuses the old password and accepts the new one.
        assertNull(login.findViewById(R.id.soundhiderbtn));
        logIn(login, "5678");
        assertNotNull(login.findViewById(R.id.soundhiderbtn));
    }

    @Test
    public void hideIconTurnsTheLauncherEntryOffAndOn() throws Exception {
        Activity settings = open(R.id.settingbtn).get();
        CheckBox hide = settings.findViewById(R.id.checkBox_hideApp);
        PackageManager pm = settings.getPackageManager();
        ComponentName launcher = new ComponentName(settings, AppSettings.LAUNCHER_ALIAS);
        hide.performClick();
        assertTrue(SharedPref.getInstance(settings).getIsHideIcon());
        // Hiding sets the alias named by AppSettings.LAUNCHER_ALIAS to DISABLED. Unhiding must set
        // it explicitly to ENABLED, not back to DEFAULT, for the second check to pass.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));
        hide.performClick();
        assertFalse(SharedPref.getInstance(settings).getIsHideIcon());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));
    }

    @Test
    public void helpAndPrivacyShowTheirPages() throws Exception {
        TextView help = open(R.id.helpbtn).get().findViewById(R.id.textView1);
        assertTrue(help.getText().toString().contains("unhide your sounds/audio files"));
        // Each open() call logs in again on a new HomePage, so home now holds the second one.
        WebView policy = open(R.id.privacy).get().findViewById(R.id.privacyweb);
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(policy).getLastLoadedUrl());
    }

    @Test
    public void eachScreenAsksForThePasswordOnReturnButNotOnBack() throws Exception {
        for (int button : new int[] {R.id.settingbtn, R.id.helpbtn, R.id.privacy}) {
            ActivityController<? extends Activity> screen = open(button);
            // Because passwordPrompt() scans all shown dialogs, a prompt left open from an earlier
            // screen would fail this check on the next pass; the correct password closes it.
            assertNull(passwordPrompt());
            screen.pause().resume();
            Dialog prompt = passwordPrompt();
            ((EditText) prompt.findViewById(R.id.enterPasswordBox)).setText("1234");
            prompt.findViewById(R.id.okbtn).performClick();
            screen.pause();
            // Going back to HomePage is not treated as a return to the app, so no prompt may
            // appear.
            home.resume();
            assertNull(passwordPrompt());
        }
    }
}
