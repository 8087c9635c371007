/*
 * Tests both tabs of SoundHiderPage on real files in the test storage folders. "Phone Storage"
 * browses folders, lists audio files and hides the selected ones; "Hidden Audio" lists hidden
 * files with their original paths and restores them. startTab builds a SoundHiderPage only to get
 * the intent behind a tab label, then builds the activity that intent names on its own. rows reads
 * the list through its adapter, and clickAndWait waits for the progress dialog that hiding and
 * unhiding show.
 */
package app.ralderix.hider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SoundHiderTabsTest extends AppTestBase {

    static ActivityController<? extends Activity> startTab(String label) throws Exception {
        Intent intent = tabIntent(Robolectric.buildActivity(SoundHiderPage.class).setup().get(), label);
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(page, intent).setup();
    }

    /** The name and the path that each row of the list shows. */
    static List<String> rows(Activity page, int textId) {
        ListView list = page.findViewById(R.id.listView1);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView builds every row afresh, so rows that are not laid
            // out on screen are read too.
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return rows;
    }

    static void clickAndWait(Activity page, int buttonId) throws Exception {
        page.findViewById(buttonId).performClick();
        Dialog progress = latestDialog();
        // The files are only checked once the progress dialog is no longer showing.
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void phoneStorageBrowsesAndHidesTheSelectedFile() throws Exception {
        File music = audioFile("Music/a.mp3", AUDIO).getParentFile();
        audioFile("Music/b.wav", AUDIO);
        // notes.txt holds the same audio bytes yet is never listed, so the tab filters by file
        // name, not by content.
        audioFile("Music/notes.txt", AUDIO);
        new File(STORAGE, ".gamelogic_audio_dontdelete_move").mkdirs();
        Activity page = startTab("Phone Storage").get();
        ListView list = page.findViewById(R.id.listView1);
        // The top level lists SD_CARD, then STORAGE, by name. Position 1 is STORAGE, which holds
        // only Music.
        assertEquals(Arrays.asList(SD_CARD.getName(), STORAGE.getName()), rows(page, R.id.textView1));
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("Music"), rows(page, R.id.textView1));
        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("a.mp3", "b.wav"), rows(page, R.id.textView1));
        assertEquals(music.getAbsolutePath(),
                ((TextView) page.findViewById(R.id.header_textview)).getText().toString());
        // Back goes up one folder instead of closing the page; Music is then opened again.
        page.onBackPressed();
        assertEquals(Arrays.asList("Music"), rows(page, R.id.textView1));
        list.performItemClick(null, 0, 0);

        page.findViewById(R.id.registerBtnHidd).performClick();
        assertEquals("Please select the audio files to hide.", prompt());
        // Ticks row 0, which is a.mp3.
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox1).performClick();
        clickAndWait(page, R.id.registerBtnHidd);
        // Hiding moves the file away from Music and reloads the list. The backup is named by the
        // generated id of the last record in DBHandler.
        assertFalse(new File(music, "a.mp3").exists());
        assertEquals(Arrays.asList("b.wav"), rows(page, R.id.textView1));
        String id = new DBHandler(page).getlastList().getgenID();
        assertTrue(new File(STORAGE, ".gamelogic_audio_dontdelete_move/backup/" + id).exists());
    }

    @Test
    public void hiddenAudioShowsOriginalsAndUnhidesThem() throws Exception {
        ActivityController<? extends Activity> tab = startTab("Hidden Audio");
        Activity page = tab.get();
        File song = audioFile("Music/song.mp3", AUDIO);
        // The file is hidden directly, not through the UI. The list is checked only after a pause
        // and resume, when the tab is expected to pick up the new entry.
        new UnhideHiddenSounds(page).hideFile(song);
        tab.pause().resume();
        assertEquals(Arrays.asList("song.mp3"), rows(page, R.id.textView1));
        // textView2 shows the original absolute path of each hidden file.
        assertEquals(Arrays.asList(song.getAbsolutePath()), rows(page, R.id.textView2));

        page.findViewById(R.id.cancelBtnHidd).performClick();
        // After both buttons are clicked in this order, the original file must be back byte for
        // byte and the list must be empty.
        clickAndWait(page, R.id.registerBtnHidd);
        assertArrayEquals(AUDIO, Files.readAllBytes(song.toPath()));
        assertEquals(0, rows(page, R.id.textView1).size());
    }
}
