/*
 * A smoke test that each listed dialog can be shown in a plain Robolectric activity. Dialogs that
 * need data get it before showing. Each one is then shown, the main looper idled so posted work
 * runs, checked as showing, and dismissed before the next.
 */
package com.solrevel.android.ddhua.ui.dialog;

import static com.solrevel.android.ddhua.ui.dialog.DialogTestSupport.idle;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogViewsTest {

    @Test
    public void eachDialogOpensWithItsViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketRewardConfig config = new RedPacketRewardConfig();
        config.configId = "c1";
        config.value = 0.5f;
        ChaiRewardDialog chai = new ChaiRewardDialog(activity);
        chai.setPkgConfig(config);
        QuizResultTrueDialog result = new QuizResultTrueDialog(activity);
        result.setPkgConfig(config);
        result.setAnswerData(new AnswerBean());
        AnswerTipDialog tip = new AnswerTipDialog(activity);
        tip.setText("日", "ri");
        Dialog[] dialogs = {chai, result, tip, new CongratsDialog(activity), new FirstEnterDialog(activity),
                new ForecastTaskDialog(activity), new ForecastTurntableDialog(activity), new LoadingDialog(activity),
                new QuizProgressRewardDialog(activity)};
        for (Dialog dialog : dialogs) {
            dialog.show();
            idle();
            // The class name, given as the message, tells which dialog failed to show.
            assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing());
            dialog.dismiss();
        }
    }
}
