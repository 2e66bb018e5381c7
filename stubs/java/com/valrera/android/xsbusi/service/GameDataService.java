// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the user's money and standing as the
// server keeps them, persisted in DataCenter. Money moves only through credited rewards and withdrawals.
package com.valrera.android.xsbusi.service;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.bridge.android.WithdrawCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawConfigCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawRecordCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.module.WithdrawRecord;
import com.valrera.android.xsbusi.module.WithdrawRecordList;
import com.valrera.android.xsbusi.network.LocalServer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GameDataService {
    private static final String KEY_AMOUNT = "user_amount";
    private static final String KEY_RECORDS = "withdraw_records";
    private static final String KEY_LOGIN_DAY = "login_day";
    private static final String KEY_LOGIN_DAYS = "login_days";
    private static final String KEY_ANSWER_DAY = "answer_day";
    private static final String KEY_DAY_COUNT = "answer_day_count";
    private static final String KEY_TOTAL_TRUE = "answer_total_true";

    /** The balance in yuan, a decimal string. */
    public String getUserAmount() {
        return DataCenter.getString(KEY_AMOUNT, "0");
    }

    /** Credits a reward the server granted (source 1001 red packet, 1003 lucky draw). */
    public void onReward(int source, String rewardValue, String balance) {
        String amount = new BigDecimal(getUserAmount()).add(new BigDecimal(rewardValue)).toPlainString();
        DataCenter.putString(KEY_AMOUNT, amount);
        Log.i("XSSDK", "reward " + source + ": +" + rewardValue + " = " + amount + " (server: " + balance + ")");
    }

    /** Counts a day of use once per calendar day. */
    public void onLogin() {
        if (!today().equals(DataCenter.getString(KEY_LOGIN_DAY, ""))) {
            DataCenter.putString(KEY_LOGIN_DAY, today());
            DataCenter.putInt(KEY_LOGIN_DAYS, DataCenter.getInt(KEY_LOGIN_DAYS, 0) + 1);
        }
    }

    /** The server learns of each right answer through getWinReward: the total and today's count. */
    void onRightAnswer(int totalTrue) {
        int dayCount = today().equals(DataCenter.getString(KEY_ANSWER_DAY, "")) ? DataCenter.getInt(KEY_DAY_COUNT, 0) : 0;
        DataCenter.putString(KEY_ANSWER_DAY, today());
        DataCenter.putInt(KEY_DAY_COUNT, dayCount + 1);
        DataCenter.putInt(KEY_TOTAL_TRUE, totalTrue);
    }

    /** Level 1 and one more for every "answersPerLevel" right answers, up to "maxLevel". */
    int getLevel() {
        JSONObject withdraw = LocalServer.config().getJSONObject("withdraw");
        return Math.min(DataCenter.getInt(KEY_TOTAL_TRUE, 0) / withdraw.getIntValue("answersPerLevel") + 1,
                withdraw.getIntValue("maxLevel"));
    }

    /** The total of right answers that reaches the next level. */
    int getNextLevelCount() {
        return getLevel() * LocalServer.config().getJSONObject("withdraw").getIntValue("answersPerLevel");
    }

    public void getNewWithdrawConfig(final WithdrawConfigCallback callback) {
        final WithdrawConfigBean config = LocalServer.config().getObject("withdraw", WithdrawConfigBean.class);
        if (config != null) {
            config.level = getLevel();
            config.nextLevelTitleCount = getNextLevelCount();
            config.daysLogin = DataCenter.getInt(KEY_LOGIN_DAYS, 0);
            config.dayCount = today().equals(DataCenter.getString(KEY_ANSWER_DAY, "")) ? DataCenter.getInt(KEY_DAY_COUNT, 0) : 0;
            for (WithdrawItemV3 item : config.withdrawConfigs) {
                item.daysLogin = config.daysLogin;
                item.residue = residue(item);
            }
        }
        XSBusi.post(() -> callback.onWithdrawConfig(config));
    }

    /**
     * Withdraws an amount: needs a bound user, a won withdraw chance of that amount (lucky draw) or a
     * configured withdrawal of it left, and enough balance. A chance is used up.
     */
    public void withdraw(WithdrawItemV3 item, final WithdrawCallback callback) {
        BigDecimal balance = new BigDecimal(getUserAmount());
        BigDecimal amount = new BigDecimal(item.balance);
        LuckDrawReward chance = wonChance(item.balance);
        WithdrawItemV3 configured = configuredItem(item.balance);
        final WithdrawResult result;
        if (!ServiceManager.getService(UserService.class).isBind()) {
            result = new WithdrawResult(1, "请先绑定微信");
        } else if (chance == null && (configured == null || residue(configured) <= 0)) {
            result = new WithdrawResult(2, "没有该金额的提现机会");
        } else if (balance.compareTo(amount) < 0) {
            result = new WithdrawResult(3, "账户余额不足");
        } else {
            if (chance != null) {
                // Expired now, so the list drops and stores it at once.
                chance.expireTimeStamp = 0;
                ServiceManager.getService(LuckDrawServiceV2.class).getLuckDrawRewardList();
            }
            DataCenter.putString(KEY_AMOUNT, balance.subtract(amount).toPlainString());
            WithdrawRecord record = new WithdrawRecord();
            record.amount = item.balance;
            record.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(now()));
            record.info = "提现到微信";
            record.status = 1;
            List<WithdrawRecord> records = getRecords();
            records.add(0, record);
            DataCenter.putString(KEY_RECORDS, JSON.toJSONString(records));
            result = new WithdrawResult(0, "提现成功");
        }
        XSBusi.post(() -> callback.onWithdrawResult(result));
    }

    /** All stored withdrawals, newest first (one page holds them all). */
    public void getWithdrawRecord(int page, final WithdrawRecordCallback callback) {
        final WithdrawRecordList list = new WithdrawRecordList();
        list.code = "0";
        list.msg = "";
        list.data = getRecords();
        XSBusi.post(() -> callback.onWithdrawRecordResult(list));
    }

    private List<WithdrawRecord> getRecords() {
        List<WithdrawRecord> records = JSON.parseArray(DataCenter.getString(KEY_RECORDS, ""), WithdrawRecord.class);
        return records == null ? new ArrayList<>() : records;
    }

    private LuckDrawReward wonChance(String balance) {
        for (LuckDrawReward reward : ServiceManager.getService(LuckDrawServiceV2.class).getLuckDrawRewardList()) {
            if (reward.rewardType == 2 && reward.rewardValue.equals(balance)) {
                return reward;
            }
        }
        return null;
    }

    private WithdrawItemV3 configuredItem(String balance) {
        for (WithdrawItemV3 item : LocalServer.config().getObject("withdraw", WithdrawConfigBean.class).withdrawConfigs) {
            if (item.balance.equals(balance)) {
                return item;
            }
        }
        return null;
    }

    /** Withdrawals of this amount left: the configured number less those made. */
    private int residue(WithdrawItemV3 configured) {
        int left = configured.residue;
        for (WithdrawRecord record : getRecords()) {
            if (record.amount.equals(configured.balance)) {
                left--;
            }
        }
        return Math.max(left, 0);
    }

    private long now() {
        return ServiceManager.getService(TimeService.class).getCurrentTime();
    }

    private String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(now()));
    }
}
