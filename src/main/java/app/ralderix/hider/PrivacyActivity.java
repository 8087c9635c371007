package app.ralderix.hider;

import android.os.Bundle;
import android.webkit.WebView;

/** The privacy policy, the same page that the privacy dialog shows. */
public class PrivacyActivity extends ProtectedActivity {

	public PrivacyActivity() {
		super(5);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacypolicy);
		((WebView) findViewById(R.id.privacyweb)).loadUrl("file:///android_asset/privacypolicy.html");
	}
}
