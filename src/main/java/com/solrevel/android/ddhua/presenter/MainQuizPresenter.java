/*
 * Builds and runs the quiz screen's effects: animator sets for a swaying package image, two answer
 * buttons that slide in and a pair of scrolling top banners, each handed back to the attached
 * view, plus short raw sounds and per-question audio. attachView must run first, because it sets
 * mContext and creates the ExoPlayer that playUrl uses without a null check. The banner set
 * restarts itself from its own end listener while isOpenTips is true, swapping to the next image
 * pair each round, and setPlayScollAnim switches that loop on or off. Raw sounds are set up lazily
 * on two MediaPlayers, one per sound kind, through the single-thread mMusicExecutor.
 */
package com.solrevel.android.ddhua.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevel.android.ddhua.AppApplication;
import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BasePresenter;
import com.solrevel.android.ddhua.presenter.contract.MainQuizContract;
import com.solrevel.android.ddhua.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MainQuizPresenter extends BasePresenter<MainQuizContract.View> implements MainQuizContract.Presenter{

    private Context mContext;
    private AnimatorSet mPkgAnim;
    private AnimatorSet mAnswerBtnAnim;
    private Handler mQuizHandler;
    private AnimatorSet mScrollingAnim; // 滚动弹幕动画
    /**
     * Read by the banner end listener to decide whether to start another round; it starts true, so
     * the loop runs once the set is first started.
     */
    private boolean isOpenTips = true;
    private MediaPlayer mediaPlayer;
    private MediaPlayer tipMediaPlayer;
    // Sounds are set up one after another on one worker, so no two calls share a player at once.
    // The worker ends after a second without work.
    private final Executor mMusicExecutor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    /**
     * Starts at 1 and is incremented before the images are chosen, so the first finished round
     * picks the second pair (2 % 5 == 2).
     */
    private int mCurrentScrollTime=1; // 顶部弹幕滚动轮询的次数

    /**
     * Created in attachView; playUrl calls it directly, so attachView must come first.
     */
    private SimpleExoPlayer mExoPlayer;
    private DefaultTrackSelector trackSelector;

    @Override
    public void attachView(MainQuizContract.View view) {
        super.attachView(view);

        // 初始化上下文
        mContext = AppApplication.getContext();

        // 初始化播放器
        ExoTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(mContext, adaptiveTrackSelectionFactory);
        mExoPlayer = new SimpleExoPlayer.Builder(mContext).setTrackSelector(trackSelector).build();
        // REPEAT_MODE_ONE loops each question clip until play is paused or another source is
        // prepared.
        mExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
    }

    // 初始化摇晃动画
    @Override
    public void initPkgAnim(ImageView pkgIv) {
        mPkgAnim = new AnimatorSet();
        // Six keyframes over 2000 ms give five 400 ms steps (0, -15, 15, -20, 20, 0 degrees);
        // ending at 0 lets each repeat join smoothly.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(pkgIv,"rotation",0f,-15f,15f,-20f,20f,0f);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setDuration(2000);

        // Same timing as the rotation: grows 5%, shrinks to 95%, returns to 1; X and Y use the
        // same values, so the image keeps its shape.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(pkgIv,"scaleX",1f,1.05f,1.05f,0.95f,0.95f,1f);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnimator.setDuration(2000);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(pkgIv,"scaleY",1f,1.05f,1.05f,0.95f,0.95f,1f);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setDuration(2000);

        // Equal durations keep the three animators in step; with infinite repeats the set never
        // finishes on its own, so the view has to end or cancel it.
        mPkgAnim.playTogether(rotateAnimator,scaleXAnimator,scaleYAnimator);

        // 返回给View层动画
        if(mView!=null){
            mView.OnPkgIvAnim(mPkgAnim);
        }
    }

    // 初始化选项按钮动画
    @Override
    public void initAnswerBtnAnim(TextView answerBtn1,TextView answerBtn2) {
        mAnswerBtnAnim = new AnimatorSet();
        // Each button starts off the right edge and slides to its layout position in 500 ms;
        // button 2 starts 40 dp further out, so it moves faster and both land together.
        ObjectAnimator answerBtnAnim1 = ObjectAnimator.ofFloat(answerBtn1,"translationX",ScreenUtil.getScreenWidth()+ScreenUtil.dpToPx(460),0);
        answerBtnAnim1.setDuration(500);
        ObjectAnimator answerBtnAnim2 = ObjectAnimator.ofFloat(answerBtn2,"translationX",ScreenUtil.getScreenWidth()+ScreenUtil.dpToPx(500),0);
        answerBtnAnim2.setDuration(500);
        mAnswerBtnAnim.playTogether(answerBtnAnim1,answerBtnAnim2);
        // 返回给View层动画
        if(mView!=null){
            mView.OnAnswerBtnAnim(mAnswerBtnAnim);
        }
    }

    // 初始化滚动动画
    @Override
    public void initTopScollAnim(ImageView topScollTips1, ImageView topScollTips2) {
        if(mQuizHandler==null){
            mQuizHandler = new Handler();
        }
        mScrollingAnim = new AnimatorSet();
        // Moves the banner left from its layout position by the screen width plus 215 dp, at a
        // constant speed because of the linear interpolator.
        ObjectAnimator scrollingAnim1 = ObjectAnimator.ofFloat(topScollTips1,"translationX",0,-ScreenUtil.getScreenWidth()-ScreenUtil.dpToPx(215));
        scrollingAnim1.setInterpolator(new LinearInterpolator());
        scrollingAnim1.setStartDelay(7000);
        scrollingAnim1.setDuration(17000);

        ObjectAnimator scrollingAnim2 = ObjectAnimator.ofFloat(topScollTips2,"translationX",0,-ScreenUtil.getScreenWidth()-ScreenUtil.dpToPx(215));
        scrollingAnim2.setInterpolator(new LinearInterpolator());
        scrollingAnim2.setDuration(17000);
        // The set finishes when its later child ends: banner 2 at 17 s and banner 1 at 7 + 17 = 24
        // s, so each round lasts 24 s.
        mScrollingAnim.playTogether(scrollingAnim1,scrollingAnim2);

        mScrollingAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                topScollTips1.setVisibility(View.VISIBLE);
                topScollTips2.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Cycles through five image pairs: 2 gives toast3/4, 5 gives toast9/10 (5 % 5 ==
                // 0), and 6 returns to toast1/2.
                mCurrentScrollTime++;
                if(topScollTips1!=null&&topScollTips2!=null){
                    int tip1Res;
                    int tip2Res;
                    if(mCurrentScrollTime%5==1){
                        tip1Res = R.drawable.ddbxh_quiz_img_top_toast1;
                        tip2Res = R.drawable.ddbxh_quiz_img_top_toast2;
                    }else if(mCurrentScrollTime%5==2){
                        tip1Res = R.drawable.ddbxh_quiz_img_top_toast3;
                        tip2Res = R.drawable.ddbxh_quiz_img_top_toast4;
                    }else if(mCurrentScrollTime%5==3){
                        tip1Res = R.drawable.ddbxh_quiz_img_top_toast5;
                        tip2Res = R.drawable.ddbxh_quiz_img_top_toast6;
                    }else if(mCurrentScrollTime%5==4){
                        tip1Res = R.drawable.ddbxh_quiz_img_top_toast7;
                        tip2Res = R.drawable.ddbxh_quiz_img_top_toast8;
                    }else{
                        tip1Res = R.drawable.ddbxh_quiz_img_top_toast9;
                        tip2Res = R.drawable.ddbxh_quiz_img_top_toast10;
                    }
                    // The images are swapped before the restart, so the next round, which starts
                    // again from translation 0, shows the new pair.
                    Glide.with(mContext).load(tip1Res).into(topScollTips1);
                    Glide.with(mContext).load(tip2Res).into(topScollTips2);
                    // The end listener restarts the set, which is what makes the banners loop;
                    // once isOpenTips is false, the round that is ending is the last.
                    if(isOpenTips){
                        mScrollingAnim.start();
                    }
                }
            }
            @Override
            public void onAnimationCancel(Animator animator) {
               // Only cancel hides the banners; stopping through setPlayScollAnim(false) calls
               // end(), which leaves them visible.
               topScollTips1.setVisibility(View.GONE);
               topScollTips2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    // 设置弹幕播放状态
    @Override
    public void setPlayScollAnim(boolean isPlay) {
        if(isPlay){
            isOpenTips = true;
            if(mScrollingAnim!=null){
                mScrollingAnim.start();
            }
        }else{
            // The flag is cleared before end() because end() runs onAnimationEnd, which would
            // otherwise start the set again; that call still advances the counter and swaps the
            // images once.
            isOpenTips = false;
            if(mScrollingAnim!=null){
                mScrollingAnim.end();
            }
        }
    }

    // 播放本地音频文件
    @Override
    public void playRawFile(int rawId,Context context) {
        // prepare() blocks, so the player is set up off the main thread. Every call shares one
        // mediaPlayer, so the calls take their turns on mMusicExecutor.
        mMusicExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // reset returns the shared player to idle, so setDataSource can be called
                    // again whatever state the last sound left it in.
                    mediaPlayer.reset();
                    AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(rawId);
                    try {
                        // The raw resource sits inside the package, so the offset and length
                        // select its bytes; the finally block closes the descriptor even when
                        // setDataSource throws.
                        mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    } finally {
                        assetFileDescriptor.close();
                    }
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    }
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // On completion the player is paused, not released, so the next call
                            // can reuse it.
                            mediaPlayer.pause();
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            if (null != mediaPlayer) {
                                // Resets the player to idle after an error; returning false means
                                // the player also calls the completion listener.
                                mediaPlayer.reset();
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {
                    // Any failure, such as a missing resource or a bad player state, is only
                    // logged, and no sound plays.
                    e.printStackTrace();
                }
            }
        });
    }

    // 播放题目音频（本地或远程）
    @Override
    public void playUrl(String pid) {
        String mediaUrl;

        // Long.parseLong throws NumberFormatException for a non-numeric pid, and that reaches the
        // caller. Ids up to 40 come from bundled assets and higher ones are streamed: "7" plays
        // quiz_audio/7.mp3 from assets, while "41" is fetched over https.
        if(Long.parseLong(pid)<=40) {
            mediaUrl = "asset:///quiz_audio/" + pid + ".mp3";
        }else{
            mediaUrl = "https://cdn.quizmedia.example/media/" + pid + ".mp3";
        }
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, mContext.getString(R.string.app_name_release)), null);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(mediaUrl));
            // Prepare the player with the source.
        mExoPlayer.prepare(mediaSource);
        // Starts playback as soon as the source is buffered; with the repeat mode set in
        // attachView, the clip then loops.
        mExoPlayer.setPlayWhenReady(true);

    }

    // 是否播放MP3
    @Override
    public void setPlayWhenReady(boolean isPlay) {
        if(mExoPlayer!=null){
            mExoPlayer.setPlayWhenReady(isPlay);
        }
    }

    @Override
    public void startTipMusic(Context context) {
        // Follows the same steps as playRawFile, but with the fixed tip sound on its own
        // tipMediaPlayer, so the tip does not reset a raw sound that is playing; both kinds still
        // queue on the same worker for setup.
        mMusicExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tipMediaPlayer == null) {
                        tipMediaPlayer = new MediaPlayer();
                    }
                    tipMediaPlayer.reset();
                    AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.tip_music);
                    try {
                        tipMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    } finally {
                        assetFileDescriptor.close();
                    }
                    if (!tipMediaPlayer.isPlaying()) {
                        tipMediaPlayer.prepare();
                        tipMediaPlayer.start();
                    }
                    tipMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Paused rather than released, so the next tip call reuses this
                            // player.
                            tipMediaPlayer.pause();
                        }
                    });
                    tipMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            if (null != tipMediaPlayer) {
                                // Returns the player to idle after an error; returning false also
                                // triggers the completion listener.
                                tipMediaPlayer.reset();
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {
                    // Failures are only logged, and the tip sound is skipped.
                    e.printStackTrace();
                }
            }
        });
    }
}
