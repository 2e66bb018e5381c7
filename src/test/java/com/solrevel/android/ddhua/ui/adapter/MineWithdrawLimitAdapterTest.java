/*
 * Tests MineWithdrawLimitAdapter's rows of timed draw chances and a red task, shown in a
 * RecyclerView inside a plain activity. Each chance's record time is set so that a given number of
 * milliseconds remains. The test then moves record times back by hand and idles the main looper so
 * the adapter's per-second tick redraws the countdown. The listener appends each callback to
 * calls, so one list assertion checks the order of the login prompt, the draw and, once a chance
 * runs out, the refresh.
 */
package com.solrevel.android.ddhua.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.LuckDrawRecordBean;
import com.solrevel.android.ddhua.ui.dialog.WithdrawRedTaskDialog;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.service.UserService;
import com.valrera.android.xsbusi.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineWithdrawLimitAdapterTest {

    /**
     * Listener callbacks, in the order they arrive.
     */
    private final List<String> calls = new ArrayList<>();
    private RecyclerView rv;

    private static LuckDrawRecordBean chance(int type, long msLeft) {
        LuckDrawRecordBean bean = new LuckDrawRecordBean();
        bean.setRecordType(type);
        // Dates the record ten minutes back plus msLeft, so with a ten-minute window msLeft is
        // what remains. For example, 90 000 ms puts the record 510 000 ms in the past, and the row
        // shows about 01:30.
        bean.setRecordTime(System.currentTimeMillis() - 10 * 60 * 1000 + msLeft);
        bean.setRewardValue("5");
        return bean;
    }

    private TextView text(int row, int id) {
        return rv.getChildAt(row).findViewById(id);
    }

    /** The seconds a row shows as "mm:ss". */
    private int secondsShown(int row) {
        // Reads the first five characters as minutes and seconds, so "01:25" gives 85.
        String[] mmss = text(row, R.id.item_luck_draw_time_tv).getText().toString().substring(0, 5).split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    private void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void chancesCountDownAndOpenByType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        MineWithdrawLimitAdapter adapter = new MineWithdrawLimitAdapter();
        adapter.setOnListener(new MineWithdrawLimitAdapter.OnListener() {
            @Override
            public void OnRefreshLuckDraw() {
                calls.add("refresh");
            }

            @Override
            public void OnShowLoginDialog() {
                calls.add("login");
            }

            @Override
            public void OnShowLuckDraw(int timeLeft, LuckDrawRecordBean recordBean) {
                // Records whether timeLeft lies in (500000, 545000] ms, which is true for a chance
                // made with 545 s left and clicked soon after, followed by the record type.
                calls.add("draw " + (timeLeft > 500000 && timeLeft <= 545000) + " " + recordBean.getRecordType());
            }

            @Override
            public void OnShowLoading() {
                calls.add("loading");
            }

            @Override
            public void OnDismissLoading() {
                calls.add("dismiss");
            }
        });
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        LuckDrawRecordBean redTask = new LuckDrawRecordBean();
        redTask.setRecordType(3);
        redTask.setRedTask(new LocalRedTask());
        LuckDrawRecordBean won = chance(2, 90 * 1000);
        LuckDrawRecordBean local = chance(1, 545 * 1000);
        adapter.addItems(Arrays.asList(redTask, won, local));
        // A short idle lets the rows bind and the first tick run.
        idleFor(10);

        assertEquals("提现红包任务", text(0, R.id.item_luck_draw_title_tv).getText().toString());
        assertEquals("5元限时提现", text(1, R.id.item_luck_draw_title_tv).getText().toString());
        assertEquals("抽奖机会", text(2, R.id.item_luck_draw_title_tv).getText().toString());
        int wonShown = secondsShown(1);
        // 90 s were left, and a little time has passed since chance() read the clock, so the
        // display lies between 81 and 90.
        assertTrue(wonShown > 80 && wonShown <= 90);

        // A minute passes on the SDK clock: the next tick shows it.
        won.setRecordTime(won.getRecordTime() - 60 * 1000);
        // One second lets the next tick run and read the shifted time.
        idleFor(1000);
        assertTrue(wonShown - secondsShown(1) >= 60);

        // Before the bind, a tap on the type-1 chance only asks for login. After UserService.bind,
        // the same tap opens the draw.
        text(2, R.id.item_luck_draw_btn).performClick();
        ServiceManager.getService(UserService.class).bind();
        text(2, R.id.item_luck_draw_btn).performClick();
        // The type-3 row shows a WithdrawRedTaskDialog and adds nothing to calls.
        text(0, R.id.item_luck_draw_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WithdrawRedTaskDialog);
        assertEquals(Arrays.asList("login", "draw true 1"), calls);

        // Its time over, the won chance asks for the list again.
        won.setRecordTime(won.getRecordTime() - 60 * 1000);
        // With two minutes taken off, the 90 s chance is past its end, and the tick asks the host
        // to refresh.
        idleFor(1000);
        assertEquals("refresh", calls.get(2));
    }
}
