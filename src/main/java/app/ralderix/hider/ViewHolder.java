package app.ralderix.hider;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Groups an icon, two text views and a checkbox together in one holder object.
 */
class ViewHolder {
    ImageView icon;
    TextView name;
    TextView path;
    CheckBox checkBox;
}
