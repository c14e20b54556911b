/*
 * A runnable walkthrough of a fresh install's first screens under AppTest's hooks, on a 360×640 dp
 * screen with native graphics so that drawn windows hold real pixels. It finds the launcher
 * activity through the package manager instead of naming it, then steps through the guide and home
 * as firstRun does, capturing each screen. show prints the visible texts to standard output and
 * writes one PNG per screen to the start.output directory.
 */
package learn.words.learn.english.simple;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.MainActivity;

/**
 * The app's start on a fresh install, as the README shows it: {@code mvn -q -B test -Dtest=StartExample}.
 *
 * <p>It does the host's part ({@link AppTest}: the stand-in server and the setting, the media info
 * for the players) and a user's taps: it launches the manifest's launcher activity, accepts the
 * terms, presses "next" on the language page, then launches the activity the app starts. For each
 * screen it prints the texts shown and writes a PNG of the window to {@code <build dir>/start/}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        // resolveActivity asks the manifest for the activity in this package that handles MAIN
        // with LAUNCHER; if there is none it returns null and the next line fails.
        ResolveInfo info = app().getPackageManager().resolveActivity(launcher, 0);
        // The explicit class name on the launch intent lets the activity receive what a launcher
        // would send.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
        Activity guide = launch(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher);
        // The guide fetches the storage credentials on start.
        idleUntil("the storage credentials", () -> !DianduPrefs.getString(guide, "token").isEmpty());
        show("1-terms", guide);

        guide.findViewById(com.utils.privacy.R.id.terms_go).performClick();
        show("2-language", guide);

        guide.findViewById(R.id.next_page_btn).performClick();
        idleUntil("the guide to start the home screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        MainActivity main = next(MainActivity.class);
        // The home tab downloads the default book's words and plans its days.
        idleUntil("the home tab's default book", () -> homeShowsItsBooks(main));
        show("3-home", main);
    }

    /** Prints the texts shown in the activity's window and writes the window as a PNG. */
    private static void show(String name, Activity activity) throws Exception {
        View window = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(window, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + String.join(" | ", texts));
        // The decor view has its size from the w360dp-h640dp qualifiers once setup has laid it
        // out; a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // -Dstart.output on the command line overrides the default; mkdirs does nothing when the
        // directory exists.
        File dir = new File(System.getProperty("start.output", "target/start"));
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also requires every ancestor to be visible, so a hidden branch and all its texts
        // are skipped at once.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each screen prints on one line; an empty TextView adds
            // nothing.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
