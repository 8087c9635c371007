package app.ralderix.hider;

import java.io.File;
import java.util.ArrayList;

/**
 * The "Hidden Audio" tab: the files in each storage's backup folder, shown under their original
 * names and paths, and unhides the selected ones.
 */
public class HiddenSoundPage extends SoundListPage {

	@Override
	ItemModel readList(ArrayList<File> names) {
		header.setText("Hidden Audio");
		DBHandler db = new DBHandler(this);
		ArrayList<ItemModel> rows = new ArrayList<ItemModel>();
		for (String storage : UnhideHiddenSounds.getStorageDirectories()) {
			File[] files = new File(storage, ".gamelogic_audio_dontdelete_move/backup").listFiles();
			if (files == null) {
				continue;
			}
			for (File file : files) {
				ItemModel row = new ItemModel(false);
				row.setFile(file);
				rows.add(row);
				String original = db.getFileOrigName(file.getName());
				names.add(original == null ? file : new File(original));
			}
		}
		ItemModel item = new ItemModel(true);
		item.setFiles(rows);
		return item;
	}

	@Override
	boolean process(File file) {
		return hider.unHideFile(file);
	}

	@Override
	String actionName() {
		return "Unhide";
	}
}
