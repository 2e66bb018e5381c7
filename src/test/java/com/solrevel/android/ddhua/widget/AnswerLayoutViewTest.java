/*
 * Checks AnswerLayoutView's prompt image and how-to tip. The image is looked up by drawable
 * resource name. The tip is shown only while the question number is within the SDK's answer-tip
 * count.
 */
package com.solrevel.android.ddhua.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.valrera.android.xsbusi.XSBusiSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnswerLayoutViewTest {

    @Test
    public void showsThePromptImageByNameAndTheHowToOnlyForTheFirstQuestions() {
        // The view inflates its own children, so a null attribute set is enough for the lookups
        // below.
        AnswerLayoutView view = new AnswerLayoutView(RuntimeEnvironment.getApplication(), null);
        ImageView image = view.findViewById(R.id.imv_answer);
        View tip = view.findViewById(R.id.tv_first_tip);
        AnswerBean bean = new AnswerBean();
        bean.setAnswerImage("ddbxh_icon_answer_true");
        // A question count equal to the tip limit still shows the tip.
        view.setAnswerData(bean, XSBusiSdk.getAnswerTip(), 1);
        assertNotNull(image.getDrawable());
        assertEquals(View.VISIBLE, tip.getVisibility());

        bean.setAnswerImage("ddbxh_no_such_image");
        view.setAnswerData(bean, XSBusiSdk.getAnswerTip() + 1, 2);
        // An unknown resource name leaves the image with no drawable. The old image is not kept.
        assertNull(image.getDrawable());
        assertEquals(View.GONE, tip.getVisibility());
    }
}
