/*
 * Runs the app's password screens: a login check, a one-time registration form, a forgot-password
 * request and a lock dialog shown on resume. One shared instance holds the context and inflater.
 * showLoginScreen or showRegistrationScreen caches the form fields into instance fields, so it
 * must run before the matching validation reads them. Registration and login both pass a
 * "password#email" string to HomePage.writePin. The forgot-password path makes its network call on
 * a worker thread and reports the outcome to the UI through the handler by message code.
 */
package app.ralderix.hider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Pattern;

public class ManagePassword {

	/**
	 * Set true when the lock dialog is shown, and cleared on any press of its OK or Cancel button,
	 * even when a wrong password leaves the dialog open.
	 */
	public static boolean				showOneTimePassword		= false;
	/**
	 * Single instance created lazily by getInstance.
	 */
	private static ManagePassword		passwordManager			= null;
	/**
	 * Id of the last screen passed to onResume; it starts at 1.
	 */
	public static int					currentActivity			= 1;
	Context								context					= null;
	LayoutInflater						inflater				= null;
	IntentFilter						wrongPswdFilter			= new IntentFilter("WrongPassword");
	private EditText					mEmailEditText, mConfEmailEditText, mPhoneEditText, mPswdEditText,
			mConfPswdEditText;
	Button								register, cancel;
	/**
	 * Set by handleForgotPswd so the handler can show its prompts on that screen.
	 */
	HomePage							mainMenu				= null;
	Handler								handler					= new Handler() {
																	@Override
																	public void handleMessage(Message msg) {
																		// Codes come from the forgot-password thread: 1
																		// means the server accepted the request, 0 means it
																		// declined, and 2 means any other reply or a
																		// failure.
																		switch (msg.what) {
																		case 0:
																			Splash_Call_Activity
																					.showPrompt(
																							mainMenu,
																							"Could not process your request.Please try later.");
																			break;

																		case 1:
																			Splash_Call_Activity
																					.showPrompt(
																							mainMenu,
																							"Your password will be sent to your email id '"
																									+ SharedPref
																											.getInstance(
																													mainMenu)
																											.getEmail()
																									+ "'.");
																			break;
																		case 2:
																			Splash_Call_Activity
																					.showPrompt(
																							mainMenu,
																							"Some error occourd. Please try again later.");
																			break;
																		default:
																			break;
																		}
																	}
																};

	private ManagePassword(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only the first call's context is kept; later calls ignore their argument and return the same
	 * object.
	 */
	public static ManagePassword getInstance(Context context) {
		if (passwordManager == null) {
			passwordManager = new ManagePassword(context);
		}
		return passwordManager;
	}

	/**
	 * Binds the login buttons; it must run before a login click because validateLoginScreen reads
	 * the cached password field.
	 */
	public void showLoginScreen(final HomePage mainMenu) {

		mPswdEditText = (EditText) mainMenu.findViewById(R.id.edit_password);
		Button login = (Button) mainMenu.findViewById(R.id.loginBtn);
		Button cancel = (Button) mainMenu.findViewById(R.id.cancelBtn);
		Button forgotPassword = (Button) mainMenu.findViewById(R.id.button3);

		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validateLoginScreen(mainMenu))
					mainMenu.showMainMenu();
			}
		});

		forgotPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleForgotPswd(mainMenu);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainMenu.finish();
			}
		});
	}

	/**
	 * Caches the registration fields for validation and handleRegister, and pre-fills both email
	 * boxes with a device Google account name, which is null when there is none.
	 */
	public void showRegistrationScreen(final HomePage mainMenu) {

		mEmailEditText = (EditText) mainMenu.findViewById(R.id.edit_email);
		mConfEmailEditText = (EditText) mainMenu
				.findViewById(R.id.edit_confEmail);
		mPhoneEditText = (EditText) mainMenu.findViewById(R.id.edit_phn);
		mPswdEditText = (EditText) mainMenu.findViewById(R.id.edit_password);
		mConfPswdEditText = (EditText) mainMenu
				.findViewById(R.id.edit_confirmPassword);

		mEmailEditText.setText(getGmailId());
		mConfEmailEditText.setText(getGmailId());

		register = (Button) mainMenu.findViewById(R.id.registerBtn);

		cancel = (Button) mainMenu.findViewById(R.id.cancelationBtn);
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleRegister(mainMenu);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainMenu.finish();
			}
		});
	}

	protected void handleRegister(HomePage mainMenu) {
		if (validateRegisrationScreen(mainMenu)) {
			String email = mEmailEditText.getText().toString().trim();
			String phone = mPhoneEditText.getText().toString().trim();
			String pswd = mPswdEditText.getText().toString().trim();

			SharedPref pref = SharedPref.getInstance(context);
			pref.setEmail(email);
			pref.setPhone(phone);
			pref.setPassword(pswd);
			pref.setIsUserRegistered(true);
			mainMenu.writePin(pswd + "#" + email);
			mainMenu.showMainMenu();
		}
	}

	private void handleForgotPswd(final HomePage mainMenu) {
		this.mainMenu = mainMenu;
		// The stored email and password are URI-encoded, while the app id and device id values are
		// appended as they are.
		final String forgotPasswordUrl = "http://mail-service.example/mail/Imagehider.aspx?email="
				+ Uri.encode(SharedPref.getInstance(context).getEmail())
				+ "&pswd="
				+ Uri.encode(SharedPref.getInstance(context).getPassword())
				+ "&id="
				+ Splash_Call_Activity.AD_APPID
				+ "&imei="
				+ Splash_Call_Activity.AD_IMEI;
		final ProgressDialog progressDialog = ProgressDialog.show(mainMenu,
				"Processing", "Please wait...");
		new Thread() {
			public void run() {
				try {
					String response = ConnectionHandler
							.getAppDataFrmUrl(forgotPasswordUrl);
					// The reply must parse as an integer; a reply such as 'OK' throws, and the
					// catch maps it to code 2, the same as any number other than 0 or 1.
					if (Integer.parseInt(response) == 1) {
						handler.sendEmptyMessage(1);
					} else if (Integer.parseInt(response) == 0) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
				// Reached after either the success branch or the catch, so the spinner closes in
				// both cases.
				progressDialog.dismiss();
			}
		}.start();
	}

	/**
	 * Checks fields in a fixed order and stops at the first failure with one prompt for it; it
	 * returns true only when every check passes.
	 */
	private boolean validateRegisrationScreen(HomePage mainMenu) {
		String email = mEmailEditText.getText().toString().trim();
		String conf_email = mConfEmailEditText.getText().toString().trim();
		String phone = mPhoneEditText.getText().toString().trim();
		String pswd = mPswdEditText.getText().toString().trim();
		String conf_pswd = mConfPswdEditText.getText().toString().trim();

		if (email != null && email.trim().length() > 0) {
			if (isEmailValid(email)) {
				if (conf_email != null && conf_email.trim().length() > 0) {
					if (isEmailValid(conf_email)) {
						if (email.equals(conf_email)) {
							// Phone is optional: empty passes, otherwise it needs at least 8
							// characters after trimming; e.g. '1234567' (7) fails and '12345678'
							// passes.
							if (phone == null
									|| phone.trim().length() == 0
									|| (phone != null && phone.trim().length() > 7)) {
								if (pswd != null
										& (pswd != null && pswd.trim()
												.length() > 0)) {
									// The minimum is 4 characters of any kind, not only digits.
									if (pswd.length() > 3) {
										if (conf_pswd != null
												& (conf_pswd != null && conf_pswd
														.trim().length() > 0)) {
											// Case-sensitive comparison of the trimmed values.
											if (pswd.equals(conf_pswd)) {
												return true;
											} else {
												Splash_Call_Activity
														.showPrompt(context,
																"Password and confirm password does not match.");
											}
										} else {
											Splash_Call_Activity.showPrompt(
													mainMenu,
													"Please enter confirm password.");
										}
									} else {
										Splash_Call_Activity
												.showPrompt(
														mainMenu,
														"Password must be at least 4 digit long.");
									}
								} else {
									Splash_Call_Activity.showPrompt(mainMenu,
											"Please enter password.");
								}
							} else {
								Splash_Call_Activity.showPrompt(mainMenu,
										"Please a valid phone number.");
							}
						} else {
							Splash_Call_Activity.showPrompt(mainMenu,
									"Email id and confirm email id does not match");
						}
					} else {
						Splash_Call_Activity.showPrompt(mainMenu,
								"Please enter a valid confirm email id.");
					}
				} else {
					Splash_Call_Activity.showPrompt(mainMenu,
							"Please enter confirm email id.");
				}
			} else {
				Splash_Call_Activity.showPrompt(mainMenu,
						"Please enter a valid email id.");
			}
		} else {
			Splash_Call_Activity.showPrompt(mainMenu, "Please enter email id.");
		}
		return false;
	}

	/**
	 * Accepts only trimmed input of 4 or more characters equal to the stored password, then writes
	 * the pin in the same 'password#email' form that registration uses.
	 */
	private boolean validateLoginScreen(HomePage mainMenu) {

		String pswd = mPswdEditText.getText().toString().trim();

		if (pswd != null
				& (pswd != null && pswd.trim().length() > 0)) {
			if (pswd.length() > 3) {
				if (pswd.equals(SharedPref.getInstance(mainMenu)
						.getPassword())) {
					mainMenu.writePin(SharedPref.getInstance(mainMenu)
							.getPassword()
							+ "#"
							+ SharedPref.getInstance(mainMenu).getEmail());
					return true;
				} else {
					Splash_Call_Activity.showPrompt(mainMenu,
							"Password is wrong.");
				}
			} else {
				Splash_Call_Activity.showPrompt(mainMenu,
						"Password must be at least 4 digit long.");
			}
		} else {
			Splash_Call_Activity.showPrompt(mainMenu, "Please enter password.");
		}
		return false;
	}

	/**
	 * Shows a non-cancelable dialog that closes only on the correct password or on Cancel; Cancel
	 * also broadcasts the "WrongPassword" action, which wrongPswdFilter matches.
	 */
	public void showPasswordPrompt(final Context context) {
		final View v = inflater.inflate(R.layout.enter_password, null);
		final Dialog pswdDialog = new Dialog(context);
		// With FEATURE_NO_TITLE set, the later setTitle call shows nothing.
		pswdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		pswdDialog.setTitle("Enter Password");
		pswdDialog.setContentView(v);
		pswdDialog.setCancelable(false);
		final EditText editText = (EditText) v
				.findViewById(R.id.enterPasswordBox);

		Button okButton = (Button) v.findViewById(R.id.okbtn);
		Button cancelButton = (Button) v.findViewById(R.id.cancelbtn);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike login, the input is compared untrimmed, so a trailing space makes it
				// fail.
				String pswd = editText.getText().toString();
				if (pswd != null && pswd.trim().length() > 0) {
					if (pswd.equals(SharedPref.getInstance(context)
							.getPassword())) {
						pswdDialog.dismiss();
					} else
						Splash_Call_Activity.showPrompt(context,
								"Please enter correct password");
				} else {
					Splash_Call_Activity.showPrompt(context,
							"Please enter password");
				}
				showOneTimePassword = false;
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.sendBroadcast(new Intent("WrongPassword"));
				pswdDialog.dismiss();
				showOneTimePassword = false;
			}
		});

		pswdDialog.show();
		showOneTimePassword = true;
	}

	/**
	 * Each loop pass overwrites the result, so the last listed Google account name wins; it
	 * returns null if there are none.
	 */
	private String getGmailId() {
		String gmailId = null;
		AccountManager manager = AccountManager.get(context);
		Account[] accounts = manager.getAccountsByType("com.google");
		for (Account account : accounts) {
			gmailId = account.name;
			System.out.println("Possible email id of user = " + gmailId);
		}
		return gmailId;
	}

	public static boolean isEmailValid(String email) {
		final Pattern EMAIL_ADDRESS_PATTERN = Pattern
				.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	/**
	 * Prompts only when the same activity id arrives twice in a row and a user is registered; e.g.
	 * with currentActivity 1, onResume(ctx, 1) prompts, while onResume(ctx, 2) just records 2.
	 */
	public void onResume(Context context, int activity) {
		if (currentActivity == activity
				&& SharedPref.getInstance(context)
						.getIsUserRegistered()) {
			showPasswordPrompt(context);
		}
		currentActivity = activity;
	}
}
