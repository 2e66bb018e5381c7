package com.solrevel.android.ddhua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README), not a test: launches the manifest's launcher activity as Android would,
 * lets the main looper run, prints the texts on screen and writes a PNG of the window to target/shot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The host's part: frames come as the clock runs, and the media player knows how long a sound lasts.
        ShadowChoreographer.setPaused(true);
        // Every sound is reported as 3000 ms long, with no delay to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity of this package that answers MAIN with category LAUNCHER, and
        // fails if there is none.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo;
        // An explicit class and NEW_TASK, as a launcher would start it.
        launcher.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup() runs create, start, postCreate, resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher).setup().get();
        // The paused main looper runs 5 s of clock time, with the tasks and frames that fall due
        // in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        System.out.println("== " + info.name);
        View window = activity.getWindow().getDecorView();
        printTexts(window, true);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getSimpleName());
                // A dialog of width 0 has not been laid out, so all of its shown texts print
                // without the on-screen check.
                printTexts(dialog.getWindow().getDecorView(), dialog.getWindow().getDecorView().getWidth() > 0);
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the activity window is drawn; dialogs do not appear in the PNG.
        window.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/shot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote target/shot.png");
    }

    /** Prints the shown texts; in a laid-out window only those within the screen (not the pager's pages beside). */
    private static void printTexts(View view, boolean laidOut) {
        // isShown() also checks the ancestors, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        // getGlobalVisibleRect returns false for a view lying wholly outside the screen or clipped
        // away by its parents.
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText()) && (!laidOut || view.getGlobalVisibleRect(new Rect()))) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), laidOut);
            }
        }
    }
}
