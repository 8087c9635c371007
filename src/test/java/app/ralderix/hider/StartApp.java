/*
 * Looks up the launcher activity through the package manager, as a home screen would, and follows
 * an activity alias to its target class. It runs that activity through Robolectric's full setup
 * and draws its window into a bitmap. Native graphics mode makes the drawing produce real pixels.
 */
package app.ralderix.hider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): does the device's part (AppTestBase), starts the activity that the
 * manifest names as launcher and saves its first screen to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().getActivityInfo(launch.getComponent(), 0);
        // For an alias, info.name is the alias and targetActivity is the real class. Class.forName
        // needs the real class, so using the alias name would throw.
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();
        View decor = activity.getWindow().getDecorView();
        // The decor view has been laid out by setup(), so it has a size. createBitmap throws if
        // the width or height is zero.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + "; first screen saved to target/start.png");
    }
}
