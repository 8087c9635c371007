/*
 * Drives UnhideHiddenSounds and HomePage against the prepared storages. Hiding encrypts a file
 * into the backup folder and records a database row that is also copied to storage. Unhiding
 * decrypts back to the original path and drops the row. After everything but the storages is
 * cleared, the restore dialog either brings back the database and credentials or, when cancelled,
 * deletes the hidden files.
 */
package app.ralderix.hider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HideUnhideTest extends AppTestBase {
    /**
     * The app's folder on the phone storage. Its backup subfolder holds the encrypted files, and
     * db holds the database copy and pin.text.
     */
    static final File APP_DIR = new File(STORAGE, ".gamelogic_audio_dontdelete_move");

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hideEncryptsIntoBackupAndBacksUpTheDatabase() throws Exception {
        File song = audioFile("Music/song.mp3", AUDIO);
        UnhideHiddenSounds hider = new UnhideHiddenSounds(app);
        assertTrue(hider.hideFile(song));
        assertFalse(song.exists());
        DBHandler db = new DBHandler(app);
        assertEquals("one row, though the database is backed up to both storages", 1, db.getAllList().size());
        String id = db.getlastList().getgenID();
        File hidden = new File(APP_DIR, "backup/" + id);
        // The stored bytes must differ from the plain ones, showing the file was encrypted rather
        // than just moved.
        assertFalse(Arrays.equals(AUDIO, Files.readAllBytes(hidden.toPath())));
        assertEquals(song.getAbsolutePath(), db.getFileOrigName(id));

        // Reading the copy under APP_DIR/db directly shows the backup already holds the new row.
        // This relies on DBHandler keeping write-ahead logging off, so every write sits in that
        // one file.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(new File(APP_DIR, "db/HiderDBAudio").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor row = copy.rawQuery("SELECT path FROM hiddenlog WHERE genid = ?", new String[] {id});
        assertTrue(row.moveToFirst());
        assertEquals(song.getAbsolutePath(), row.getString(0));
        row.close();
        copy.close();

        // A second hide must get a new generated id and a second file in backup.
        assertTrue(hider.hideFile(audioFile("Music/other.mp3", AUDIO)));
        assertNotEquals(id, db.getlastList().getgenID());
        assertEquals(2, new File(APP_DIR, "backup").list().length);

        // A file under the app's own files folder lies on neither storage, yet hiding still
        // succeeds and records its path, leaving three rows.
        File outside = new File(app.getFilesDir(), "voice.mp3");
        Files.write(outside.toPath(), AUDIO);
        assertTrue("a file on no known storage", hider.hideFile(outside));
        assertEquals(outside.getAbsolutePath(), db.getlastList().path);
        assertEquals(3, db.getAllList().size());
    }

    @Test
    public void unhidePutsTheOriginalBackInItsFolder() throws Exception {
        File song = audioFile("Music/Old/song.mp3", AUDIO);
        UnhideHiddenSounds hider = new UnhideHiddenSounds(app);
        hider.hideFile(song);
        // Deleting the now empty Old folder checks that unhide recreates the parent folders of the
        // original path.
        song.getParentFile().delete();
        DBHandler db = new DBHandler(app);
        String id = db.getlastList().getgenID();
        File hidden = new File(APP_DIR, "backup/" + id);
        byte[] whole = Files.readAllBytes(hidden.toPath());
        // Cutting the file to 8 bytes leaves less than the 16-byte IV, so decryption fails. The
        // row must survive a failed unhide, and the full bytes are written back afterwards.
        Files.write(hidden.toPath(), Arrays.copyOf(whole, 8));
        assertFalse("a hidden file cut short", hider.unHideFile(hidden));
        assertEquals(song.getAbsolutePath(), db.getFileOrigName(id));
        Files.write(hidden.toPath(), whole);

        assertTrue(hider.unHideFile(hidden));
        assertArrayEquals(AUDIO, Files.readAllBytes(song.toPath()));
        assertFalse(hidden.exists());
        assertNull(db.getFileOrigName(id));
    }

    /** A user logs in and hides a file, then the app is installed anew: the storage alone stays. */
    private File hideThenReinstall() throws Exception {
        registerUser("1234");
        HomePage home = startHome();
        logIn(home, "1234");
        File song = audioFile("Music/song.mp3", AUDIO);
        assertTrue(new UnhideHiddenSounds(home).hideFile(song));

        // Clearing both preference files, the app database and the statics leaves only the
        // storages, as a new install would find them.
        app.getSharedPreferences("AppSharedPreference", 0).edit().clear().commit();
        app.getSharedPreferences("privacypolicy", 0).edit().clear().commit();
        app.deleteDatabase("HiderDBAudio");
        resetStatics();
        return song;
    }

    @Test
    public void restoreBringsBackTheDatabaseAndThePassword() throws Exception {
        File song = hideThenReinstall();
        HomePage fresh = startHome();
        // A fresh start shows the restore dialog, and its OK button copies the database back and
        // restores the password and email. The next test shows that the credentials depend on
        // pin.text.
        latestDialog().findViewById(R.id.okkk_resore).performClick();

        assertEquals(song.getAbsolutePath(), new DBHandler(app).getlastList().path);
        SharedPref pref = SharedPref.getInstance(app);
        assertEquals("1234", pref.getPassword());
        assertEquals("user@example.com", pref.getEmail());
        // Restore finishes this HomePage and starts another one, whose intent is taken from the
        // shadow and built into the activity the login runs on.
        assertTrue(fresh.isFinishing());
        HomePage again = Robolectric.buildActivity(HomePage.class,
                shadowOf(fresh).getNextStartedActivity()).setup().get();
        logIn(again, "1234");
        // A non-null soundhiderbtn after login is the check that the restored password was
        // accepted.
        assertNotNull(again.findViewById(R.id.soundhiderbtn));
    }

    @Test
    public void restoreWithoutPinFileBringsBackTheDatabaseAndAsksToRegister() throws Exception {
        File song = hideThenReinstall();
        // pin.text is removed from both storages, since a copy on either one could supply the
        // password.
        new File(APP_DIR, "db/pin.text").delete();
        new File(SD_CARD, ".gamelogic_audio_dontdelete_move/db/pin.text").delete();
        HomePage fresh = startHome();
        latestDialog().findViewById(R.id.okkk_resore).performClick();

        assertEquals(song.getAbsolutePath(), new DBHandler(app).getlastList().path);
        HomePage again = Robolectric.buildActivity(HomePage.class,
                shadowOf(fresh).getNextStartedActivity()).setup().get();
        // Without pin.text the database still comes back, but the next HomePage shows the register
        // screen.
        assertNotNull(again.findViewById(R.id.registerBtn));
    }

    @Test
    public void cancelRestoreDeletesTheHiddenFiles() throws Exception {
        hideThenReinstall();
        HomePage fresh = startHome();
        Dialog restore = latestDialog();
        restore.findViewById(R.id.cancel_ddata).performClick();

        // Cancelling leaves the backup folder empty, and the next HomePage starts at registration.
        assertEquals(0, new File(APP_DIR, "backup").list().length);
        HomePage again = Robolectric.buildActivity(HomePage.class,
                shadowOf(fresh).getNextStartedActivity()).setup().get();
        assertNotNull(again.findViewById(R.id.registerBtn));
    }
}
