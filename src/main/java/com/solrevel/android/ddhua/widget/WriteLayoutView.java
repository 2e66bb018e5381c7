/*
 * Hosts a drawing pad over a character image for one question at a time and judges each stroke
 * drawn on it. setAnswerData loads a question: it picks the image, stores the expected stroke code
 * as a string, resets the pad and the stroke count, decides whether to run the first-time guide
 * animation and show the hint, and schedules a delayed hint. WriteView then calls writeType with a
 * classified stroke code, which is compared with the stored one and reported through
 * AnswerResultCallback. setAnswerData has to run before any stroke is judged, because writeType
 * reads answerData and answerType.
 */
package com.solrevel.android.ddhua.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.solrevel.android.ddhua.utils.SharedPreferencesUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

public class WriteLayoutView extends RelativeLayout implements WriteView.WriteListener {
    private ImageView imvAnswer, imvFirst;
    private TextView tvFirstTip;
    private WriteView writeView;
    /**
     * Created anew by each startFirstAnimator call; stopFirstAnimator cancels it only while it is
     * running.
     */
    private ObjectAnimator animator;

    private String answerType;
    private Context context;
    private AnswerResultCallback callback;
    /**
     * Strokes judged since the last setAnswerData; the third one is reported as correct.
     */
    private int count = 0;
    private int mCurrentQuestionPos;

    private AnswerBean answerData;
    private Handler handler;
    private Runnable tipRunnable;

    public WriteLayoutView(Context context) {
        super(context);
    }

    public WriteLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WriteLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is inflated with no parent and added below as the only child; registering
        // this view as the listener routes every classified stroke into writeType.
        View view = LayoutInflater.from(context).inflate(R.layout.ddbxh_view_write_new, null);
        imvAnswer = view.findViewById(R.id.imv_answer);
        imvFirst = view.findViewById(R.id.imv_first);
        tvFirstTip = view.findViewById(R.id.tv_first_tip);
        writeView = view.findViewById(R.id.writeView);
        writeView.setWriteListener(this);
        addView(view);
    }

    public void setAnswerData(AnswerBean bean,int totalTrueAnswerNum,int currentQuestionPos) {
        answerData = bean;
        mCurrentQuestionPos = currentQuestionPos;
        // The "_new" image name is used only when XSBusiSdk's optimize flag is on, its limit is
        // positive and the answer position is at or below that limit; e.g. limit 10 and position 3
        // loads the name plus "_new".
        if (XSBusiSdk.isOptimizeImage()&&XSBusiSdk.getOptimizeImage()>0&&bean.getAnswerPosition()<=XSBusiSdk.getOptimizeImage()){
            imvAnswer.setImageResource(getResource(bean.getWriteImage()+"_new"));
        }else {
            imvAnswer.setImageResource(getResource(bean.getWriteImage()));
        }
        answerType = bean.getWriteType();
        // Resetting the count and the pad here lets the three-stroke rule start over for each
        // question.
        count = 0;
        writeView.reset();
        //首次进入方向引导
        if (bean.getAnswerPosition() == 1&&!SharedPreferencesUtil.getInstance().getBoolean("first_guide",false)){
            SharedPreferencesUtil.getInstance().putBoolean("first_guide",true);
            startFirstAnimator();
        }else {
            stopFirstAnimator();
            imvFirst.setVisibility(View.GONE);
            tvFirstTip.setVisibility(View.GONE);
        }
        //答题提示
        if (totalTrueAnswerNum <= XSBusiSdk.getAnswerTip()){
            tvFirstTip.setVisibility(View.VISIBLE);
            tvFirstTip.setText("加一"+getDirection(answerData.getWriteType())+"变成\""+answerData.getAnswerText()+"\"字");
        }else {
            tvFirstTip.setVisibility(View.GONE);
        }
        if (handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        // Six seconds later the tip runnable shows the hint and asks the callback to animate it,
        // unless a correct stroke removes it first.
        handler.postDelayed(getTipRunnable(),6000);
    }

    /**
     * One cached Runnable instance lets removeCallbacks in writeType match the one posted in
     * setAnswerData.
     */
    private Runnable getTipRunnable(){
        if (tipRunnable == null){
            tipRunnable = new Runnable() {
                @Override
                public void run() {
                    // Without a callback the delayed hint does nothing.
                    if (callback != null){
                        tvFirstTip.setVisibility(View.VISIBLE);
                        tvFirstTip.setText("加一"+getDirection(answerData.getWriteType())+"变成\""+answerData.getAnswerText()+"\"字");
                        callback.startTipAnimator();
                    }
                }
            };
        }
        return tipRunnable;
    }

    private String getDirection(String writeType){
        // Maps codes 1 to 4 to the horizontal, vertical, left-falling and right-falling stroke
        // names, and anything else to the generic word for a stroke; the codes match those
        // WriteView produces.
        return writeType.equals("1")?"横":writeType.equals("2")?"竖":writeType.equals("3")?"撇":writeType.equals("4")?"捺":"笔";
    }

    private int getResource(String name){
        // Looks up a mipmap by name in the app package; Resources.getIdentifier returns 0 when no
        // such resource exists.
        return getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    private void startFirstAnimator(){
        // Slides the guide image to 500 px right over two seconds, restarting endlessly until
        // cancelled.
        animator =  ObjectAnimator.ofFloat(imvFirst, "translationX", 500);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    private void stopFirstAnimator(){
        if (animator!=null && animator.isRunning()){
            animator.cancel();
        }
    }

    @Override
    public void writeType(int type) {
        // The count grows even when no callback is set, so strokes drawn before one is registered
        // still count toward the third-stroke rule.
        count++;
        if (callback != null) {
            // The third stroke is reported as correct without comparing its direction; the answer
            // event goes to XSSdk only while the question position is 97 or less.
            if (count == 3){
                if (mCurrentQuestionPos<=97){
                    XSSdk.onEvent("Answer_01","{\"answerPosition\":\""+answerData.getAnswerPosition()+"\"}");
                }
                callback.answerResult(true);
                tvFirstTip.setVisibility(View.GONE);
                if (handler != null) {
                    handler.removeCallbacks(getTipRunnable());
                }
            }else {
                // answerType must hold a decimal integer or parseInt throws; e.g. type "2" and a
                // vertical stroke (2) give true, while a mismatch leaves the delayed hint
                // scheduled.
                boolean result = Integer.parseInt(answerType)==type;
                if (result) {
                    if (handler != null) {
                        handler.removeCallbacks(getTipRunnable());
                    }
                    tvFirstTip.setVisibility(View.GONE);
                }
                callback.answerResult(result);
            }

        }
    }

    /**
     * Needed for any result to be delivered; without it writeType only counts strokes.
     */
    public void setAnswerResultCallback(AnswerResultCallback callback) {
        this.callback = callback;
    }

    /**
     * answerResult receives each judged stroke's outcome; startTipAnimator is called when the
     * delayed hint appears.
     */
    public interface AnswerResultCallback {
        void answerResult(boolean result);
        void startTipAnimator();
    }
}
