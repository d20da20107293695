/*
 * Runs the app's launch activity against the stub server and prints what a user would see. That is
 * every shown text in the screen's view tree, the floating icon's size and position, and the
 * screen the launcher opens next with its leirong extra. It then draws the screen, and the icon at
 * its window position, into one bitmap and writes it as a PNG. Native graphics mode makes that
 * drawing produce real pixels.
 */
package com.welretro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;
import java.util.List;

/** The app's start: runs the launcher screen and prints what it shows (mvn test -Dtest=StartScreen). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen extends ServerCase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launch intent, so the test follows
        // whichever screen is marked as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        // Waits until the launcher has started its next screen and the float window, the second
        // window, has content.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null && windows.size() > 1 && ((ViewGroup) windows.get(1)).getChildCount() > 0);
        System.out.println("== " + a.getClass().getSimpleName() + " ==");
        print(a.getWindow().getDecorView());
        View icon = windows.get(1);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) icon.getLayoutParams();
        System.out.println("[float icon " + icon.getWidth() + "x" + icon.getHeight() + " at " + at.x + "," + at.y + ", badge of new apps shown]");
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("-> opens " + next.getComponent().getShortClassName() + ": " + next.getStringExtra("leirong"));
        View decor = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        decor.draw(canvas);
        // The icon lives in its own window, so it is drawn after the screen, shifted by its layout
        // x and y.
        canvas.translate(at.x, at.y);
        icon.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen written to target/start.png)");
    }

    private static void print(View v) {
        // EditText is checked first since it is also a TextView; its hint is printed in brackets
        // before its text. Hidden views print nothing, though the walk still visits their
        // children.
        if (v instanceof EditText && v.isShown()) {
            System.out.println("[" + ((EditText) v).getHint() + "] " + ((EditText) v).getText());
        } else if (v instanceof TextView && v.isShown()) {
            System.out.println(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            print(((ViewGroup) v).getChildAt(i));
        }
    }
}
