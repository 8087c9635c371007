/*
 * Keeps the app's settings and account values as key/value pairs behind one shared object.
 * getInstance lazily builds that object around the first Context it is given, and that context
 * serves every later call. Each getter and setter reopens the preferences file instead of caching
 * it. A getter and its setter share one private key field, so changing a key string hides any
 * value already stored under the old string.
 */
package app.ralderix.hider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the one preferences file "AppSharedPreference", opened with MODE_PRIVATE.
 * Each setter uses commit(), so the write reaches disk before the call returns.
 * The unset defaults differ by key: booleans read false, the two security strings read "0", and
 * email, phone and password read null.
 */
public class SharedPref {
    /**
     * Stays null until the first getInstance call and is never reassigned after that.
     */
    private static SharedPref sSelf = null;
    /**
     * Context used for every preferences lookup. It is set once, by the constructor.
     */
    Context mContext;
    /**
     * Key names inside the preferences file. Each one is written by exactly one setter and read by
     * its matching getter.
     */
    private String EMAIL_KEY = "EMAIL";
    private String PHONE_KEY = "PHONE";
    private String PASSWORD_KEY = "PASSWORD";
    private String REGISTRATION_STATUS_KEY = "isRegistered";
    private String mPrefName = "AppSharedPreference";
    /**
     * Key behind setHasRunBefore and getHasRunBefore.
     */
    private String p_RunningStateAudio = "_isrunaginmAudio";
    private String p_is_app_hide = "hide_app_icon";
    /**
     * Key behind setsecurtyApp and getsecurtyApp, while the next key serves the dialer pair.
     */
    private String p_Security_Image = "imagedataau";
    private String p_Security_Dialer = "imagedataDialerau";

    /**
     * Still public, so it can be called directly and bypass the singleton. Such objects read and
     * write the same file, so they see the same values.
     */
    public SharedPref(Context context) {
        this.mContext = context;
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating one. Contexts passed after the
     * first call are ignored.
     */
    public static SharedPref getInstance(Context context) {
        if (sSelf == null) {
            synchronized (SharedPref.class) {
                if (sSelf == null) {
                    sSelf = new SharedPref(context);
                }
            }
        }
        return sSelf;
    }

    public void SetIsHideIcon(boolean status) {
        SharedPreferences information = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = information.edit();
        editor.putBoolean(this.p_is_app_hide, status);
        editor.commit();
    }

    public boolean getIsHideIcon() {
        SharedPreferences information = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        return information.getBoolean(this.p_is_app_hide, false);
    }

    /**
     * Reads false until something stores true, so a fresh install reports that the app has not run
     * before.
     */
    public void setHasRunBefore(boolean status) {
        SharedPreferences information = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = information.edit();
        editor.putBoolean(this.p_RunningStateAudio, status);
        editor.commit();
    }

    public boolean getHasRunBefore() {
        SharedPreferences information = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        return information.getBoolean(this.p_RunningStateAudio, false);
    }

    public void setEmail(String status) {
        SharedPreferences preferences = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(this.EMAIL_KEY, status);
        editor.commit();
    }

    public void setsecurtydialer(String status_mail) {
        SharedPreferences mailPreferences = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mailPreferences.edit();
        editor.putString(this.p_Security_Dialer, status_mail);
        editor.commit();
    }

    /**
     * The "0" default lets callers tell a never-saved value apart from any stored string other
     * than "0".
     */
    public String getsecurtydialer() {
        SharedPreferences mailPreferences = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        return mailPreferences.getString(this.p_Security_Dialer, "0");
    }

    public void setsecurtyApp(String status_mail) {
        SharedPreferences mailPreferences = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mailPreferences.edit();
        editor.putString(this.p_Security_Image, status_mail);
        editor.commit();
    }

    public String getsecurtyApp() {
        SharedPreferences mailPreferences = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        return mailPreferences.getString(this.p_Security_Image, "0");
    }

    /**
     * Returns null when no email was ever saved, so callers must check for null before using the
     * result.
     */
    public String getEmail() {
        SharedPreferences preferences = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        return preferences.getString(this.EMAIL_KEY, null);
    }

    public void setPhone(String status) {
        SharedPreferences info = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.putString(this.PHONE_KEY, status);
        editor.commit();
    }

    public String getPhone() {
        SharedPreferences info = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        return info.getString(this.PHONE_KEY, null);
    }

    /**
     * Stores the string exactly as passed, with no transformation in this class.
     */
    public void setPassword(String status) {
        SharedPreferences info = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.putString(this.PASSWORD_KEY, status);
        editor.commit();
    }

    public String getPassword() {
        SharedPreferences info = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        return info.getString(this.PASSWORD_KEY, null);
    }

    public void setIsUserRegistered(boolean status) {
        SharedPreferences info = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.putBoolean(this.REGISTRATION_STATUS_KEY, status);
        editor.commit();
    }

    /**
     * Returns false until setIsUserRegistered(true) has committed.
     */
    public boolean getIsUserRegistered() {
        SharedPreferences info = this.mContext.getSharedPreferences(this.mPrefName, Context.MODE_PRIVATE);
        return info.getBoolean(this.REGISTRATION_STATUS_KEY, false);
    }
}
