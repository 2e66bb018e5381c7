package com.solrevel.android.ddhua.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.solrevel.android.ddhua.ui.activity.MainActivity;
import com.solrevel.android.ddhua.utils.AssetUtil;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSBusiSdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * Test helper (not a test): starts MainActivity as the launcher does and drives it like a user.
 */
public final class MainScreen {

    private MainScreen() {
    }

    /** Launches the manifest's launcher activity, lets it settle and gives its controller. */
    public static ActivityController<MainActivity> launch() {
        // Frames follow the clock; the media player knows how long a sound lasts; the click guard
        // forgets clicks of earlier tests (Robolectric's clock starts again for each test).
        ShadowChoreographer.setPaused(true);
        // Every sound reports 3000 ms, so a sound completes after 3 s of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Half of Long.MIN_VALUE lies far enough back that any interval check passes. The current
        // time minus it still fits in a long; minus Long.MIN_VALUE itself would wrap.
        ReflectionHelpers.setStaticField(FastClickUtil.class, "sLastClickTime", Long.MIN_VALUE / 2);
        Glide.tearDown(); // Glide is a process-wide singleton: it would keep an earlier test's application
        // The package's launch intent gives the activity the action and categories of a start from
        // the home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // 1000 ms lets the work posted during start-up run before the caller inspects the screen.
        idle(1000);
        return controller;
    }

    /** Closes the activity and launches it again, as a restart of the app would. */
    public static ActivityController<MainActivity> restart(ActivityController<MainActivity> controller) {
        // The old instance is fully destroyed before launch resets the static state and builds a
        // new one.
        controller.pause().stop().destroy();
        return launch();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A user's tap: after the click guard's interval, then the screen settles. */
    public static void tap(View view) {
        idle(600);
        view.performClick();
        // 1000 ms afterwards lets the dialogs and animations posted by the click appear.
        idle(1000);
    }

    /** Presses at each point in turn, moving between them, and lifts at the last. */
    public static void drag(View view, float... xy) {
        // One down time is shared by the whole gesture. Each event takes the current uptime, which
        // idle moves forward 100 ms per step.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The values are x,y pairs. The first pair is DOWN, the last is UP and the rest are
            // MOVE, so drag(v, 10,10, 50,10, 90,10) sends DOWN, MOVE, UP. A single pair sends only
            // DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, xy[i], xy[i + 1], 0));
            idle(100);
        }
    }

    /** The question bank the quiz loads when the SDK has fetched none. */
    public static List<AnswerBean> bank() {
        // The bank file depends on isUserAnswer, the same choice the quiz makes.
        String json = AssetUtil.getStringFromAsset(RuntimeEnvironment.getApplication(),
                XSBusiSdk.isUserAnswer() ? "answer_data_new.json" : "answer_data.json");
        return new Gson().fromJson(json, new TypeToken<List<AnswerBean>>() {
        }.getType());
    }
}
