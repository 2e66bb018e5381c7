// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the facade the app calls. Its
// answers come from the in-process server (network.LocalServer) on the main thread after a post.
package com.valrera.android.xsbusi;

import android.content.Context;
import android.util.Log;

import com.solrevel.android.ddhua.model.bean.TaskBean;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.bridge.android.AnswerRewardCallback;
import com.valrera.android.xsbusi.bridge.android.GDTPopCallback;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.bridge.android.QACallback;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskPopCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawConfigCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawRecordCallback;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.service.AnswerDataService;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.valrera.android.xsbusi.service.LuckDrawServiceV2;
import com.valrera.android.xsbusi.service.QAService;
import com.valrera.android.xsbusi.service.RedPacketServiceV2;
import com.valrera.android.xsbusi.service.UserService;

import java.util.List;

public class XSBusiSdk {

    /** Starts the SDK: counts the day of use, loads the draw config and fetches the question set. */
    public static void init(Context context) {
        XSBusi.context = context.getApplicationContext();
        ServiceManager.getService(GameDataService.class).onLogin();
        luckDraw().checkConfigUpdate();
        AnswerDataService.getAnswerData();
    }

    public static String getUserAmount() {
        return ServiceManager.getService(GameDataService.class).getUserAmount();
    }

    // Lucky draw: LuckDrawServiceV2.

    /** The prizes; null until the draw config is loaded (the call starts loading it). */
    public static List<LuckDrawReward> getLuckDrawConfig() {
        return luckDraw().getLuckDrawConfig();
    }

    /** Won withdraw qualifications not yet expired, newest first. */
    public static List<LuckDrawReward> getLuckyDrawRewards() {
        return luckDraw().getLuckDrawRewardList();
    }

    /** The answer count of the next draw: by the draw config's tiers (ncfg) when the switch "drawTiers" is on. */
    public static int getNextDrawPoint(int count) {
        return switches().getBoolean("drawTiers") ? luckDraw().getNextDrawPoint2(count) : luckDraw().getNextDrawPoint(count);
    }

    public static int getFirstDrawLimit() {
        return luckDraw().getFirstDrawLimit();
    }

    public static int getFirstDrawTimes() {
        return luckDraw().getFirstDrawTimes();
    }

    public static void luckDraw(int showId, LuckDrawCallback callback) {
        luckDraw().luckDraw(showId, callback);
    }

    // Red packets and red tasks: RedPacketServiceV2.

    public static void getWinReward(int totalTrue, int questionPos, RedPacketConfigCallback callback) {
        redPacket().getWinReward(totalTrue, questionPos, callback);
    }

    public static RedPacketRewardConfig getExtraRewardConfig(int totalTrue, int questionPos) {
        return redPacket().getExtraRewardConfig(totalTrue, questionPos);
    }

    public static void getAchiveTaskRewardConfig(TaskBean task, RedPacketConfigCallback callback) {
        redPacket().getAchiveTaskRewardConfig(task, callback);
    }

    public static void getRedPacketReward(String configId, boolean video, RewardCallback callback) {
        redPacket().getRedPacketReward(configId, video, callback);
    }

    /** direct: claimed without the result dialog; credited the same way. */
    public static void getRedPacketReward(String configId, boolean video, boolean direct, RewardCallback callback) {
        redPacket().getRedPacketReward(configId, video, callback);
    }

    public static void getAnswerReward(int todayTrue, AnswerRewardCallback callback) {
        redPacket().getAnswerReward(todayTrue, callback);
    }

    public static LocalRedTask getWithdrawRedTask() {
        return redPacket().getRedTask();
    }

    /** The red task to finish before leaving, or null. */
    public static void hookAppExit(RedTaskPopCallback callback) {
        redPacket().checkRedTaskPop(callback, 1);
    }

    /** The exit ad (played and over at once), then finish(). */
    public static void checkGDTPop(final GDTPopCallback callback) {
        XSBusi.post(() -> {
            Log.i("XSAdSdk", "exit ad played and over");
            callback.finish();
        });
    }

    // Withdrawal: GameDataService.

    public static void getNewWithdrawConfig(WithdrawConfigCallback callback) {
        ServiceManager.getService(GameDataService.class).getNewWithdrawConfig(callback);
    }

    public static void withdraw(WithdrawItemV3 item, WithdrawCallback callback) {
        ServiceManager.getService(GameDataService.class).withdraw(item, callback);
    }

    public static void getWithdrawRecord(int page, WithdrawRecordCallback callback) {
        ServiceManager.getService(GameDataService.class).getWithdrawRecord(page, callback);
    }

    // WeChat sign-in: a local user is bound at once.

    public static void wxBind(final WxHandler.WXLoginResultCallback callback) {
        ServiceManager.getService(UserService.class).bind();
        XSBusi.post(callback::onWxBindSuccess);
    }

    public static boolean isWXBind() {
        return ServiceManager.getService(UserService.class).isBind();
    }

    /** The FAQ: QAService. */
    public static void getQAData(QACallback callback) {
        ServiceManager.getService(QAService.class).getQAData(callback);
    }

    // Switches of the init config.

    public static boolean isUserAnswer() {
        return ServiceManager.getService(InitConfigService.class).isUserAnswer();
    }

    public static boolean isTabInsertion() {
        return switches().getBoolean("tabInsertion");
    }

    public static boolean isTaskInsertion() {
        return switches().getBoolean("taskInsertion");
    }

    public static boolean hasDTInterval() {
        return switches().getBoolean("dtInterval");
    }

    public static boolean getOptimizePop2() {
        return switches().getBoolean("optimizePop2");
    }

    public static int getOptimizePop() {
        return switches().getInt("optimizePop");
    }

    public static boolean isOptimizeImage() {
        return switches().getBoolean("optimizeImage");
    }

    public static int getOptimizeImage() {
        return switches().getInt("optimizeImageCount");
    }

    public static int getAnswerTip() {
        return switches().getInt("answerTip");
    }

    public static int getQuestionMarkNum() {
        return switches().getInt("questionMarkNum");
    }

    public static boolean getDesensitization() {
        return switches().getBoolean("desensitization");
    }

    public static boolean isAnonnOpen() {
        return switches().getBoolean("anonnOpen");
    }

    public static boolean isAnswerModel() {
        return switches().getBoolean("answerModel");
    }

    private static LuckDrawServiceV2 luckDraw() {
        return ServiceManager.getService(LuckDrawServiceV2.class);
    }

    private static RedPacketServiceV2 redPacket() {
        return ServiceManager.getService(RedPacketServiceV2.class);
    }

    private static InitConfigService switches() {
        return ServiceManager.getService(InitConfigService.class);
    }
}
