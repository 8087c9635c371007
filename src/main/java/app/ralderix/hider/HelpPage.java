package app.ralderix.hider;

import android.os.Bundle;

/** The help text, in the layout activity_help. */
public class HelpPage extends ProtectedActivity {

	public HelpPage() {
		super(4);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}
}
