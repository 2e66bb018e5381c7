/*
 * Shows a character puzzle in which three image pieces are dragged into a frame, then checked
 * against the offsets stored for the answer. setAnswerData loads a question: it calls reset to
 * snap each piece back to its slot, clears the cached piece sizes, loads the piece bitmaps through
 * Glide, decides whether the target character is shown and schedules a hint after six seconds.
 * Each piece has its own touch listener. It enlarges the piece to twice its measured size, moves
 * it by margins from the container's top-left corner, and on release either passes its rank to
 * checkResult or returns the piece to its slot. The shared map records which ranks are in the
 * frame. Once it holds three, checkResult compares the positions of pieces two and three against
 * piece one and reports the outcome through AnswerResultCallback.
 */
package com.solrevel.android.ddhua.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.solrevel.android.ddhua.utils.FontManager;
import com.solrevel.android.ddhua.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import java.util.HashMap;
import java.util.List;

/**
 * 分词自定义View
 */
public class SpellLayoutView extends LinearLayout {

    /**
     * Root ConstraintLayout of the inflated layout; every ConstraintSet below is cloned from it
     * and applied back to it, so the pieces and their slot anchors must be its direct children.
     */
    private ConstraintLayout container;
    private ImageView imvBg, imvSpell1, imvSpell2, imvSpell3;
    private TextView tvFirstTip;
    /**
     * Created lazily on the main looper by the first setAnswerData call; null until then, which is
     * why each removeCallbacks call checks it first.
     */
    private Handler handler;
    /**
     * Built once by getTipRunnable and reused, so removeCallbacks in checkResult and
     * onDetachedFromWindow matches the instance posted in setAnswerData.
     */
    private Runnable tipRunnable;

    /**
     * 记录分词拖拽,防止拼错
     */
    private HashMap<Integer, Integer> map;
    /**
     * Current question; checkResult reads its spell list for the allowed offsets, and the hint
     * text reads its answer text.
     */
    private AnswerBean answerData;
    /**
     * 其他三个被覆盖的地方位置
     */
    private int[] first, second, third;
    /**
     * Counts how many times all three pieces were in the frame at once for the current question;
     * reset sets it back to zero and checkResult compares it with 3.
     */
    private int count = 0;
    /**
     * May be null; checkResult and the delayed hint then report nothing and leave the hint state
     * as it is.
     */
    private AnswerResultCallback callback;
    private TextView tvTipText;
    private Context context;
    /**
     * Read once at construction; checkImage uses it to choose the bitmap divisor.
     */
    private int screenHeight;
    private Image1OnTouchListener image1OnTouchListener;
    private Image2OnTouchListener image2OnTouchListener;
    private Image3OnTouchListener image3OnTouchListener;
    /**
     * Question number passed to setAnswerData; checkResult only sends the analytics event when it
     * is 97 or less.
     */
    private int mCurrentQuestionPos;
    /**
     * Whether this question shows its target character while the frame is empty.
     */
    private boolean mShowTipText;

    public SpellLayoutView(Context context) {
        super(context);
    }

    public SpellLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors reach the layout only through this one; it inflates
     * the puzzle layout and wires the pieces before any question is set.
     */
    public SpellLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        screenHeight = ScreenUtil.getScreenHeight();
        // Inflated with a null parent, so the root's own layout params are dropped; the explicit
        // MATCH_PARENT params on the next line make it fill this view.
        View view = LayoutInflater.from(context).inflate(R.layout.ddbxh_view_spell_new, null);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView(view);
    }

    /**
     * Container and first-tip views are looked up on this view rather than the inflated one; that
     * works because the inflated view was already added as a child.
     */
    private void initView(View view) {
        container = findViewById(R.id.cl_main);
        imvBg = view.findViewById(R.id.imv_bg);
        tvTipText = view.findViewById(R.id.tv_tip_text);
        imvSpell1 = view.findViewById(R.id.imv_spell1);
        imvSpell2 = view.findViewById(R.id.imv_spell2);
        imvSpell3 = view.findViewById(R.id.imv_spell3);
        tvFirstTip = findViewById(R.id.tv_first_tip);
        // Keys are piece ranks 1 to 3 and each value equals its key; only the key set and its size
        // are used.
        map = new HashMap<>(8);
        // Each rank matches the piece's slot id and is one more than the piece's index in the
        // answer's spell list.
        image1OnTouchListener = new Image1OnTouchListener(1);
        image2OnTouchListener = new Image2OnTouchListener(2);
        image3OnTouchListener = new Image3OnTouchListener(3);
        imvSpell1.setOnTouchListener(image1OnTouchListener);
        imvSpell2.setOnTouchListener(image2OnTouchListener);
        imvSpell3.setOnTouchListener(image3OnTouchListener);

        FontManager.bindSerifMediumKai(tvTipText);
    }

    /**
     * The answer's spell list must have at least three entries, because indexes 0 to 2 are read.
     * Hint text and hint views are shown only while totalTrueAnswerNum is no greater than the
     * SDK's answer-tip threshold.
     */
    public void setAnswerData(AnswerBean answerData, int totalTrueAnswerNum,int currentQuestionNumber) {
        this.answerData = answerData;
        mCurrentQuestionPos = currentQuestionNumber;
        //每次位置定位以前先重置位置
        reset();
        // Clearing the cached sizes makes each listener measure its piece again on the next press,
        // since bitmaps from this question may size the piece differently.
        image1OnTouchListener.setWidthAndHeight();
        image2OnTouchListener.setWidthAndHeight();
        image3OnTouchListener.setWidthAndHeight();
        // The image name is resolved to a mipmap resource id, and checkImage scales the loaded
        // bitmap to the screen before showing it.
        Glide.with(this).asBitmap().load(getResource(answerData.getSpell().get(0).getImage())).into(checkImage(imvSpell1));
        Glide.with(this).asBitmap().load(getResource(answerData.getSpell().get(1).getImage())).into(checkImage(imvSpell2));
        Glide.with(this).asBitmap().load(getResource(answerData.getSpell().get(2).getImage())).into(checkImage(imvSpell3));
        // For example, with a threshold of 3, the first three correctly answered questions show
        // the target character, and later questions hide it.
        mShowTipText = totalTrueAnswerNum <= XSBusiSdk.getAnswerTip();
        if (mShowTipText) {
            tvFirstTip.setVisibility(VISIBLE);
            tvFirstTip.setText("移动部首偏旁变成\"" + answerData.getAnswerText() + "\"字");
            tvTipText.setVisibility(VISIBLE);
            tvTipText.setText(answerData.getAnswerText());
        } else {
            tvFirstTip.setVisibility(GONE);
            tvTipText.setVisibility(GONE);
        }

        // Made on the main looper so the hint runnable touches views on the UI thread.
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());

        // Six seconds after the question is set, the hint fires unless checkResult or detaching
        // removes it first.
        handler.postDelayed(getTipRunnable(), 1000 * 6);
    }

    /**
     * Lazily creates the single hint runnable. When it runs with a callback set, it asks the host
     * to start the hint animation and shows the instruction text again, even on questions that had
     * it hidden.
     */
    private Runnable getTipRunnable() {
        if (tipRunnable == null) {
            tipRunnable = () -> {
                if (callback != null) {
                    callback.startTipAnimator();
                    tvFirstTip.setVisibility(VISIBLE);
                    tvFirstTip.setText("移动部首偏旁变成\"" + answerData.getAnswerText() + "\"字");
                }
            };
        }
        return tipRunnable;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view is gone with its screen: the pending hint must not call the host.
        if (handler != null) handler.removeCallbacks(getTipRunnable());
    }

    /**
     * 检查文字是否显示
     */
    private void checkTipText() {
        // The target-character hint is hidden while any piece sits in the frame and shown again
        // once the frame is empty, on a question that shows it.
        if (map != null && map.size() > 0) {//意味着 已有文字移动到了答题框
            tvTipText.setVisibility(GONE);
        } else if (mShowTipText) {//没有文字在答题区域
            tvTipText.setVisibility(VISIBLE);
        }
    }

    /**
     * 重置图片素材
     */
    public void reset() {
        // Drag attempts restart at zero for the new question.
        count = 0;
        // The height is a fixed 92 dp and the width follows the bitmap. New params carry no
        // constraints, so the clone below starts the piece unconstrained before it is pinned to
        // its slot.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dpToPx(92));
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        imvSpell1.setLayoutParams(layoutParams);
        // Each piece gets its own clone so that it reads the layout as left by the previous
        // piece's applyTo and keeps those changes.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(container);
        // Tying all four edges to the slot view imv_1 centres the piece on its slot.
        constraintSet.connect(imvSpell1.getId(), ConstraintSet.BOTTOM, R.id.imv_1, ConstraintSet.BOTTOM);
        constraintSet.connect(imvSpell1.getId(), ConstraintSet.END, R.id.imv_1, ConstraintSet.END);
        constraintSet.connect(imvSpell1.getId(), ConstraintSet.START, R.id.imv_1, ConstraintSet.START);
        constraintSet.connect(imvSpell1.getId(), ConstraintSet.TOP, R.id.imv_1, ConstraintSet.TOP);
        constraintSet.applyTo(container);
        // Removing the rank marks the piece as out of the frame; removing an absent key has no
        // effect.
        map.remove(1);

        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dpToPx(92));
        layoutParams2.leftMargin = 0;
        layoutParams2.topMargin = 0;
        imvSpell2.setLayoutParams(layoutParams2);
        ConstraintSet constraintSet2 = new ConstraintSet();
        constraintSet2.clone(container);
        constraintSet2.connect(imvSpell2.getId(), ConstraintSet.BOTTOM, R.id.imv_2, ConstraintSet.BOTTOM);
        constraintSet2.connect(imvSpell2.getId(), ConstraintSet.END, R.id.imv_2, ConstraintSet.END);
        constraintSet2.connect(imvSpell2.getId(), ConstraintSet.START, R.id.imv_2, ConstraintSet.START);
        constraintSet2.connect(imvSpell2.getId(), ConstraintSet.TOP, R.id.imv_2, ConstraintSet.TOP);
        constraintSet2.applyTo(container);
        map.remove(2);

        ConstraintLayout.LayoutParams layoutParams3 = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dpToPx(92));
        layoutParams3.leftMargin = 0;
        layoutParams3.topMargin = 0;
        imvSpell3.setLayoutParams(layoutParams3);
        ConstraintSet constraintSet3 = new ConstraintSet();
        constraintSet3.clone(container);
        constraintSet3.connect(imvSpell3.getId(), ConstraintSet.BOTTOM, R.id.imv_3, ConstraintSet.BOTTOM);
        constraintSet3.connect(imvSpell3.getId(), ConstraintSet.END, R.id.imv_3, ConstraintSet.END);
        constraintSet3.connect(imvSpell3.getId(), ConstraintSet.START, R.id.imv_3, ConstraintSet.START);
        constraintSet3.connect(imvSpell3.getId(), ConstraintSet.TOP, R.id.imv_3, ConstraintSet.TOP);
        constraintSet3.applyTo(container);
        map.remove(3);


    }


    /**
     * 获取图片的资源id
     *
     * @param name 图片名字
     * @return 图片资源id
     */
    private int getResource(String name) {
        // Resolves the name in this app's mipmap resources; Android returns 0 when no resource
        // with that name exists.
        return this.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }


    /**
     * 检查图片大小 根据屏幕高度 进行统一图片大小
     *
     * @param imageView 显示图片的控件
     */
    private CustomTarget<Bitmap> checkImage(ImageView imageView) {
        // The returned Glide target sizes the given ImageView from the bitmap's own pixel size
        // before displaying it, so pieces keep their relative proportions across devices.
        return new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                ViewGroup.LayoutParams params = imageView.getLayoutParams();

                // The divisor shrinks with screen height. For example, a 300 by 240 bitmap becomes
                // 75 by 60 at height 960 or less, 100 by 80 up to 1600, and 150 by 120 above that.
                if (screenHeight <= 960) {
                    params.width = width / 4;
                    params.height = height / 4;
                } else if (screenHeight <= 1600) {
                    params.width = width / 3;
                    params.height = height / 3;

                } else {
                    params.width = width / 2;
                    params.height = height / 2;
                }

                // The existing layout params object was changed in place above, and setting the
                // bitmap then lays the view out again with that size.
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };
    }

    /**
     * 触摸事件 第一个拼块
     */
    private class Image1OnTouchListener implements View.OnTouchListener {
        /**
         * Unscaled piece size, measured on the first press after setWidthAndHeight and reused as
         * the restore size when a drop misses the frame.
         */
        int width = 0;
        int height = 0;
        /**
         * 容器的位置坐标
         */
        int[] containerLocation = new int[2];

        /**
         * Key this piece uses in the shared map and in checkResult.
         */
        private final int rank;

        Image1OnTouchListener(int rank) {
            this.rank = rank;
        }

        /**
         * A dragged piece is drawn at double its measured size; for example, a 60 by 50 piece
         * becomes 120 by 100 while held.
         */
        public int getScaleWidth() {
            return (int) (width * 2.0f);
        }

        public int getScaleHeight() {
            return (int) (height * 2.0f);
        }

        /**
         * Zero marks the size as unknown, so the next ACTION_DOWN measures the piece again.
         */
        public void setWidthAndHeight() {
            width = 0;
            height = 0;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下事件
                // The slot bounds and the container's window position are captured only while
                // first is still null. Later presses reuse that container position when they turn
                // raw touch coordinates into margins.
                if (first == null || first.length <= 0) {
                    first = new int[]{imvSpell1.getLeft(), imvSpell1.getTop(), imvSpell1.getRight(), imvSpell1.getBottom()};
                    container.getLocationInWindow(containerLocation);
                }

                // Measured before any resize so that width and height are the slot size, not the
                // enlarged drag size.
                if (width == 0) {
                    width = imvSpell1.getWidth();
                    height = imvSpell1.getHeight();
                }

                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(getScaleWidth(), getScaleHeight());
                // This centres the enlarged piece under the finger. For example, rawX 500,
                // container x 20 and a scaled width of 120 give a left margin of 500 - 20 - 60 =
                // 420.
                layoutParams.leftMargin = (int) (event.getRawX() - containerLocation[0] - getScaleWidth() / 2f);
                layoutParams.topMargin = (int) (event.getRawY() - containerLocation[1] - getScaleHeight() / 2f);

                imvSpell1.setLayoutParams(layoutParams);

                //移到当前位置在最上面
                ConstraintSet constraintSet = new ConstraintSet();
                // Set after the fresh params so the clone sees the piece without its slot
                // constraints. Linking only top and start means the margins measure from the
                // container's top-left corner.
                constraintSet.clone(container);
                constraintSet.connect(imvSpell1.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
                constraintSet.connect(imvSpell1.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START);
                constraintSet.applyTo(container);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {//移动事件
                // Moves reuse the current params and change only the margins, so the piece keeps
                // its doubled size and its top-start constraints while dragging.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imvSpell1.getLayoutParams();
                layoutParams.leftMargin = (int) (event.getRawX() - containerLocation[0] - getScaleWidth() / 2f);
                layoutParams.topMargin = (int) (event.getRawY() - containerLocation[1] - getScaleHeight() / 2f);
                imvSpell1.setLayoutParams(layoutParams);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {//抬起事件
                // Release repeats the press layout at the finger's final point, then the frame
                // test decides where the piece ends up.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(getScaleWidth(), getScaleHeight());
                layoutParams.leftMargin = (int) (event.getRawX() - containerLocation[0] - getScaleWidth() / 2f);
                layoutParams.topMargin = (int) (event.getRawY() - containerLocation[1] - getScaleHeight() / 2f);

                imvSpell1.setLayoutParams(layoutParams);

                //移到当前位置在最上面
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(container);
                constraintSet.connect(imvSpell1.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
                constraintSet.connect(imvSpell1.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START);
                constraintSet.applyTo(container);

                // The bounds of the answer frame view, in the same parent coordinates as the
                // piece's own bounds.
                int imgBgLeft = imvBg.getLeft();
                int imgBgTop = imvBg.getTop();
                int imgBgRight = imvBg.getRight();
                int imgBgBottom = imvBg.getBottom();


                // The piece counts as dropped only when its whole rectangle lies inside the frame;
                // any edge past the frame sends it back.
                if (imvSpell1.getLeft() >= imgBgLeft
                        && imvSpell1.getTop() >= imgBgTop
                        && imvSpell1.getRight() <= imgBgRight
                        && imvSpell1.getBottom() <= imgBgBottom
                ) {
                    //触发结果监测
                    checkResult(rank);
                } else {
                    //回退至原始位置
                    ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(width, height);
                    // Restored at its measured unscaled size and pinned back to its slot on all
                    // four edges.
                    layoutParams1.leftMargin = 0;
                    layoutParams1.topMargin = 0;

                    imvSpell1.setLayoutParams(layoutParams1);
                    ConstraintSet constraintSet1 = new ConstraintSet();
                    constraintSet1.clone(container);
                    constraintSet1.connect(imvSpell1.getId(), ConstraintSet.BOTTOM, R.id.imv_1, ConstraintSet.BOTTOM);
                    constraintSet1.connect(imvSpell1.getId(), ConstraintSet.END, R.id.imv_1, ConstraintSet.END);
                    constraintSet1.connect(imvSpell1.getId(), ConstraintSet.START, R.id.imv_1, ConstraintSet.START);
                    constraintSet1.connect(imvSpell1.getId(), ConstraintSet.TOP, R.id.imv_1, ConstraintSet.TOP);
                    constraintSet1.applyTo(container);
                    // A piece dragged out of the frame also leaves the map, so checkResult no
                    // longer counts it.
                    map.remove(rank);
                }
                //检查文字显示
                checkTipText();
            }
            // Consuming every event keeps the move and up events coming to this listener for the
            // whole drag.
            return true;
        }
    }


    /**
     * 触摸事件 第二个拼块
     */
    private class Image2OnTouchListener implements View.OnTouchListener {
        int width = 0;
        int height = 0;
        /**
         * 容器的位置坐标
         */
        int[] containerLocation = new int[2];
        /**
         * The last margins applied to this piece during a drag, updated on press, move and release
         * and read through the getters below.
         */
        int topMargin = 0, leftMargin = 0;

        private final int rank;

        Image2OnTouchListener(int rank) {
            this.rank = rank;
        }

        public int getScaleWidth() {
            return (int) (width * 2.0f);
        }

        public int getScaleHeight() {
            return (int) (height * 2.0f);
        }

        public void setWidthAndHeight() {
            width = 0;
            height = 0;
        }

        public int getTopMargin() {
            return topMargin;
        }

        public int getLeftMargin() {
            return leftMargin;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // The action code and the x position within the view are logged for every touch on
            // this piece.
            int x = (int) event.getX();
            Log.e("image2", event.getAction() + "," + x);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下事件
                Log.e("imvSpell1", imvSpell1.getLeft() + ",");
                // Same one-time capture as the first piece, kept in second for this piece.
                if (second == null || second.length <= 0) {
                    second = new int[]{imvSpell2.getLeft(), imvSpell2.getTop(), imvSpell2.getRight(), imvSpell2.getBottom()};
                    container.getLocationInWindow(containerLocation);
                }

                if (width == 0) {
                    width = imvSpell2.getWidth();
                    height = imvSpell2.getHeight();
                }

                // Same centring rule as the first piece, here also stored in the tracked margins.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(getScaleWidth(), getScaleHeight());
                layoutParams.leftMargin = (int) (event.getRawX() - containerLocation[0] - getScaleWidth() / 2f);
                layoutParams.topMargin = (int) (event.getRawY() - containerLocation[1] - getScaleHeight() / 2f);
                topMargin = layoutParams.topMargin;
                leftMargin = layoutParams.leftMargin;
                imvSpell2.setLayoutParams(layoutParams);

                //移到当前位置在最上面
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(container);
                constraintSet.connect(imvSpell2.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
                constraintSet.connect(imvSpell2.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START);
                constraintSet.applyTo(container);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {//移动事件
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imvSpell2.getLayoutParams();
                layoutParams.leftMargin = (int) (event.getRawX() - containerLocation[0] - getScaleWidth() / 2f);
                layoutParams.topMargin = (int) (event.getRawY() - containerLocation[1] - getScaleHeight() / 2f);
                topMargin = layoutParams.topMargin;
                leftMargin = layoutParams.leftMargin;
                imvSpell2.setLayoutParams(layoutParams);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {//抬起事件
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(getScaleWidth(), getScaleHeight());
                layoutParams.leftMargin = (int) (event.getRawX() - containerLocation[0] - getScaleWidth() / 2f);
                layoutParams.topMargin = (int) (event.getRawY() - containerLocation[1] - getScaleHeight() / 2f);
                topMargin = layoutParams.topMargin;
                leftMargin = layoutParams.leftMargin;
                imvSpell2.setLayoutParams(layoutParams);

                //移到当前位置在最上面
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(container);
                constraintSet.connect(imvSpell2.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
                constraintSet.connect(imvSpell2.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START);
                constraintSet.applyTo(container);

                int imgBgLeft = imvBg.getLeft();
                int imgBgTop = imvBg.getTop();
                int imgBgRight = imvBg.getRight();
                int imgBgBottom = imvBg.getBottom();


                // Same whole-rectangle frame test as the first piece; a miss restores the slot
                // size and position and drops rank 2 from the map.
                if (imvSpell2.getLeft() >= imgBgLeft
                        && imvSpell2.getTop() >= imgBgTop
                        && imvSpell2.getRight() <= imgBgRight
                        && imvSpell2.getBottom() <= imgBgBottom
                ) {
                    //触发结果监测
                    checkResult(rank);
                } else {
                    //回退至原始位置
                    ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(width, height);
                    layoutParams1.leftMargin = 0;
                    layoutParams1.topMargin = 0;

                    imvSpell2.setLayoutParams(layoutParams1);
                    ConstraintSet constraintSet1 = new ConstraintSet();
                    constraintSet1.clone(container);
                    constraintSet1.connect(imvSpell2.getId(), ConstraintSet.BOTTOM, R.id.imv_2, ConstraintSet.BOTTOM);
                    constraintSet1.connect(imvSpell2.getId(), ConstraintSet.END, R.id.imv_2, ConstraintSet.END);
                    constraintSet1.connect(imvSpell2.getId(), ConstraintSet.START, R.id.imv_2, ConstraintSet.START);
                    constraintSet1.connect(imvSpell2.getId(), ConstraintSet.TOP, R.id.imv_2, ConstraintSet.TOP);
                    constraintSet1.applyTo(container);
                    map.remove(rank);
                }
                //检查文字显示
                checkTipText();
            }
            return true;
        }
    }

    /**
     * 触摸事件 第三个拼块
     */
    private class Image3OnTouchListener implements View.OnTouchListener {
        int width = 0;
        int height = 0;
        /**
         * 容器的位置坐标
         */
        int[] containerLocation = new int[2];

        private final int rank;

        Image3OnTouchListener(int rank) {
            this.rank = rank;
        }

        public int getScaleWidth() {
            return (int) (width * 2.0f);
        }

        public int getScaleHeight() {
            return (int) (height * 2.0f);
        }

        public void setWidthAndHeight() {
            width = 0;
            height = 0;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int x = (int) event.getX();
            Log.e("image3", event.getAction() + "," + x);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下事件
                // Same one-time capture as the other pieces, kept in third for this piece.
                if (third == null || third.length <= 0) {
                    third = new int[]{imvSpell3.getLeft(), imvSpell3.getTop(), imvSpell3.getRight(), imvSpell3.getBottom()};
                    container.getLocationInWindow(containerLocation);
                }


                if (width == 0) {
                    width = imvSpell3.getWidth();
                    height = imvSpell3.getHeight();
                }

                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(getScaleWidth(), getScaleHeight());
                layoutParams.leftMargin = (int) (event.getRawX() - containerLocation[0] - getScaleWidth() / 2f);
                layoutParams.topMargin = (int) (event.getRawY() - containerLocation[1] - getScaleHeight() / 2f);

                imvSpell3.setLayoutParams(layoutParams);

                //移到当前位置在最上面
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(container);
                constraintSet.connect(imvSpell3.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
                constraintSet.connect(imvSpell3.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START);
                constraintSet.applyTo(container);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {//移动事件
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imvSpell3.getLayoutParams();
                layoutParams.leftMargin = (int) (event.getRawX() - containerLocation[0] - getScaleWidth() / 2f);
                layoutParams.topMargin = (int) (event.getRawY() - containerLocation[1] - getScaleHeight() / 2f);
                // Every move logs the computed margins for this piece.
                Log.w("foox", "params.leftMargin=" + layoutParams.leftMargin + ",params.topMargin=" + layoutParams.topMargin);
                imvSpell3.setLayoutParams(layoutParams);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {//抬起事件
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(getScaleWidth(), getScaleHeight());
                layoutParams.leftMargin = (int) (event.getRawX() - containerLocation[0] - getScaleWidth() / 2f);
                layoutParams.topMargin = (int) (event.getRawY() - containerLocation[1] - getScaleHeight() / 2f);
                imvSpell3.setLayoutParams(layoutParams);

                //移到当前位置在最上面
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(container);
                constraintSet.connect(imvSpell3.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
                constraintSet.connect(imvSpell3.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START);
                constraintSet.applyTo(container);

                int imgBgLeft = imvBg.getLeft();
                int imgBgTop = imvBg.getTop();
                int imgBgRight = imvBg.getRight();
                int imgBgBottom = imvBg.getBottom();

                // Same whole-rectangle frame test; on a miss the piece returns to slot imv_3 and
                // rank 3 leaves the map.
                if (imvSpell3.getLeft() >= imgBgLeft
                        && imvSpell3.getTop() >= imgBgTop
                        && imvSpell3.getRight() <= imgBgRight
                        && imvSpell3.getBottom() <= imgBgBottom
                ) {
                    //触发结果监测
                    checkResult(rank);
                } else {
                    //回退至原始位置
                    ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(width, height);
                    layoutParams1.leftMargin = 0;
                    layoutParams1.topMargin = 0;

                    imvSpell3.setLayoutParams(layoutParams1);
                    ConstraintSet constraintSet1 = new ConstraintSet();
                    constraintSet1.clone(container);
                    constraintSet1.connect(imvSpell3.getId(), ConstraintSet.BOTTOM, R.id.imv_3, ConstraintSet.BOTTOM);
                    constraintSet1.connect(imvSpell3.getId(), ConstraintSet.END, R.id.imv_3, ConstraintSet.END);
                    constraintSet1.connect(imvSpell3.getId(), ConstraintSet.START, R.id.imv_3, ConstraintSet.START);
                    constraintSet1.connect(imvSpell3.getId(), ConstraintSet.TOP, R.id.imv_3, ConstraintSet.TOP);
                    constraintSet1.applyTo(container);
                    map.remove(rank);
                }
                //检查文字显示
                checkTipText();
            }
            return true;
        }
    }

    /**
     * True exactly when min <= target <= max. For example, target 60 with range 40 to 80 gives
     * max(40,60)=60 and min(60,80)=60, so it passes. Target 90 gives 90 against 80 and fails. If
     * min is greater than max, it never passes.
     */
    private boolean isInRange(int target, int min, int max) {
        return Math.max(min, target) == Math.min(target, max);
    }

    /**
     * Register before the first full assembly; until then, results and hint callbacks are not
     * delivered.
     */
    public void setAnswerResultCallback(AnswerResultCallback callback) {
        this.callback = callback;
    }

    /**
     * 检测结果，判断，如果321全部被放入框内
     * 则检测放入的位置是否与指定位置匹配
     * 1 被放入框内
     * 2 判断放入框内的部件是否与指定位置的部件距离相差多少来判定对错
     */
    private void checkResult(int rank) {
        // Putting a rank that is already in the map leaves its size unchanged. So moving a piece
        // within the frame while all three are inside counts as another attempt.
        map.put(rank, rank);
        // Nothing is judged until all three ranks are in the frame.
        if (map.size() == 3) {
            //记录拖动次数
            count++;
            // Only relative offsets matter: pieces two and three are measured from piece one's
            // top-left corner, so the whole figure can be placed anywhere inside the frame.
            int left1 = imvSpell1.getLeft();
            int top1 = imvSpell1.getTop();
            int left2 = imvSpell2.getLeft();
            int top2 = imvSpell2.getTop();
            int left3 = imvSpell3.getLeft();
            int top3 = imvSpell3.getTop();
            List<AnswerBean.SpellBean> spellList = answerData.getSpell();
            // Spell entries 1 and 2 give allowed x and y offset ranges from piece one. For
            // example, left1 100 and left2 160 give 60, which must fall between entry 1's leftX
            // and rightX.
            if (isInRange(left2 - left1, spellList.get(1).getLeftX(), spellList.get(1).getRightX())
                    && isInRange(top2 - top1, spellList.get(1).getTopY(), spellList.get(1).getBottomY())

                    && isInRange(left3 - left1, spellList.get(2).getLeftX(), spellList.get(2).getRightX())
                    && isInRange(top3 - top1, spellList.get(2).getTopY(), spellList.get(2).getBottomY())
                    ) {
                // Success is reported, then the pending hint is cancelled and the instruction text
                // hidden, but only when a callback is set.
                if (callback != null) {
                    callback.answerResult(true);

                    if (handler != null) handler.removeCallbacks(getTipRunnable());
                    tvFirstTip.setVisibility(GONE);
                }
            } else {
                if (callback != null) {
                    // A third wrong full assembly is still reported as correct, which ends the
                    // question after three tries.
                    if (count == 3) {
                        // The analytics event carries the answer's position, and is sent only for
                        // question numbers up to 97.
                        if(mCurrentQuestionPos <= 97){
                            XSSdk.onEvent("Answer_01","{\"answerPosition\":\"" + answerData.getAnswerPosition()+"\"}");
                        }

                        callback.answerResult(true);

                        if (handler != null) handler.removeCallbacks(getTipRunnable());
                        tvFirstTip.setVisibility(GONE);
                    } else {
                        // First and second wrong assemblies report false and leave the pieces
                        // where they were dropped.
                        callback.answerResult(false);
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host screen to receive the puzzle outcome and hint trigger.
     */
    public interface AnswerResultCallback {
        /**
         * Receives true on a matching assembly or on the third full attempt, and false otherwise.
         */
        void answerResult(boolean result);

        /**
         * Called from the delayed hint runnable six seconds after a question is set, unless that
         * hint was cancelled.
         */
        void startTipAnimator();
    }
}
