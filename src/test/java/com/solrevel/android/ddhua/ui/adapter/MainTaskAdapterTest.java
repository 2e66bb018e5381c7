/*
 * Drives MainTaskAdapter inside a plain Robolectric activity, changing the stored count of right
 * answers and checking how each task row's progress and button follow it. showTasks saves a quiz
 * record, hands the adapter QuizValueUtil's task list and idles a second so rows are bound and
 * laid out. Claims go out through the adapter's click listener. A task shows as claimed only after
 * QuizValueUtil.setTaskFinish is called. The restart row is checked through the RxBus message it
 * posts.
 */
package com.solrevel.android.ddhua.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.event.RxBus;
import com.solrevel.android.ddhua.event.UserAmountMsg;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.bean.TaskBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.utils.QuizValueUtil;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTaskAdapterTest {

    private RecyclerView rv;
    private MainTaskAdapter adapter;

    private void showTasks(int totalTrue) {
        QuizRecordBean record = new QuizRecordBean();
        record.setTotalTrueAnswer(totalTrue);
        DBManager.getInstance().saveQuizRecord(record);
        adapter.addItems(QuizValueUtil.getInstance().getTaskList());
        // Advances the main looper so the RecyclerView binds and lays out the new rows before
        // text() reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private TextView text(int row, int id) {
        // A child index stands for an adapter position here because the list is never scrolled.
        return rv.getChildAt(row).findViewById(id);
    }

    @Test
    public void tasksBecomeClaimableAsAnswersGrowAndStayClaimedOnceClaimed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MainTaskAdapter();
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        List<Integer> claimed = new ArrayList<>();
        List<TaskBean> beans = new ArrayList<>();
        adapter.setOnClickListener((num, bean) -> {
            claimed.add(num);
            beans.add(bean);
        });

        // Rows: the restart row, the 1000-answer share, then "累计答对10道题" ...
        showTasks(4);
        assertEquals("去答题", text(0, R.id.item_task_btn).getText().toString());
        assertEquals("累计答对10道题", text(2, R.id.item_task_name_tv).getText().toString());
        // Progress reads answers over target: 4 of 10 gives "4/10", and the button stays disabled.
        assertEquals("4/10", text(2, R.id.item_task_progress_tv).getText().toString());
        assertEquals("未完成", text(2, R.id.item_task_btn).getText().toString());
        assertFalse(text(2, R.id.item_task_btn).isEnabled());

        showTasks(15);
        // Progress is capped at the target: 15 right answers show "10/10" for the 10-answer task
        // but "15/20" for the next one.
        assertEquals("10/10", text(2, R.id.item_task_progress_tv).getText().toString());
        assertEquals("领取", text(2, R.id.item_task_btn).getText().toString());
        assertEquals("15/20", text(3, R.id.item_task_progress_tv).getText().toString());
        assertFalse(text(3, R.id.item_task_btn).isEnabled());
        text(2, R.id.item_task_btn).performClick();
        // The listener receives the task's target number, here 10, and its bean.
        assertEquals(10, (int) claimed.get(0));
        assertEquals("累计答对10道题", beans.get(0).getTaskName());

        // The adapter's click alone does not mark the task. setTaskFinish does, and the next
        // showTasks then shows the row as claimed and disabled.
        QuizValueUtil.getInstance().setTaskFinish(claimed.get(0));
        showTasks(15);
        assertEquals("已领取", text(2, R.id.item_task_btn).getText().toString());
        assertFalse(text(2, R.id.item_task_btn).isEnabled());

        List<Integer> types = new ArrayList<>();
        // The test subscribes only around the click and disposes right after, so the subscription
        // does not outlive it. The restart row's click posts a UserAmountMsg of type 6.
        Disposable back = RxBus.getInstance().toObservable(UserAmountMsg.class).subscribe(msg -> types.add(msg.getType()));
        text(0, R.id.item_task_btn).performClick();
        back.dispose();
        assertEquals(6, (int) types.get(0));
    }
}
