/*
 * Acts as the app's entry screen. On creation it makes a hidden folder tree on every storage root.
 * When the run-before flag is unset and a saved database copy exists there, it offers to restore
 * it: the copy replaces the app's database, and the password and email are reloaded from a pin
 * file. Otherwise it hands the login or registration screen to ManagePassword. Privacy acceptance
 * is kept in its own preferences and gates the start of ads, while loginDialog, ifshare and
 * showAdnow, set across onCreate, sharing and onActivityResult, decide in onResume and onPause
 * whether ads show and whether the password check runs again.
 */
package app.ralderix.hider;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class HomePage extends Activity {
	/**
	 * Splits an absolute path on '/' so getStorageDirectories can read its last folder.
	 */
	private static final Pattern DIR_SEPORATOR = Pattern.compile("/");
	/**
	 * Storage roots from getStorageDirectories, fixed in onCreate; backupDirs and the folder loops
	 * use the same positions.
	 */
	String[] patharray;

	Button btn_SoundHider, btn_setting, btn_help, btn_share, btn_privacy;
	SharedPref pref;
	File currentDB, backupDB, backupDirs[], backupFiles[];
	/**
	 * loginDialog is true while a login screen or the share chooser is in front, so onResume skips
	 * the password check; showAdnow picks whether onResume shows ads.
	 */
	boolean loginDialog = false,showAdnow=false;
    /**
     * Gets one entry per file found in the backup folders; only its size is read, as the restore
     * dialog needs at least one.
     */
    ArrayList<Integer>  isFileAvilable=new ArrayList<Integer>();
	
	/**
	 * Registered in onCreate against ManagePassword's wrong-password filter, so that broadcast
	 * closes this screen.
	 */
	BroadcastReceiver finishAllActivity = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			finish();
		}
	};

	/**
	 * Action of the broadcast that closes this screen through rec; public so other code can send
	 * it.
	 */
	public static String FLAG_REC = "thehomepagehandler";
	private reciver rec;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
				ManagePassword.currentActivity = 1;
		

		registerReceiver(finishAllActivity,
				ManagePassword.getInstance(HomePage.this).wrongPswdFilter);
		
		pref = SharedPref.getInstance(HomePage.this);
		
		patharray = getStorageDirectories();
		
		File dbDirs[]=new File[patharray.length];
		backupDirs=new File[patharray.length];
		
				// for validate database directories are available are not.
				for (int j = 0; j < patharray.length; j++) {
					// Each root gets the hidden folder and then its db and backup subfolders;
					// mkdir makes one level, so the parent must come first.
					File rootfile = new File(patharray[j]
                            + "/"+".gamelogic_audio_dontdelete_move");

					if (!rootfile.exists()) {
						rootfile.mkdir();
					}
					
					dbDirs[j] = new File(patharray[j]
							+ "/"+".gamelogic_audio_dontdelete_move/db");
					if (!dbDirs[j].exists()) {
						dbDirs[j].mkdir();
					}
					
					backupDirs[j] = new File(patharray[j]
							+ "/"+".gamelogic_audio_dontdelete_move/backup");
					if (!backupDirs[j].exists()) {
						backupDirs[j].mkdir();
					}
				}
				
            // Picks the first root whose db folder holds HiderDBAudio; if none does, backupDB ends
            // as the path under the last root, which then fails the exists checks below.
            for (int k=0;k<patharray.length;k++){
                File rootfile = new File(patharray[k]);
                String strpathback="/"+".gamelogic_audio_dontdelete_move/db/HiderDBAudio";
                backupDB=new File(rootfile,strpathback);

                if (backupDB.exists()){
                    break;
                }
            }

			File data = Environment.getDataDirectory();

				new DBHandler(HomePage.this);
				// The app's live database file under the system data directory; a restore
				// overwrites it with backupDB.
				String currentDBPath = "/data/app.ralderix.hider/databases/HiderDBAudio";
				currentDB = new File(data, currentDBPath);
			
	    // With no saved database the backup folders are cleared; otherwise every file across them
	    // is counted. Example: two roots holding 3 and 0 files give a count of 3.
	    if (!backupDB.exists()){
		 for (int k=0;k<patharray.length;k++){
		     if (backupDirs[k].exists()){
                 deleteFiles(backupDirs[k]);
		     }
         }

      }else{
        for (int k=0;k<patharray.length;k++){
            if (backupDirs[k].exists()){
             backupFiles=backupDirs[k].listFiles();
             for (int l=0;l<backupFiles.length;l++){
                 isFileAvilable.add(l);
            }
         }
      }

      }

	  // Restore is offered only while the run-before flag is unset, a saved database exists and
	  // the backup folders hold files; the dialog cannot be cancelled, so one of its buttons must
	  // be chosen.
	  if(!SharedPref.getInstance(HomePage.this).getHasRunBefore()&& backupDB.exists()&&isFileAvilable.size()>0){

         final Dialog alertDialog=new Dialog(HomePage.this);


          alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          alertDialog.setContentView(R.layout.apprestore_prmt);
          Button ok =(Button) alertDialog. findViewById(R.id.okkk_resore);
          Button cancel =(Button) alertDialog. findViewById(R.id.cancel_ddata);

         alertDialog.setCancelable(false);

         ok.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
     				// Copies the saved database over the live one, then reads pin.text; content
     				// such as "pwd#mail" splits into password and email and marks the user
     				// registered. Restarting HomePage lets the new onCreate take the normal path,
     				// as the run-before flag is now set.
     				try {
    				FileInputStream fis;
						fis = new FileInputStream(backupDB);
					

     				FileOutputStream fos = new FileOutputStream(currentDB);
     				_CopyFileStreams(fis, fos);
     				
				
     				pref.setHasRunBefore(true);
     				String _pwdEmail[]=ReadPin().trim().split("#");
     				SharedPref pref=SharedPref.getInstance(HomePage.this);
     				
     				if (_pwdEmail.length>1) {
     				 pref.setPassword(_pwdEmail[0]);
     				
     				pref.setEmail(_pwdEmail[1]);
     				pref.setIsUserRegistered(true);
     				}
     				
     				finish();
     				Intent intent=new Intent(HomePage.this,HomePage.class);
     				startActivity(intent);
     				
 				} catch (FileNotFoundException e) {
 					e.printStackTrace();
 				}
             }
         });
         // Declining drops the backups on every root and restarts the screen, which then goes to
         // login or registration.
         cancel.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
     				pref.setHasRunBefore(true);
					 for (int k=0;k<patharray.length;k++){
						 if (backupDirs[k].exists()){
							 deleteFiles(backupDirs[k]);

						 }
					 }
     				finish();
     				Intent intent=new Intent(HomePage.this,HomePage.class);
     				startActivity(intent);
     		
             }
         });
  
    		
        alertDialog.show();
	 }else{
                // Any run reaching here counts as run before, so the restore offer cannot appear
                // later.
                pref.setHasRunBefore(true);


                    // A registered user gets the login layout from ManagePassword; ads start at
                    // once only if the privacy policy was accepted, else the privacy dialog starts
                    // them on accept.
                    if (SharedPref.getInstance(HomePage.this).getIsUserRegistered()) {
                        loginDialog = true;
                        showAdnow=true;
                        pref.setHasRunBefore(true);
                        setContentView(R.layout.activity_login);
                        ManagePassword.getInstance(HomePage.this)
                                .showLoginScreen(HomePage.this);


                        if(!isPrivacyChecked()) {
                            showPrivacyDialog();
                        }else{
                            //start ads....
                            Ad_Manager.getAdInstance(this).start_Ads();
                            Ad_Manager.getAdInstance(this).showAdsNow();

                    }

                    } else {

                        pref.setHasRunBefore(true);
                        afterAgreement();

                    }


                    // Registered only in this branch, so onDestroy checks rec for null before
                    // unregistering.
                    rec = new reciver();
                    registerReceiver(rec, new IntentFilter(FLAG_REC));






}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, then closes both streams; any exception is
	 * printed and gives false.
	 */
	private boolean _CopyFileStreams(InputStream aSource, OutputStream aTarget) {
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = aSource.read(buffer)) != -1)
				aTarget.write(buffer, 0, len);
			aSource.close();
			aTarget.close();
			aTarget.flush();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	/**
	 * Deletes only the direct children of the folder; a subfolder that still has content is not
	 * removed.
	 */
	private void deleteFiles(File path) {

        File files[]=path.listFiles();
        for (int i=0;i<files.length;i++){
            files[i].delete();
        }
		
	}

	/**
	 * Sets the home layout and wires its buttons; each starts its own activity, and share opens a
	 * chooser with request code 0 so onActivityResult can clear loginDialog afterwards.
	 */
	public void showMainMenu() {
		setContentView(R.layout.activity_home);
        new Splash_Call_Activity().showSlider(HomePage.this);

		btn_SoundHider = (Button) findViewById(R.id.soundhiderbtn);

		btn_setting = (Button) findViewById(R.id.settingbtn);

		btn_help = (Button) findViewById(R.id.helpbtn);

		btn_share = (Button) findViewById(R.id.sharebtn);
		
		btn_privacy=(Button) findViewById(R.id.privacy);

		loginDialog = false;

		btn_SoundHider.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(HomePage.this, SoundHiderPage.class);
				startActivity(i);
			}
		});
		btn_setting.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(HomePage.this, AppSettings.class);
				startActivity(i);
			}
		});
		btn_help.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(HomePage.this, HelpPage.class);
				startActivity(i);
			}
		});
		btn_privacy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(HomePage.this, PrivacyActivity.class);
				startActivity(i);
				
			}
		});
		
		btn_share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Keeps onResume from asking for the password when the chooser closes.
				loginDialog = true;

				String url = "https://play.google.com/store/apps/details?id=app.ralderix.hider";
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");

				i.putExtra(android.content.Intent.EXTRA_TEXT,
						"Hey checkout 'Super Sound Hider' from here \n" + url);

				startActivityForResult(
						Intent.createChooser(i, "Select"), 0);
			}
		});
	    Ad_Manager.getAdInstance(HomePage.this).showAdsNow();
        Ad_Manager.getAdInstance(HomePage.this).loadSelfIntertital(false);
	}

	/**
	 * Writes str to pin.text in the db folder of every storage root, replacing its content. A root
	 * whose file cannot be created is skipped; an IOException while writing ends the loop for the
	 * roots after it.
	 */
	public void writePin(String str) {
		
		try {
			
			String[] patharray=getStorageDirectories();
			
			
			File  rootfile[]=new File[patharray.length];
			
			for (int i=0;i<rootfile.length;i++){
				
				
				rootfile[i]= new File(patharray[i]+  "/.gamelogic_audio_dontdelete_move/db/pin.text");
				if (!rootfile[i].exists()) {
					try {
						rootfile[i].createNewFile();
					} catch (Exception ex) {
		                   continue;
					}
				}

				FileWriter fw = new FileWriter(rootfile[i].getAbsoluteFile());
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write(str);
				bw.close();
			}
			

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the pin file's lines, each followed by a newline, so callers trim it. When several
	 * roots hold the file, each one found replaces the text, so the last in the array wins; with
	 * none found the result is empty.
	 */
	public String ReadPin() {
		StringBuilder text = null;
		try {


			String []loc=getStorageDirectories();
			
			
			File rootfile[]=new File[loc.length];
			
			for (int i=0;i<rootfile.length;i++){
				
				rootfile[i]= new File(loc[i]+  "/.gamelogic_audio_dontdelete_move/db/pin.text");
				if (rootfile[i].exists()){
					text = new StringBuilder();
					BufferedReader br = new BufferedReader(new FileReader(rootfile[i]));
					String line;

					while ((line = br.readLine()) != null) {
						text.append(line);
						text.append('\n');
					}
					br.close();
				}
			}
			
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		// no pin file found on any storage
		if (text == null) {
			return "";
		}
		return text.toString();
	}


	/**
	 * Request code 0 is the share chooser: clearing loginDialog and setting ifshare lets the next
	 * onResume skip the password check once.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode==0){
			loginDialog=false;
			ifshare=true;
		}

	}

	public boolean ifshare = false;

	@Override
	protected void onResume() {

		// showAdnow is set once a login or registration screen is shown; until then ads stay
		// hidden while this screen is in front.
		if (showAdnow){
            Ad_Manager.getAdInstance(HomePage.this).isBackground(false);
		Ad_Manager.getAdInstance(HomePage.this).showAds(true);
		Ad_Manager.getAdInstance(HomePage.this).showAdsNow();
		}else{
            Ad_Manager.getAdInstance(HomePage.this).isBackground(false);
            Ad_Manager.getAdInstance(HomePage.this).showAds(false);

		}

		// The password check runs again only when no login screen or share return is pending and
		// ManagePassword.showOneTimePassword is false; 1 is also the value onCreate stores in
		// currentActivity.
		if (!loginDialog && !ifshare && !ManagePassword.showOneTimePassword) {

			ManagePassword.getInstance(HomePage.this).onResume(HomePage.this,1);
		}

		// ifshare covers a single resume, so it is cleared here.
		if (ifshare) {
			ifshare = false;
		}

		super.onResume();
	}

	@Override
	protected void onPause() {


		// Both branches mark ads as in the background and hide them.
		if (showAdnow) {
            Ad_Manager.getAdInstance(HomePage.this).isBackground(true);
			Ad_Manager.getAdInstance(HomePage.this).showAds(false);
		} else {
            Ad_Manager.getAdInstance(HomePage.this).isBackground(true);

			Ad_Manager.getAdInstance(HomePage.this).showAds(false);
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Called with -1 here, against 1 in onResume, before both receivers are unregistered.
		ManagePassword.getInstance(HomePage.this).onResume(HomePage.this,-1);
		if (rec != null) {
			unregisterReceiver(rec);
		}
		if (finishAllActivity != null) {
			unregisterReceiver(finishAllActivity);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key always goes to the exit dialog instead of closing the screen at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Finishes the screen when the FLAG_REC broadcast arrives.
	 */
	private class reciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	}

	/**
	 * Agreeing moves on to registration and disagreeing closes the screen; the dialog cannot be
	 * cancelled by back.
	 */
	protected void AgreementDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				HomePage.this);

		alertDialog.setTitle("Caution Agreement");

		alertDialog
				.setMessage("Before uninstallation  of this application, you have to unhide the sounds/audio files, otherwise all hidden sounds/audio files will be deleted on uninstallation of this application. In that case application vendor is not liable for the lost of the sounds/audio files.");

		alertDialog.setIcon(R.drawable.icon_30);
		alertDialog.setCancelable(false);

		alertDialog.setPositiveButton("I Agree",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						afterAgreement();
					}
				});

		alertDialog.setNegativeButton("Disagree",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						finish();
					}
				});

		alertDialog.show();
	}

	/**
	 * Shows the registration layout through ManagePassword and sets showAdnow so later resumes
	 * show ads; ads start now only if the privacy policy was accepted.
	 */
	public void afterAgreement() {

		showAdnow=true;
		setContentView(R.layout.activity_registration);
		ManagePassword.getInstance(HomePage.this).showRegistrationScreen(
				HomePage.this);
		if (!isPrivacyChecked()){
			showPrivacyDialog();
		}else{
			Ad_Manager.getAdInstance(this).start_Ads();
			Ad_Manager.getAdInstance(this).showAdsNow();
		}
		
	}

	@Override
	public void onBackPressed() {

		// The button with id exit only dismisses the dialog and keeps the app open; exit_cancel
		// stops ads and finishes; rate opens the store page.
		final Dialog dialog = new Dialog(HomePage.this,
				R.style.customDialog);
		dialog.setContentView(R.layout.exitdialog);

		TextView txt = (TextView) dialog.findViewById(R.id.body);
       txt.setText("Are you sure you want to exit this application ?");
		Button exit = (Button) dialog.findViewById(R.id.exit);
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		Button rate = (Button) dialog.findViewById(R.id.rateus);
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Intent.ACTION_VIEW);
				in.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.ralderix.hider"));
				startActivity(in);

			}
		});

		Button quit = (Button) dialog.findViewById(R.id.exit_cancel);
		quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Ad_Manager.getAdInstance(HomePage.this).stopAdsNow();
				finish();
				dialog.dismiss();
			}
		});

		dialog.show();


	}

	/**
	 * Gathers storage roots from environment variables into a set, so duplicates fold together and
	 * order is not fixed. Without EMULATED_STORAGE_TARGET the primary root is EXTERNAL_STORAGE or
	 * a fixed fallback; with it, a user id is appended when the external directory ends in a
	 * number. Example: target /storage/emulated and directory /storage/emulated/0 give
	 * /storage/emulated/0. Each SECONDARY_STORAGE entry split on ':' is added too.
	 */
	public static String[] getStorageDirectories() {
		// Final set of paths
		final Set<String> rv = new HashSet<String>();
		// Primary physical SD-CARD (not emulated)
		final String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
		// All Secondary SD-CARDs (all exclude primary) separated by ":"
		final String rawSecondaryStoragesStr = System
				.getenv("SECONDARY_STORAGE");
		// Primary emulated SD-CARD
		final String rawEmulatedStorageTarget = System
				.getenv("EMULATED_STORAGE_TARGET");
		
		if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
			
			// Device has physical external storage; use plain paths.
			if (TextUtils.isEmpty(rawExternalStorage)) {
				// EXTERNAL_STORAGE undefined; falling back to default.
				rv.add("/storage/sdcard0");
			}
			else {
				rv.add(rawExternalStorage);
			}
		}
		else {
			// Device has emulated storage; external storage paths should have
			// userId burned into them.
			String rawUserId = "";
			
			// Below API 17 no user id is appended.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				
				
				rawUserId = "";
			}
			else {
				final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
				final String[] folders = DIR_SEPORATOR.split(path);
				final String lastFolder = folders[folders.length - 1];
				boolean isDigit = false;
				try {
					// Integer.valueOf only tests that the last folder is numeric; the parsed value
					// is not kept.
					@SuppressWarnings("unused")
	                final Integer ignored = Integer.valueOf(lastFolder);
					isDigit = true;
				}
				catch (NumberFormatException ignored) {
				}
				rawUserId = isDigit ? lastFolder : "";
			}
			// /storage/emulated/0[1,2,...]
			if (TextUtils.isEmpty(rawUserId)) {
				rv.add(rawEmulatedStorageTarget);
			}
			else {
				rv.add(rawEmulatedStorageTarget + File.separator + rawUserId);
			}
		}
		// Add all secondary storages
		if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
			// All Secondary SD-CARDs splited into array
			final String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(File.pathSeparator);
			Collections.addAll(rv, rawSecondaryStorages);
		}
		return rv.toArray(new String[rv.size()]);
	}

    /**
     * Shows the bundled privacy policy in a dialog that outside touches and cancel cannot close.
     * Accepting starts ads and records acceptance; any dismissal calls onResume so ad visibility
     * and the password check are evaluated again.
     */
    private void showPrivacyDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.privacy_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WebView privacyWeb = (WebView) dialog.findViewById(R.id.privacyweb);
        privacyWeb.loadUrl("file:///android_asset/privacypolicy.html");
        final ScrollView sv = (ScrollView) dialog.findViewById(R.id.privacy_scroll);
        Handler handler = new Handler();
        // After one second the scroll view moves to 20 pixels below its top.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                sv.smoothScrollTo(0,sv.getTop()+20);
            }
        }, 1000);
        Button acceptButton = (Button) dialog.findViewById(R.id.privacyaccept);
        // Users who already accepted see Back, which runs the same action.
        if(isPrivacyChecked()) {
            acceptButton.setText("Back");
        }
        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Ad_Manager.getAdInstance(HomePage.this).start_Ads();
                setPrivacyChecked();
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                onResume();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back is consumed on both down and up so the dialog stays; only the up event
                // opens the activity's exit dialog.
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        HomePage.this.onBackPressed();
                    }
                    flag = true;
                }
                return flag;
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 35 percent of the display, so 1920 pixels gives 672; width fills the screen.
        // The attributes are applied after the first show, once the window is set up.
        lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.35f);
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Reads the accepted flag from the privacypolicy preferences; a missing key is stored as false
     * first, so the result stays false until setPrivacyChecked runs.
     */
    private boolean isPrivacyChecked() {
        String ACCEPTED = "accepted";
        SharedPreferences sp = getSharedPreferences("privacypolicy", Context.MODE_PRIVATE);
        boolean value = false;
        if (sp.contains(ACCEPTED)) {
            value = sp.getBoolean(ACCEPTED, false);
        } else {
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean(ACCEPTED, false);
            edit.commit();
        }
        return value;
    }

    /**
     * commit writes synchronously, so isPrivacyChecked sees true right after.
     */
    private void setPrivacyChecked() {
        String ACCEPTED = "accepted";
        SharedPreferences sp = getSharedPreferences("privacypolicy", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(ACCEPTED, true);
        edit.commit();
    }
}
