/*
 * Checks that the common-problem screen lists the SDK's Q&A data and opens an answer on a click.
 * The test first collects the same data the screen will show through XSBusiSdk.getQAData. It then
 * starts the activity the way intentTo does and compares the navigation list and the flattened
 * question list against that data. Finally it clicks the first question row.
 */
package com.solrevel.android.ddhua.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.ui.adapter.CommonProblemAdapter;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.QABean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class CommonProblemActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheQuestionsOfItsDataAndShowsAnAnswer() {
        List<QABean.Category> data = new ArrayList<>();
        // The callback runs through the main looper, so the idle on the next line is what fills
        // data.
        XSBusiSdk.getQAData(data::addAll);
        shadowOf(Looper.getMainLooper()).idle();
        CommonProblemActivity.intentTo(app);
        CommonProblemActivity activity = Robolectric.buildActivity(CommonProblemActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView nav = activity.findViewById(R.id.problem_nav_rv);
        RecyclerView list = activity.findViewById(R.id.problem_list_rv);
        CommonProblemAdapter adapter = (CommonProblemAdapter) list.getAdapter();
        assertEquals(data.size(), nav.getAdapter().getItemCount());
        // Each category's row, then its questions.
        int pos = 0;
        for (QABean.Category category : data) {
            assertEquals(category.categoryName, adapter.getItem(pos++).getCategoryName());
            for (QABean.Item item : category.list) {
                assertEquals(item.question, adapter.getItem(pos++).getQuestion());
            }
        }
        assertEquals(pos, adapter.getItemCount());

        // Child 1 is the first question of the first category, since child 0 is that category's
        // header.
        TextView answer = list.getChildAt(1).findViewById(R.id.problem_answer_tv);
        assertEquals(View.GONE, answer.getVisibility());
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The view is looked up again after the click and idle, since the row may have been bound
        // anew.
        answer = list.getChildAt(1).findViewById(R.id.problem_answer_tv);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(data.get(0).list.get(0).content, answer.getText().toString());
    }
}
