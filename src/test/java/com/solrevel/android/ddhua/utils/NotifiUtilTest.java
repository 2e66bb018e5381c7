/*
 * Checks that two balance updates leave a single notification carrying the latest title and text.
 * Tapping it opens MainActivity with the NoticeLaunch flag set.
 */
package com.solrevel.android.ddhua.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifiUtilTest {

    @Test
    public void theBalanceNotificationIsReplacedAndOpensMainActivityFromTheNotice() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotifiUtil.getInstance().updateNotifi("1.5元", "4");
        // The second update replaces the first, so only one notification is left, not two.
        NotifiUtil.getInstance().updateNotifi("2.5元", "3");

        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentTitle().toString().contains("2.5元"));
        assertTrue(shadowOf(notification).getContentText().toString().contains("3"));
        // The pending intent's saved intent shows where a tap on the notification leads.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.solrevel.android.ddhua.ui.activity.MainActivity", intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("NoticeLaunch", false));
    }
}
