package app.ralderix.hider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The "Phone Storage" tab: browses the storage's folders and audio files and hides the selected
 * ones. Folders whose names start with a dot, the app's own among them, are left out.
 */
public class PhoneGalleryPage extends SoundListPage {
	private static final String[] AUDIO_TYPES = { ".mp3", ".wav", ".amr", ".ogg", ".m4a", ".aac",
			".flac", ".wma", ".mid", ".3gp" };
	/** The folder shown; null shows the storage directories. */
	File folder = null;

	@Override
	ItemModel readList(ArrayList<File> names) {
		File[] files = folder == null ? storages() : folder.listFiles();
		header.setText(folder == null ? "Phone Storage" : folder.getAbsolutePath());
		ArrayList<ItemModel> rows = new ArrayList<ItemModel>();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (!file.getName().startsWith(".") && (file.isDirectory() || isAudio(file))) {
					ItemModel row = new ItemModel(file.isDirectory());
					row.setFile(file);
					rows.add(row);
					names.add(file);
				}
			}
		}
		ItemModel item = new ItemModel(true);
		item.setFile(folder);
		item.setFiles(rows);
		return item;
	}

	private static File[] storages() {
		String[] paths = HomePage.getStorageDirectories();
		File[] storages = new File[paths.length];
		for (int i = 0; i < paths.length; i++) {
			storages[i] = new File(paths[i]);
		}
		return storages;
	}

	private static boolean isAudio(File file) {
		String name = file.getName().toLowerCase();
		for (String type : AUDIO_TYPES) {
			if (name.endsWith(type)) {
				return true;
			}
		}
		return false;
	}

	@Override
	boolean process(File file) {
		return hider.hideFile(file);
	}

	@Override
	String actionName() {
		return "Hide";
	}

	@Override
	void onFolderClick(File file) {
		folder = file;
		showList();
	}

	@Override
	public void onBackPressed() {
		if (folder == null) {
			super.onBackPressed();
			return;
		}
		folder = Arrays.asList(storages()).contains(folder) ? null : folder.getParentFile();
		showList();
	}
}
