/*
 * Builds the settings screen from app_settings. A button opens a password dialog that checks the
 * old password against SharedPref before storing a new one. A check box stores the hide-icon
 * choice and turns the launcher alias off or on to match.
 */
package app.ralderix.hider;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/** Settings: change the password, and hide the app's launcher icon. */
public class AppSettings extends ProtectedActivity {
	/** The manifest's launcher entry, an activity-alias of HomePage. */
	static final String LAUNCHER_ALIAS = "app.ralderix.hider.Launcher";

	/**
	 * Screen number 3 is what ProtectedActivity passes to ManagePassword.onResume when this screen
	 * comes back to the front.
	 */
	public AppSettings() {
		super(3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_settings);
		findViewById(R.id.changePassword).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChangePassword();
			}
		});
		CheckBox hideApp = (CheckBox) findViewById(R.id.checkBox_hideApp);
		// The box starts from the stored choice, and it is set before the listener is attached, so
		// this first setChecked neither writes the preference nor touches the package manager.
		hideApp.setChecked(SharedPref.getInstance(this).getIsHideIcon());
		hideApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The preference is written first and the component state second. Checked disables
				// the alias, so the launcher entry goes away, and unchecked enables it again.
				// DONT_KILL_APP keeps the running process alive through the change.
				SharedPref.getInstance(AppSettings.this).SetIsHideIcon(isChecked);
				getPackageManager().setComponentEnabledSetting(
						new ComponentName(AppSettings.this, LAUNCHER_ALIAS),
						isChecked ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED
								: PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
			}
		});
	}

	private void showChangePassword() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_changepwd);
		final EditText oldPswd = (EditText) dialog.findViewById(R.id.EditText_change_pswd_old_pswd);
		final EditText newPswd = (EditText) dialog.findViewById(R.id.EditText_change_pswd_new_pswd);
		final EditText confPswd = (EditText) dialog
				.findViewById(R.id.EditText_change_pswd_confirm_new_pswd);
		((Button) dialog.findViewById(R.id.regBtnChangePwd)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPref pref = SharedPref.getInstance(AppSettings.this);
				String pswd = newPswd.getText().toString().trim();
				// The checks run in order: wrong old password, then a new password of 3 characters
				// or fewer, then a confirm mismatch. The first failure shows its prompt and leaves
				// the dialog open. Every input is trimmed, so " 12345 " is stored as "12345", and
				// "abc" fails the length check.
				if (!oldPswd.getText().toString().trim().equals(pref.getPassword())) {
					Splash_Call_Activity.showPrompt(AppSettings.this, "Password is wrong.");
				} else if (pswd.length() <= 3) {
					Splash_Call_Activity.showPrompt(AppSettings.this, "Password must be at least 4 digit long.");
				} else if (!pswd.equals(confPswd.getText().toString().trim())) {
					Splash_Call_Activity.showPrompt(AppSettings.this,
							"Password and confirm password does not match.");
				} else {
					pref.setPassword(pswd);
					dialog.dismiss();
					Splash_Call_Activity.showPrompt(AppSettings.this, "Password changed successfully.");
				}
			}
		});
		((Button) dialog.findViewById(R.id.cancelBtnChangePwd)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
