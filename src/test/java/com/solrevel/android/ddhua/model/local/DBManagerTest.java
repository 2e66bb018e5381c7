/*
 * Exercises the DBManager singleton under Robolectric for four record kinds: quiz progress,
 * per-day task records, lucky draw chances and per-subject statistics. Each test saves beans and
 * reads them back. The checks cover which fields come back, how a second save under the same key
 * replaces the first, and which records the queries return or leave out, including null for a key
 * never saved.
 */
package com.solrevel.android.ddhua.model.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrevel.android.ddhua.model.bean.DailyTaskRecordBean;
import com.solrevel.android.ddhua.model.bean.LuckDrawRecordBean;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.bean.StatisticalRecordBean;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private final DBManager db = DBManager.getInstance();

    @Test
    public void quizAndDailyRecordsAreKeptPerDay() {
        // Before any save there is no quiz record, and the lookup gives null rather than an empty
        // bean.
        assertNull(db.getQuizRecord());
        db.saveQuizRecord(new QuizRecordBean("2024-05-01", 7, 5, 10, 3));
        db.saveQuizRecord(new QuizRecordBean("2024-05-02", 8, 6, 10, 4));
        // Only the latest save comes back: the 05-02 record with all four of its numbers, not the
        // 05-01 one.
        QuizRecordBean quiz = db.getQuizRecord();
        assertEquals("2024-05-02", quiz.getSaveTime());
        assertEquals(8, quiz.getAnswerProgress());
        assertEquals(6, quiz.getTotalTrueAnswer());
        assertEquals(10, quiz.getNextRewardPos());
        assertEquals(4, quiz.getCurrentRewardProgress());

        db.saveDailyTaskRecord(new DailyTaskRecordBean("2024-05-01", 1, 0, 120));
        db.saveDailyTaskRecord(new DailyTaskRecordBean("2024-05-02", 0, 0, 3));
        // The second save for 05-02 replaces the first in full: the answer count goes from 3 to 4,
        // and the reward flags become this record's 0 and 1.
        db.saveDailyTaskRecord(new DailyTaskRecordBean("2024-05-02", 0, 1, 4));
        assertEquals(120, db.getDailyTaskRecord("2024-05-01").getTodayAnswerNum());
        assertEquals(1, db.getDailyTaskRecord("2024-05-01").getReweard100State());
        DailyTaskRecordBean day2 = db.getDailyTaskRecord("2024-05-02");
        assertEquals(4, day2.getTodayAnswerNum());
        assertEquals(0, day2.getReweard100State());
        assertEquals(1, day2.getReweard200State());
        // A day with no saved record reads as null.
        assertNull(db.getDailyTaskRecord("2024-05-03"));

        // A record without a day (PkgTurntableDialog's new bean) is today's.
        DailyTaskRecordBean noDay = new DailyTaskRecordBean();
        // The bean is saved with no day set; the lookup below finds it under today's key.
        noDay.setReweard100State(1);
        db.saveDailyTaskRecord(noDay);
        // Today is formatted with TimeUtil's date format from QuizValueUtil's clock, giving the
        // key the dayless record must have been stored under.
        String today = TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime()));
        assertEquals(1, db.getDailyTaskRecord(today).getReweard100State());
    }

    @Test
    public void luckDrawRecordsAreDeletedByTimeAndExpireAfterTenMinutes() {
        long now = QuizValueUtil.getSystemTime();
        // Three chances saved 1 s, 2 s and 11 min before now; the 11-minute one is past the
        // ten-minute window, so only two come back.
        db.saveLuckDrawRecord(new LuckDrawRecordBean(now - 1000, 1, 0, "", 0, "", 0, 5));
        db.saveLuckDrawRecord(new LuckDrawRecordBean(now - 2000, 1, 0, "info", 1, "0.5", 0, 10));
        db.saveLuckDrawRecord(new LuckDrawRecordBean(now - 11 * 60 * 1000, 1, 0, "", 0, "", 0, 15));
        List<LuckDrawRecordBean> records = db.getLuckDrawRecord();
        assertEquals(2, records.size());
        // The record at now - 2000 is listed ahead of the one at now - 1000, which was saved
        // earlier, so the list is not in save order.
        assertEquals(now - 2000, records.get(0).getRecordTime());
        assertEquals(10, records.get(0).getRewardPos());
        assertEquals("0.5", records.get(0).getRewardValue());
        assertEquals("info", records.get(0).getRewardInfo());

        // Deletion is keyed by record time; 12345 matches no record and removes nothing, leaving
        // only the reward-position-5 record.
        db.delLuckDraw(now - 2000);
        db.delLuckDraw(12345);
        records = db.getLuckDrawRecord();
        assertEquals(1, records.size());
        assertEquals(5, records.get(0).getRewardPos());
        // MainMineFragment inserts the SDK rewards into the returned list.
        records.add(0, new LuckDrawRecordBean());
    }

    @Test
    public void statisticalRecordsAreUpdatedByKey() {
        // Key 100003 has not been saved yet, so the lookup gives null.
        assertNull(db.getStatisticalRecord(100003));
        // The setters return the bean, so the key and the flag are set in one chain.
        db.saveStatisticalRecord(new StatisticalRecordBean().setRecordSubjectPos(100003L).setShow(true));
        StatisticalRecordBean bean = db.getStatisticalRecord(100003);
        assertTrue(bean.isShow());
        assertFalse(bean.getIsLuckStart());
        bean.setIsLuckStart(true);
        bean.setIsDoubleVideo(true);
        // Saving the bean read back under the same key updates that record; the later save under
        // key 200002 must not disturb it.
        db.saveStatisticalRecord(bean);
        db.saveStatisticalRecord(new StatisticalRecordBean().setRecordSubjectPos(200002L));
        bean = db.getStatisticalRecord(100003);
        assertTrue(bean.isShow() && bean.getIsLuckStart() && bean.getIsDoubleVideo());
        // Flags never set read as false.
        assertFalse(bean.getIsSeeVideo() || bean.getIsTrue());
        // A bean saved with only its key reads back with its flags false.
        assertFalse(db.getStatisticalRecord(200002L).getIsWitdrawSuccess());
    }
}
