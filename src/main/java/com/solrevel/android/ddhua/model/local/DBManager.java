/*
 * Stores the quiz progress, the daily task records, the lucky draw records and the statistics
 * flags in four SQLite tables, through one SQLiteOpenHelper tied to the application context. The
 * tables are created on the first open. Every save goes through replace on the table's primary
 * key, so saving the same key again overwrites the row, and every getter maps a cursor row back
 * into a bean by column name. Draw records also expire: reading them first deletes local draw
 * chances older than ten minutes.
 */
package com.solrevel.android.ddhua.model.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrevel.android.ddhua.AppApplication;
import com.solrevel.android.ddhua.model.bean.DailyTaskRecordBean;
import com.solrevel.android.ddhua.model.bean.LuckDrawRecordBean;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.bean.StatisticalRecordBean;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app's records in SQLite, one table per record bean. Getters give null when there is no
 * record. Called on the main thread.
 */
public class DBManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "ddhua.db";
    private static final int DB_VERSION = 1;
    /**
     * A local draw chance (record type 1) can be used for 10 minutes after it was saved.
     */
    private static final long LUCK_DRAW_LIFE = 10 * 60 * 1000;

    private static final String T_QUIZ = "quiz_record";
    private static final String T_DAILY = "daily_task_record";
    private static final String T_LUCK = "luck_draw_record";
    private static final String T_STAT = "statistical_record";
    /**
     * The statistics columns, in column order. The table is created from this array, and both
     * statistics methods index it by position, so reordering or inserting a name changes which
     * bean flag each index stands for in getStatisticalRecord and saveStatisticalRecord.
     */
    private static final String[] STAT_FLAGS = {"is_show", "is_true", "is_false", "is_click", "is_dialog_show",
            "is_luck_start", "is_result_show", "is_double_video", "is_see_video", "is_withdraw_click", "is_witdraw_success"};

    /**
     * Guarded by the class lock of getInstance.
     */
    private static DBManager sInstance;
    private final Context mContext;

    private DBManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * One instance per application context.
     */
    public static synchronized DBManager getInstance() {
        Context context = AppApplication.getContext();
        // A different context object closes the old helper and opens a new one; while the context
        // stays the same, every caller shares one helper and its open database.
        if (sInstance == null || sInstance.mContext != context) {
            if (sInstance != null) {
                sInstance.close();
            }
            sInstance = new DBManager(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is always saved as 1, so this table holds at most one row.
        db.execSQL("CREATE TABLE " + T_QUIZ + " (id INTEGER PRIMARY KEY, save_time TEXT, answer_progress INTEGER,"
                + " total_true_answer INTEGER, next_reward_pos INTEGER, current_reward_progress INTEGER)");
        // record_time holds the day text, one row per day.
        db.execSQL("CREATE TABLE " + T_DAILY + " (record_time TEXT PRIMARY KEY, reweard100_state INTEGER,"
                + " reweard200_state INTEGER, today_answer_num INTEGER)");
        // record_time is both the key and the save time, compared in milliseconds with
        // QuizValueUtil.getSystemTime for expiry, so two records saved in the same millisecond
        // share one row.
        db.execSQL("CREATE TABLE " + T_LUCK + " (record_time INTEGER PRIMARY KEY, record_type INTEGER, reward_id INTEGER,"
                + " reward_info TEXT, reward_type INTEGER, reward_value TEXT, reward_expire INTEGER, reward_pos INTEGER)");
        // Built in a loop so the statistics columns are exactly STAT_FLAGS, each an INTEGER
        // holding 0 or 1.
        StringBuilder stat = new StringBuilder("CREATE TABLE " + T_STAT + " (record_subject_pos INTEGER PRIMARY KEY");
        for (String flag : STAT_FLAGS) {
            stat.append(", ").append(flag).append(" INTEGER");
        }
        db.execSQL(stat.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The overall progress: a single record.
     */
    public QuizRecordBean getQuizRecord() {
        // No filter and no order: the single saved row is read, or null comes back on an empty
        // table.
        try (Cursor c = getReadableDatabase().query(T_QUIZ, null, null, null, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            return new QuizRecordBean(c.getString(c.getColumnIndexOrThrow("save_time")),
                    c.getInt(c.getColumnIndexOrThrow("answer_progress")),
                    c.getInt(c.getColumnIndexOrThrow("total_true_answer")),
                    c.getInt(c.getColumnIndexOrThrow("next_reward_pos")),
                    c.getInt(c.getColumnIndexOrThrow("current_reward_progress")));
        }
    }

    public void saveQuizRecord(QuizRecordBean bean) {
        ContentValues v = new ContentValues();
        // Fixed key, so replace overwrites the one progress row instead of adding rows.
        v.put("id", 1);
        v.put("save_time", bean.getSaveTime());
        v.put("answer_progress", bean.getAnswerProgress());
        v.put("total_true_answer", bean.getTotalTrueAnswer());
        v.put("next_reward_pos", bean.getNextRewardPos());
        v.put("current_reward_progress", bean.getCurrentRewardProgress());
        getWritableDatabase().replace(T_QUIZ, null, v);
    }

    /**
     * The record of one day, keyed by the TimeUtil day text.
     */
    public DailyTaskRecordBean getDailyTaskRecord(String day) {
        // The key must match the saved record_time text exactly; a record saved with an empty day
        // got its text from TimeUtil.getDateFormat.
        try (Cursor c = getReadableDatabase().query(T_DAILY, null, "record_time = ?", new String[]{day}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            return new DailyTaskRecordBean(c.getString(c.getColumnIndexOrThrow("record_time")),
                    c.getInt(c.getColumnIndexOrThrow("reweard100_state")),
                    c.getInt(c.getColumnIndexOrThrow("reweard200_state")),
                    c.getInt(c.getColumnIndexOrThrow("today_answer_num")));
        }
    }

    /**
     * Saves or replaces the record of the bean's day; a bean without a day is today's record.
     */
    public void saveDailyTaskRecord(DailyTaskRecordBean bean) {
        String day = bean.getRecordTime();
        if (day.isEmpty()) {
            // The day is written back into the bean so the caller sees which day it was saved
            // under.
            day = TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime()));
            bean.setRecordTime(day);
        }
        ContentValues v = new ContentValues();
        v.put("record_time", day);
        v.put("reweard100_state", bean.getReweard100State());
        v.put("reweard200_state", bean.getReweard200State());
        v.put("today_answer_num", bean.getTodayAnswerNum());
        getWritableDatabase().replace(T_DAILY, null, v);
    }

    /**
     * The stored draw records, oldest first, in a list the caller may change. Local draw chances
     * (type 1) whose 10 minutes are over are deleted first.
     */
    public List<LuckDrawRecordBean> getLuckDrawRecord() {
        // Writable, because expired chances are deleted before reading.
        SQLiteDatabase db = getWritableDatabase();
        // A type 1 record saved at time t goes once now minus 600000 reaches t: saved at 5000000,
        // it is still listed at 5599999 and deleted at 5600000. Other record types are never
        // deleted here.
        db.delete(T_LUCK, "record_type = 1 AND record_time <= ?",
                new String[]{String.valueOf(QuizValueUtil.getSystemTime() - LUCK_DRAW_LIFE)});
        List<LuckDrawRecordBean> list = new ArrayList<>();
        try (Cursor c = db.query(T_LUCK, null, null, null, null, null, "record_time")) {
            while (c.moveToNext()) {
                list.add(new LuckDrawRecordBean(c.getLong(c.getColumnIndexOrThrow("record_time")),
                        c.getInt(c.getColumnIndexOrThrow("record_type")),
                        c.getInt(c.getColumnIndexOrThrow("reward_id")),
                        c.getString(c.getColumnIndexOrThrow("reward_info")),
                        c.getInt(c.getColumnIndexOrThrow("reward_type")),
                        c.getString(c.getColumnIndexOrThrow("reward_value")),
                        c.getInt(c.getColumnIndexOrThrow("reward_expire")),
                        c.getInt(c.getColumnIndexOrThrow("reward_pos"))));
            }
        }
        return list;
    }

    /**
     * Saves a draw record under its recordTime (replacing one with the same time).
     */
    public void saveLuckDrawRecord(LuckDrawRecordBean bean) {
        ContentValues v = new ContentValues();
        v.put("record_time", bean.getRecordTime());
        v.put("record_type", bean.getRecordType());
        v.put("reward_id", bean.getRewardId());
        v.put("reward_info", bean.getRewardInfo());
        v.put("reward_type", bean.getRewardType());
        v.put("reward_value", bean.getRewardValue());
        v.put("reward_expire", bean.getRewardExpire());
        v.put("reward_pos", bean.getRewardPos());
        // replace deletes any row with the same record_time and inserts this one.
        getWritableDatabase().replace(T_LUCK, null, v);
    }

    /**
     * Deletes the draw record saved under recordTime, so it cannot be drawn again.
     */
    public void delLuckDraw(long recordTime) {
        // No error when no row matches; nothing is deleted then.
        getWritableDatabase().delete(T_LUCK, "record_time = ?", new String[]{String.valueOf(recordTime)});
    }

    /**
     * The one-shot statistics flags under a key: a question position, 100000 + a draw position,
     * 200001 or 200002.
     */
    public StatisticalRecordBean getStatisticalRecord(long pos) {
        // Example key: draw position 3 is looked up under 100003. The key goes in as text, and
        // SQLite compares it as a number against the INTEGER column.
        try (Cursor c = getReadableDatabase().query(T_STAT, null, "record_subject_pos = ?",
                new String[]{String.valueOf(pos)}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            boolean[] f = new boolean[STAT_FLAGS.length];
            for (int i = 0; i < f.length; i++) {
                // Any nonzero stored value reads as true.
                f[i] = c.getInt(c.getColumnIndexOrThrow(STAT_FLAGS[i])) != 0;
            }
            // The constructor takes the flags in an order other than STAT_FLAGS, so these indices
            // pick each column for its argument slot; saveStatisticalRecord builds its array in
            // STAT_FLAGS order.
            return new StatisticalRecordBean(pos, f[0], f[1], f[7], f[2], f[8], f[3], f[4], f[5], f[6], f[9], f[10]);
        }
    }

    public void saveStatisticalRecord(StatisticalRecordBean bean) {
        // Listed in STAT_FLAGS order, so f[i] is written to column STAT_FLAGS[i].
        boolean[] f = {bean.getIsShow(), bean.getIsTrue(), bean.getIsFalse(), bean.getIsClick(), bean.getIsDialogShow(),
                bean.getIsLuckStart(), bean.getIsResultShow(), bean.getIsDoubleVideo(), bean.getIsSeeVideo(),
                bean.getIsWithdrawClick(), bean.getIsWitdrawSuccess()};
        ContentValues v = new ContentValues();
        v.put("record_subject_pos", bean.getRecordSubjectPos());
        for (int i = 0; i < f.length; i++) {
            // Booleans are stored as 1 or 0.
            v.put(STAT_FLAGS[i], f[i] ? 1 : 0);
        }
        // Replaces the whole row, so every flag is written from the bean, not only the ones that
        // changed.
        getWritableDatabase().replace(T_STAT, null, v);
    }
}
