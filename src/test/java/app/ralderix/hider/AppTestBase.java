package app.ralderix.hider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the device's part for a run (README: settings): an empty phone storage at EXTERNAL_STORAGE,
 * mounted, an empty SD card at SECONDARY_STORAGE, and ANDROID_DATA/data/app.ralderix.hider linked to the app's data folder, so that the
 * database path that HomePage and UnhideHiddenSounds copy exists. The app's statics start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final File STORAGE = new File(System.getenv("EXTERNAL_STORAGE"));
    static final File SD_CARD = new File(System.getenv("SECONDARY_STORAGE"));
    static final byte[] AUDIO = "ID3 not really an mp3, but bytes all the same".getBytes();

    @Before
    public void prepareDevice() throws IOException {
        resetStatics();
        ShadowEnvironment.setExternalStorageState("mounted");
        for (File storage : new File[] {STORAGE, SD_CARD}) {
            if (storage.exists()) {
                try (Stream<Path> files = Files.walk(storage.toPath())) {
                    files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
            storage.mkdirs();
        }
        linkAppData(RuntimeEnvironment.getApplication());
    }

    /** The statics that outlive a test, or an install, in one sandbox. */
    static void resetStatics() {
        ReflectionHelpers.setStaticField(SharedPref.class, "sSelf", null);
        ReflectionHelpers.setStaticField(ManagePassword.class, "passwordManager", null);
        ManagePassword.currentActivity = 1;
        ManagePassword.showOneTimePassword = false;
        UnhideHiddenSounds.privateFolder = null;
    }

    /** An audio file on the storage with the given bytes. */
    static File audioFile(String path, byte[] bytes) throws IOException {
        File file = new File(STORAGE, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    static void linkAppData(Context context) throws IOException {
        Path link = Paths.get(System.getenv("ANDROID_DATA"), "data", context.getPackageName());
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, Paths.get(context.getApplicationInfo().dataDir));
    }

    static HomePage startHome() {
        return Robolectric.buildActivity(HomePage.class).setup().get();
    }

    /** A registered user on the login screen; the privacy policy was accepted before. */
    static HomePage startRegistered(String password) {
        registerUser(password);
        return startHome();
    }

    static void registerUser(String password) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("privacypolicy", 0).edit().putBoolean("accepted", true).commit();
        SharedPref pref = SharedPref.getInstance(context);
        pref.setEmail("user@example.com");
        pref.setPassword(password);
        pref.setIsUserRegistered(true);
    }

    /** The intent that SoundHiderPage put in the tab with this label. */
    static Intent tabIntent(SoundHiderPage page, String label) {
        ShadowTabHost tabs = Shadow.extract(page.findViewById(R.id.tabhost));
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getSpecByTag(label))).getContentAsIntent();
    }

    static void logIn(HomePage home, String password) {
        type(home, R.id.edit_password, password);
        home.findViewById(R.id.loginBtn).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the last dialog that Splash_Call_Activity.showPrompt showed. */
    static String prompt() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until the condition holds, for work that the app does off that thread. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.call());
    }
}
