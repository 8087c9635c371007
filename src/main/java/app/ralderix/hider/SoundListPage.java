/*
 * Subclasses supply readList, process and actionName, and onCreate wires the buttons and the list.
 * Each onResume calls showList, which asks readList for the rows and the matching File list, then
 * builds the adapter the first time or refreshes it afterwards. The action button collects the
 * selected non-folder rows, runs process on each in a background thread and posts progress back
 * with runOnUiThread. It then dismisses the dialog and reloads the list. Tapping a folder row
 * calls onFolderClick, which does nothing unless a subclass overrides it.
 */
package app.ralderix.hider;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * What the two Sound Hider tabs share: the list of SoundHiderAdapter rows on activity_hiddensound,
 * the check-all button, and the action that hides or unhides the selected files off the main
 * thread while dialog_encription shows the progress. The list is read again in onResume.
 */
public abstract class SoundListPage extends Activity {
	UnhideHiddenSounds hider;
	SoundHiderAdapter adapter;
	TextView header;
	ListView list;
	Button checkButton;

	/** The rows to show now; names gets the File that each row shows, in the same order. */
	abstract ItemModel readList(ArrayList<File> names);

	/** Hides or unhides one file. */
	abstract boolean process(File file);

	/** The word on the action button: "Hide" or "Unhide". */
	abstract String actionName();

	/**
	 * Hook for folder navigation; PhoneGalleryPage overrides it to open the tapped folder.
	 */
	void onFolderClick(File folder) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hiddensound);
		hider = new UnhideHiddenSounds(this);
		header = (TextView) findViewById(R.id.header_textview);
		list = (ListView) findViewById(R.id.listView1);
		Button actionButton = (Button) findViewById(R.id.registerBtnHidd);
		actionButton.setText(actionName());
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				processSelected();
			}
		});
		checkButton = (Button) findViewById(R.id.cancelBtnHidd);
		checkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's label holds the toggle state: "Check All" checks every row and
				// flips the label. showList puts it back to "Check All" after every reload.
				if ("Check All".contentEquals(checkButton.getText())) {
					adapter.checkAll();
					checkButton.setText("Uncheck All");
				} else {
					adapter.unCheckAll();
					checkButton.setText("Check All");
				}
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only directory rows react to a tap. File rows are chosen through their check
				// state, which processSelected reads.
				File file = ((ItemModel) adapter.getItem(position)).getFile();
				if (file.isDirectory()) {
					onFolderClick(file);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		showList();
	}

	void showList() {
		ArrayList<File> names = new ArrayList<File>();
		ItemModel item = readList(names);
		if (adapter == null) {
			adapter = new SoundHiderAdapter(item, this, names);
			list.setAdapter(adapter);
		} else {
			// Both the shown names and the rows are replaced, so index i of names still belongs to
			// row i after a reload.
			adapter.orignalName = names;
			adapter.updateList(item);
		}
		checkButton.setText("Check All");
	}

	private void processSelected() {
		final ArrayList<File> selected = new ArrayList<File>();
		for (ItemModel row : adapter.getParentItem().getFiles()) {
			// Directories are skipped even when checked, so only files reach process.
			if (row.isSelcted() && !row.getFile().isDirectory()) {
				selected.add(row.getFile());
			}
		}
		if (selected.isEmpty()) {
			Splash_Call_Activity.showPrompt(this, "Please select the audio files to "
					+ actionName().toLowerCase() + ".");
			return;
		}
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_encription);
		// The dialog cannot be cancelled, so only the worker thread's final runnable dismisses it.
		dialog.setCancelable(false);
		final TextView title = (TextView) dialog.findViewById(R.id.textView_title);
		final TextView percent = (TextView) dialog.findViewById(R.id.textpersentage);
		final ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.progressBar_per);
		// The title starts with hider.namefile as it stands now, before any file has been
		// processed.
		title.setText(hider.namefile);
		dialog.show();
		new Thread() {
			public void run() {
				for (int i = 0; i < selected.size(); i++) {
					process(selected.get(i));
					// namefile is read right after process, so the title shows whatever that call
					// left there. It is copied to a final local for the runnable.
					final String name = hider.namefile;
					// Progress is an integer percent after each file: with 3 files the steps are
					// 100/3 = 33, 200/3 = 66 and 300/3 = 100.
					final int done = (i + 1) * 100 / selected.size();
					runOnUiThread(new Runnable() {
						public void run() {
							title.setText(name);
							percent.setText(done + "%");
							bar.setProgress(done);
						}
					});
				}
				runOnUiThread(new Runnable() {
					public void run() {
						dialog.dismiss();
						showList();
					}
				});
			}
		}.start();
	}
}
