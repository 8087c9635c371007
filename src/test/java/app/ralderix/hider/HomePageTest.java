/*
 * Drives HomePage under Robolectric through the first launch, registration, login, the main menu,
 * the exit dialog and the password prompt on return. Each test starts from AppTestBase helpers
 * that build a fresh or an already registered HomePage. Results are read from the shown dialogs,
 * from the queue of activities Robolectric records as started, and from SharedPref. Registration
 * and login checks compare prompt() with the app's exact message text, so changing a message in
 * the app breaks these tests.
 */
package app.ralderix.hider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomePageTest extends AppTestBase {

    @Test
    public void freshInstallShowsPrivacyDialogThenRegistration() {
        HomePage home = startHome();
        Dialog privacy = latestDialog();
        WebView web = privacy.findViewById(R.id.privacyweb);
        // Robolectric's WebView shadow records the loaded URL instead of rendering, so only the
        // bundled asset's address is checked.
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        privacy.findViewById(R.id.privacyaccept).performClick();
        assertFalse(privacy.isShowing());
        // The register button being present is how the test knows the registration form replaced
        // the privacy dialog.
        assertNotNull(home.findViewById(R.id.registerBtn));
    }

    @Test
    public void registrationRulesGiveTheirMessages() {
        HomePage home = startHome();
        // The rows also fix the order of the checks. For example, phone "1234" gives the phone
        // message before any password message, while the next row shows that an empty phone passes
        // on to the password check.
        String[][] cases = {
            // email, confirm email, phone, password, confirm password, message
            {"", "", "", "", "", "Please enter email id."},
            {"user@", "", "", "", "", "Please enter a valid email id."},
            {"a@b.com", "", "", "", "", "Please enter confirm email id."},
            {"a@b.com", "a@b", "", "", "", "Please enter a valid confirm email id."},
            {"a@b.com", "c@d.com", "", "", "", "Email id and confirm email id does not match"},
            {"a@b.com", "a@b.com", "1234", "", "", "Please a valid phone number."},
            {"a@b.com", "a@b.com", "", "", "", "Please enter password."},
            {"a@b.com", "a@b.com", "", "123", "", "Password must be at least 4 digit long."},
            {"a@b.com", "a@b.com", "", "1234", "", "Please enter confirm password."},
            {"a@b.com", "a@b.com", "", "1234", "1235", "Password and confirm password does not match."},
        };
        int[] fields = {R.id.edit_email, R.id.edit_confEmail, R.id.edit_phn, R.id.edit_password,
            R.id.edit_confirmPassword};
        // All five fields are retyped for every row, so no value carries over from the previous
        // row; c[i] goes to fields[i] and c[5] is the expected message.
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                type(home, fields[i], c[i]);
            }
            home.findViewById(R.id.registerBtn).performClick();
            assertEquals(c[5], prompt());
        }
        // None of the failing rows may leave the user marked as registered.
        assertFalse(SharedPref.getInstance(home).getIsUserRegistered());
    }

    @Test
    public void registerStoresTheUserAndShowsMainMenu() throws Exception {
        HomePage home = startHome();
        type(home, R.id.edit_email, "user@example.com");
        type(home, R.id.edit_confEmail, "user@example.com");
        type(home, R.id.edit_phn, "5551234567");
        type(home, R.id.edit_password, "1234");
        type(home, R.id.edit_confirmPassword, "1234");
        home.findViewById(R.id.registerBtn).performClick();

        SharedPref pref = SharedPref.getInstance(home);
        assertEquals("user@example.com", pref.getEmail());
        assertEquals("5551234567", pref.getPhone());
        assertEquals("1234", pref.getPassword());
        assertTrue(pref.getIsUserRegistered());
        File pin = new File(STORAGE, ".gamelogic_audio_dontdelete_move/db/pin.text");
        assertEquals("1234#user@example.com", Files.readString(pin.toPath()));
        // soundhiderbtn only exists on the main menu, so finding it means the main menu is shown.
        assertNotNull(home.findViewById(R.id.soundhiderbtn));
    }

    @Test
    public void loginRefusesBadPasswordsAndOpensMainMenu() {
        HomePage home = startRegistered("1234");
        // The login checks run in this order: empty first, then shorter than four characters ("12"
        // has two), then a wrong value.
        logIn(home, "");
        assertEquals("Please enter password.", prompt());
        logIn(home, "12");
        assertEquals("Password must be at least 4 digit long.", prompt());
        logIn(home, "9999");
        assertEquals("Password is wrong.", prompt());
        // A wrong password must leave the main menu closed.
        assertNull(home.findViewById(R.id.soundhiderbtn));
        logIn(home, "1234");
        assertNotNull(home.findViewById(R.id.soundhiderbtn));

        // With a user already registered, a new HomePage shows the login form, and its cancel
        // button finishes the activity.
        HomePage other = startHome();
        other.findViewById(R.id.cancelBtn).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void mainMenuOpensEachScreenAndShares() {
        HomePage home = startRegistered("1234");
        logIn(home, "1234");
        home.findViewById(R.id.soundhiderbtn).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // The intent the button started is replayed into a new SoundHiderPage, and tabIntent must
        // find an intent for both tab labels.
        SoundHiderPage page = Robolectric.buildActivity(SoundHiderPage.class, started).setup().get();
        for (String tab : new String[] {"Phone Storage", "Hidden Audio"}) {
            assertNotNull(tab, tabIntent(page, tab));
        }

        int[] buttons = {R.id.settingbtn, R.id.helpbtn, R.id.privacy};
        Class<?>[] screens = {AppSettings.class, HelpPage.class, PrivacyActivity.class};
        // buttons[i] pairs with screens[i]. Each getNextStartedActivity call takes one entry off
        // Robolectric's queue, so the clicks and checks must alternate.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        home.findViewById(R.id.sharebtn).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; only its text is checked, for
        // the store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=app.ralderix.hider"));
    }

    @Test
    public void exitDialogStaysRatesAndLeaves() {
        HomePage home = startRegistered("1234");
        home.onBackPressed();
        Dialog exit = latestDialog();
        assertEquals("Are you sure you want to exit this application ?",
                ((TextView) exit.findViewById(R.id.body)).getText().toString());
        // The button with id exit only closes the dialog, and HomePage keeps running.
        exit.findViewById(R.id.exit).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = latestDialog();
        exit.findViewById(R.id.rateus).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=app.ralderix.hider",
                rate.getDataString());
        // exit_cancel, clicked on the same dialog after rating, is what finishes HomePage.
        exit.findViewById(R.id.exit_cancel).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void passwordPromptOnReturn() {
        registerUser("1234");
        ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class).setup();
        HomePage home = controller.get();
        logIn(home, "1234");
        // Pausing and resuming stands in for leaving the app and coming back, which must bring up
        // the password prompt.
        controller.pause().resume();
        Dialog prompt = latestDialog();
        ((EditText) prompt.findViewById(R.id.enterPasswordBox)).setText("0000");
        prompt.findViewById(R.id.okbtn).performClick();
        // A wrong entry keeps the prompt open and uses different wording from the login form's
        // "Password is wrong.".
        assertEquals("Please enter correct password", prompt());
        assertTrue(prompt.isShowing());
        ((EditText) prompt.findViewById(R.id.enterPasswordBox)).setText("1234");
        prompt.findViewById(R.id.okbtn).performClick();
        assertFalse(prompt.isShowing());

        ActivityController<SoundHiderPage> tabs = Robolectric.buildActivity(SoundHiderPage.class).setup();
        tabs.pause().resume();
        // Cancelling the prompt on a returning SoundHiderPage must finish both it and the HomePage
        // started earlier; the checks run after idle().
        latestDialog().findViewById(R.id.cancelbtn).performClick();
        idle();
        assertTrue(tabs.get().isFinishing());
        assertTrue(home.isFinishing());
    }
}
