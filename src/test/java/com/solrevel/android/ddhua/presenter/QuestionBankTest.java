/*
 * Parses the two JSON question banks shipped as assets with Gson and checks each question's
 * numbering, text and resources according to its answer type. It also loads the cash reward Lottie
 * animation and checks how long it runs. Image checks resolve mipmap names through
 * Resources.getIdentifier. Audio checks open and close an asset, so a missing file throws and
 * fails the test.
 */
package com.solrevel.android.ddhua.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.solrevel.android.ddhua.utils.AssetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void assertImage(String name) {
        // getIdentifier returns 0 for an unknown name; the name is passed as the assertion message
        // so a failure says which image is missing.
        assertNotEquals(name, 0, context.getResources().getIdentifier(name, "mipmap", context.getPackageName()));
    }

    /** Both banks, read as MainQuizFragment reads them: every kind, its images and its audio. */
    @Test
    public void shippedBanksHoldEachKindWithTheirImagesAndAudio() throws Exception {
        for (String bank : new String[]{"answer_data.json", "answer_data_new.json"}) {
            List<AnswerBean> questions = new Gson().fromJson(AssetUtil.getStringFromAsset(context, bank),
                    new TypeToken<List<AnswerBean>>() {
                    }.getType());
            Set<Integer> kinds = new HashSet<>();
            for (int i = 0; i < questions.size(); i++) {
                AnswerBean q = questions.get(i);
                // Positions run 1, 2, 3 and so on in file order with no gaps, each being the list
                // index plus one.
                assertEquals(i + 1, q.getAnswerPosition());
                kinds.add(q.getAnswerType());
                if (q.getAnswerType() == 1) {
                    // Type 1 needs a write type from 1 to 4 and two images: the write image and
                    // the same name with "_new" appended.
                    assertTrue(Integer.parseInt(q.getWriteType()) >= 1 && Integer.parseInt(q.getWriteType()) <= 4);
                    assertImage(q.getWriteImage());
                    assertImage(q.getWriteImage() + "_new");
                } else if (q.getAnswerType() == 2) {
                    // Type 2 has exactly three spell pieces, each with its own image.
                    assertEquals(3, q.getSpell().size());
                    for (AnswerBean.SpellBean piece : q.getSpell()) {
                        assertImage(piece.getImage());
                    }
                } else {
                    // Any other type must offer a wrong answer that differs from the right one,
                    // plus an answer image.
                    assertNotEquals(q.getAnswer(), q.getErrorAnswer());
                    assertImage(q.getAnswerImage());
                }
                // Every question has a one-character answer text and a non-empty pin text.
                assertTrue(q.getAnswerText().length() == 1 && !q.getAnswerTextPin().isEmpty());
                // Audio is looked up by position; for example, question 12 needs
                // quiz_audio/12.mp3.
                context.getAssets().open("quiz_audio/" + q.getAnswerPosition() + ".mp3").close();
            }
            // Each bank must hold exactly three distinct answer types.
            assertEquals(3, kinds.size());
        }
    }

    /** MainActivity loads the next question when this animation ends, so it must last. */
    @Test
    public void cashRewardAnimationHasADuration() {
        // Parses on the calling thread, so the duration can be read straight away.
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(context, "data_cash_reward.json").getValue();
        // The duration is in milliseconds: 1000 with a tolerance of 1.
        assertEquals(1000f, composition.getDuration(), 1f);
    }
}
