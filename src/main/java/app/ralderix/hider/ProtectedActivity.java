package app.ralderix.hider;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A screen that asks for the password when it comes back to the front, under its own number, and
 * finishes on the password manager's wrong-password broadcast, as SoundHiderPage does.
 */
public abstract class ProtectedActivity extends Activity {
	private final int screen;

	BroadcastReceiver finishAllActivity = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	ProtectedActivity(int screen) {
		this.screen = screen;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(finishAllActivity, ManagePassword.getInstance(this).wrongPswdFilter);
	}

	@Override
	protected void onResume() {
		if (!ManagePassword.showOneTimePassword) {
			ManagePassword.getInstance(this).onResume(this, screen);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishAllActivity);
		super.onDestroy();
	}
}
