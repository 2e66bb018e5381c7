package com.solrevel.android.ddhua.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;

import com.solrevel.android.ddhua.base.BasePresenter;
import com.solrevel.android.ddhua.presenter.contract.MainActivityContract;
import com.solrevel.android.ddhua.utils.QuizValueUtil;

public class MainActivityPresenter extends BasePresenter<MainActivityContract.View> implements MainActivityContract.Presenter {

    private MediaPlayer mediaPlayer;

    // 播放本地音频文件
    @Override
    public void playRawFile(Context context, int rawId) {
        // prepare() blocks, so the player is set up off the main thread, as in MainQuizPresenter.
        new Thread(() -> {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // reset lets the one player take a new source, including after an error or a
                // finished sound.
                mediaPlayer.reset();
                AssetFileDescriptor fd = context.getResources().openRawResourceFd(rawId);
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // The player keeps its own reference, so the descriptor can be closed once
                // setDataSource returns.
                fd.close();
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(mp -> mp.pause());
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    mp.reset();
                    // Returning false also makes the completion listener run.
                    return false;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * The notice that drops in over the quiz: the right answers so far and the balance they
     * earned. The view animates it, so it is handed over on the main thread.
     */
    @Override
    public void prepareNotifi(int num) {
        QuizValueUtil valueUtil = QuizValueUtil.getInstance();
        // num and the balance are shown in #FFD54A, the rest of the text in white.
        Spanned text = Html.fromHtml("<font color='#FFFFFF'>恭喜您已答对 </font><font color='#FFD54A'>" + num
                + "</font><font color='#FFFFFF'> 题，已赚 </font><font color='#FFD54A'>"
                + valueUtil.getFormatValue(valueUtil.getAccountBalance()) + "</font><font color='#FFFFFF'> 元，继续加油！</font>");
        // Handed over on the main thread even when this is called from another thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mView != null) {
                mView.showNotifi(text);
            }
        });
    }

    /**
     * The envelope dialog is never opened, so there is no envelope count to update.
     */
    @Override
    public void checkChaiPkgNum() {
    }
}
