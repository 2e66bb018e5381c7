/*
 * Shows a task list under a progress header and pays out task rewards through XSBusiSdk. A tap on
 * a task asks the SDK for a reward config and then opens either a buffer dialog or a reward
 * dialog. Closing either dialog requests the reward and hands the reply back to the main thread.
 * On success the task is marked finished in QuizValueUtil and an UserAmountMsg goes out on RxBus.
 * The list is then rebuilt. Dialogs are built once and cached in fields, and a click sound plays
 * on one worker thread that owns a shared MediaPlayer, released by onDestroy through the same
 * worker.
 */
package com.solrevel.android.ddhua.ui.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseFragment;
import com.solrevel.android.ddhua.base.BaseRecyclerAdapter;
import com.solrevel.android.ddhua.event.RxBus;
import com.solrevel.android.ddhua.event.UserAmountMsg;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.ui.activity.MainActivity;
import com.solrevel.android.ddhua.ui.adapter.MainTaskAdapter;
import com.solrevel.android.ddhua.ui.dialog.DoubleRewardDialog;
import com.solrevel.android.ddhua.ui.dialog.LoadingDialog;
import com.solrevel.android.ddhua.ui.dialog.PkgBufferDialog;
import com.solrevel.android.ddhua.ui.dialog.PkgBufferFailDialog;
import com.solrevel.android.ddhua.ui.dialog.TaskRewardDialog;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MainTaskFragment extends BaseFragment {
    /**
     * Package-private so MainTaskFragment_ViewBinding can assign it; it stays null until binding
     * runs, which setUserVisibleHint checks for.
     */
    RecyclerView mTaskRv;
    private HeaderItemView mHeaderView;
    private DBManager mDBManager;
    private MainTaskAdapter mTaskAdapter;
    private QuizValueUtil mValueUtil;

    private TaskRewardDialog mRewardDialog;
    private PkgBufferDialog mBufferDialog;
    private PkgBufferFailDialog mBufferFailDialog;
    private DoubleRewardDialog mDoubleDialog;
    private LoadingDialog mLoadingDialog;
    /**
     * Created in initData with no looper argument, so it posts to the looper of the thread that
     * ran initData; buffer-dialog reward replies and the delayed loading dialog go through it.
     */
    private Handler mHandler;
    /**
     * Kept in a field so the Runnable posted by showDelayLoading is the same object that
     * dismissDelayLoading removes.
     */
    private Runnable mDelayLoadingRunnable;
    /**
     * Created, reset and released inside tasks run on mMusicExecutor.
     */
    private MediaPlayer mediaPlayer;
    // Click sounds are set up one after another on one worker, so no two share the player at once.
    // The worker ends after a second without work.
    private final Executor mMusicExecutor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * Returns a new fragment on every call; nothing is cached.
     */
    public static MainTaskFragment getInstance() {
        return new MainTaskFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.ddbxh_fragment_main_task;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDBManager = DBManager.getInstance();
        mValueUtil = QuizValueUtil.getInstance();
        mHandler = new Handler();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTaskAdapter = new MainTaskAdapter();
        mTaskRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mTaskRv.setAdapter(mTaskAdapter);

        mHeaderView = new HeaderItemView();
        mTaskAdapter.addHeaderView(mHeaderView);
        // The pager may have made the page visible before its view existed.
        if (getUserVisibleHint()) {
            OnRefreshList();
        }
    }


    @Override
    protected void processLogic() {
        super.processLogic();
        // num is passed on to the dialogs as the task number, while bean goes to the SDK to look
        // up that task's reward config.
        mTaskAdapter.setOnClickListener((num, bean) -> {
            try {
                XSBusiSdk.getAchiveTaskRewardConfig(bean, new RedPacketConfigCallback() {
                    @Override
                    public void onRedPacketConfigGet(RedPacketConfigResult result) {
                        // The SDK reply is moved onto the main looper before any dialog or toast
                        // is touched.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                XSSdk.onEvent("Task_AD_01");
                                // Success needs all three checks: a non-null result, code 0 and a
                                // non-null config; any other reply shows the toast and no dialog
                                // opens.
                                if (result != null && result.code == 0 && result.config != null) {
                                    startRewardMusic();
                                    RedPacketRewardConfig pkgConfig = result.config;
                                    // huanChongStatus chooses the dialog: true opens the buffer
                                    // dialog, false opens the plain reward dialog; the click sound
                                    // plays in both cases.
                                    if (pkgConfig.huanChongStatus) {
                                        getBufferDialog().setTaskNumOrBean(num);
                                        getBufferDialog().setPkgConfig(pkgConfig);
                                        getBufferDialog().show();
                                    } else {
                                        getRewardDialog().setTaskNumOrBean(num);
                                        getRewardDialog().setPkgConfig(pkgConfig);
                                        getRewardDialog().show();
                                    }
                                } else {
                                    ToastUtil.showShort("红包正在路上，请继续答题");
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                ToastUtil.showShort("红包正在路上，请继续答题");
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainTaskFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainTaskFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mTaskRv is null before binding; initWidget covers that case by checking
        // getUserVisibleHint itself.
        if (isVisibleToUser && mTaskRv != null) {
            OnRefreshList();
            mTaskRv.scheduleLayoutAnimation();
        }
    }


    private void OnRefreshList() {
        try {
            // At exactly five counted answers, with isAvailable set, the next draw point is
            // fetched for answer six, e.g. mProgressAnswerNum 5 gives getNextDrawPoint(6); the
            // header reads mNextLuckDrawNum when it binds.
            if (MainActivity.isAvailable && MainActivity.mProgressAnswerNum == 5) {
                MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
            }
            mTaskAdapter.addItems(mValueUtil.getTaskList());
        } catch (Exception e) {
            // Any exception from the SDK or from building the task list ends up here and shows the
            // same toast.
            ToastUtil.showShort("红包正在路上，请继续答题");
        }
    }

    private PkgBufferDialog getBufferDialog() {
        if (mBufferDialog == null) {
            mBufferDialog = new PkgBufferDialog(getActivity());
            // Enter type 2 is used for both buffer dialogs of this page.
            mBufferDialog.setEnterType(2);
            mBufferDialog.setOnListener(new PkgBufferDialog.OnListener() {
                @Override
                public void OnRewardClose(String rewardId, int taskNum) {
                    showDelayLoading();
                    // The buffer path always passes true as the second argument, where the reward
                    // dialog passes its own doAdFlag.
                    XSBusiSdk.getRedPacketReward(rewardId, true, result -> {
                        mHandler.post(() -> {
                            dismissDelayLoading();
                            if (result.code == 0) {
                                // Code 0 with an amount of zero or less opens the fail dialog; a
                                // positive amount opens the double-reward dialog only while the
                                // activity is alive.
                                if (result.amount <= 0) {
                                    getBufferFailDialog().show();
                                } else if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Task\":\"Reward\"}");
                                    getDoubleRewardDialog().setOwnerActivity(getActivity());
                                    getDoubleRewardDialog().setPkgResult(result);
                                    getDoubleRewardDialog().show();
                                    UserAmountMsg message = new UserAmountMsg().setType(3);
                                    RxBus.getInstance().post(message);
                                }
                                // Runs for every code-0 reply, so the task is marked finished even
                                // when the fail dialog is shown or the activity is gone.
                                QuizValueUtil.getInstance().setTaskFinish(taskNum);
                                OnRefreshList();
                            } else {
                                // With a non-zero code the task is not marked finished and the
                                // list is not refreshed.
                                ToastUtil.showShort(result.msg);
                            }
                        });
                    });
                }

                @Override
                public void OnDirectClose(RedPacketRewardConfig pkgConfig) {
                    // Closing without claiming only rebuilds the list; the task is not marked
                    // finished.
                    OnRefreshList();
                }
            });
        }
        return mBufferDialog;
    }

    private PkgBufferFailDialog getBufferFailDialog() {
        if (mBufferFailDialog == null) {
            mBufferFailDialog = new PkgBufferFailDialog(getActivity());
            mBufferFailDialog.setEnterType(2);
            mBufferFailDialog.setOnListener(new PkgBufferFailDialog.OnListener() {
                @Override
                public void OnDirectClose() {
                    // Checked before the cast below, which assumes the host activity is a
                    // MainActivity.
                    if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                        return;
                    }
                    ((MainActivity) getActivity()).scrollToHome();
                }
            });
        }
        return mBufferFailDialog;
    }

    private TaskRewardDialog getRewardDialog() {
        if (mRewardDialog == null) {
            mRewardDialog = new TaskRewardDialog(getContext());
            mRewardDialog.setOnClickListener(new TaskRewardDialog.OnClickListener() {
                @Override
                public void OnClose(String rewardId, boolean doAdFlag, int taskNum) {
                    try {
                        showDelayLoading();
                        XSBusiSdk.getRedPacketReward(rewardId, doAdFlag, new RewardCallback() {
                            @Override
                            public void onRedPacketReward(RedPacketRewardResult redPacketRewardResult) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDelayLoading();
                                        if (redPacketRewardResult.code == 0) {
                                            // The double-reward dialog opens only when doAdFlag
                                            // was set, but the balance message and finish mark
                                            // below happen for any code-0 reply.
                                            if (doAdFlag && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                                getDoubleRewardDialog().setOwnerActivity(getActivity());
                                                getDoubleRewardDialog().setPkgResult(redPacketRewardResult);
                                                getDoubleRewardDialog().show();
                                            }
                                            UserAmountMsg message = new UserAmountMsg().setType(3);
                                            RxBus.getInstance().post(message);
                                            QuizValueUtil.getInstance().setTaskFinish(taskNum);
                                        } else {
                                            ToastUtil.showShort(redPacketRewardResult.msg);
                                        }
                                        // Checked after success and after failure alike; the
                                        // interstitial's callbacks are left empty, so its outcome
                                        // changes nothing here.
                                        if (XSBusiSdk.isTaskInsertion()) {
                                            XSAdSdk.showInterVideo("answer_insertion_1004", new XSAdSdk.VideoRewardCallback() {
                                                @Override
                                                public void onAdPlay() {

                                                }

                                                @Override
                                                public void onAdOver() {

                                                }

                                                @Override
                                                public void onAdError() {

                                                }

                                                @Override
                                                public void onAdCD() {

                                                }
                                            });
                                        }
                                        // The list is rebuilt after every reply, whatever its
                                        // code.
                                        OnRefreshList();
                                    }
                                });

                            }
                        });
                    } catch (Exception e) {
                    }


                }
            });
        }
        return mRewardDialog;
    }

    private LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        return mLoadingDialog;
    }

    /**
     * Public, unlike the other dialog getters.
     */
    public DoubleRewardDialog getDoubleRewardDialog() {
        if (mDoubleDialog == null) {
            mDoubleDialog = new DoubleRewardDialog(getActivity());
            mDoubleDialog.setOnListener(new DoubleRewardDialog.OnListener() {
                @Override
                public void OnClose() {
                    // Returns early when the activity is gone, finishing, the fragment is
                    // detached, or the dialog field is null.
                    if (getActivity() == null || getActivity().isFinishing() ||
                            !isAdded() || mDoubleDialog == null) {
                        return;
                    }
                    mDoubleDialog.dismiss();
                }
            });
        }
        return mDoubleDialog;
    }

    private void showDelayLoading() {
        // Shows the loading dialog only if the reward call takes longer than 150 ms, so fast
        // replies never flash it. dismissDelayLoading must remove this same cached Runnable, or
        // a late show would survive the dismiss.
        mHandler.postDelayed(getDelayLoadingRunnable(), 150);
    }

    /**
     * Removes a pending show first, then hides a dialog already showing. A reply at 100 ms cancels
     * the show so nothing appears; a reply at 300 ms finds the dialog up and dismisses it.
     */
    private void dismissDelayLoading() {
        mHandler.removeCallbacks(getDelayLoadingRunnable());
        if (getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
        }
    }

    private Runnable getDelayLoadingRunnable() {
        if (mDelayLoadingRunnable == null) {
            mDelayLoadingRunnable = new Runnable() {
                @Override
                public void run() {
                    getLoadingDialog().show();
                }
            };
        }
        return mDelayLoadingRunnable;
    }


    /**
     * Header row of the task list; it is rebuilt from the database record and MainActivity's
     * static counters on every bind.
     */
    public class HeaderItemView implements BaseRecyclerAdapter.ItemView {

        TextView mDistanceTv;
        ProgressBar mTaskPb;
        TextView mRewardTv;
        ImageView mConfirmBtn;
        private QuizRecordBean mQuizRecordBean;

        @Override
        public View onCreateView(ViewGroup parent) {
            View root = LayoutInflater.from(getActivity())
                    .inflate(R.layout.ddbxh_item_task_header_holder, parent, false);
            mDistanceTv = root.findViewById(R.id.item_task_distance_tv);
            mTaskPb = root.findViewById(R.id.item_task_pb);
            mRewardTv = root.findViewById(R.id.item_task_reward_tv);
            mConfirmBtn = root.findViewById(R.id.item_confirm_btn);
            return root;
        }

        @Override
        public void onBindView(View headerView) {
            // With no stored record an empty QuizRecordBean is used, so the distance and toast
            // text still have a count to subtract.
            mQuizRecordBean = mDBManager.getQuizRecord();
            if (mQuizRecordBean == null) {
                mQuizRecordBean = new QuizRecordBean();
            }
            // The bar runs from 0 to the next draw point. With mNextLuckDrawNum 10 and 7 true
            // answers recorded, the text reads "3".
            mTaskPb.setMax(MainActivity.mNextLuckDrawNum);
            mTaskPb.setProgress(MainActivity.mProgressAnswerNum);
            mDistanceTv.setText("" + (MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer()));

            // A full bar shows btn2 when isAvailable is set and btn4 when it is not; any other
            // progress shows btn3.
            if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                if (MainActivity.isAvailable) {
                    mConfirmBtn.setImageResource(R.mipmap.ddbxh_reward_img_withdrawal_btn2);
                } else {
                    mConfirmBtn.setImageResource(R.mipmap.ddbxh_reward_img_withdrawal_btn4);
                }
            } else {
                mConfirmBtn.setImageResource(R.mipmap.ddbxh_reward_img_withdrawal_btn3);
            }
            // A new listener is set on each bind, so it reads the current record loaded above.
            mConfirmBtn.setOnClickListener(view -> {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // When available, a type-2 message is posted only at a full bar and a partial bar
                // does nothing; when not available, a toast shows the remaining count, e.g.
                // "还差3道题即可提现".
                if (MainActivity.isAvailable) {
                    if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                        UserAmountMsg message = new UserAmountMsg().setType(2);
                        RxBus.getInstance().post(message);
                    }
                } else {
                    ToastUtil.showShort("还差" + (MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer()) + "道题即可提现");
                }
            });
        }
    }

    private void startRewardMusic() {
        // Nothing is queued while the fragment has no activity.
        if (getActivity() != null) {
            mMusicExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked again on the worker, because the fragment may have detached
                        // while the task waited in the queue.
                        if (getActivity() == null) return;
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer(); //实例化MediaPlayer对象
                        }
                        // Puts the player back into the idle state, the only state in which
                        // setDataSource may be called, so one player can be reused for every tap.
                        mediaPlayer.reset();
                        AssetFileDescriptor fd = getActivity().getResources().openRawResourceFd(R.raw.task_click);
                        // The descriptor can be closed once setDataSource has taken it, or failed.
                        try {
                            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                        } finally {
                            fd.close();
                        }

                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.prepare();  //让MediaPlayer进入到准备状态
                            mediaPlayer.start();  //开始播放方法
                        }

                        // The listeners are set after start, on each play; on completion the
                        // player is paused rather than released, so the next tap reuses it.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mediaPlayer.pause();  //播放结束后暂停
                            }
                        });

                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                // Resetting after an error leaves the player idle for the next
                                // tap's setDataSource.
                                if (mediaPlayer != null) {
                                    mediaPlayer.reset();
                                }
                                // Returning false marks the error as unhandled, so MediaPlayer
                                // also calls the completion listener.
                                return false;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release runs on the sound worker, after any sound tasks already queued, so it cannot
        // overlap a reset or prepare on the same player.
        mMusicExecutor.execute(() -> {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });
    }

}
