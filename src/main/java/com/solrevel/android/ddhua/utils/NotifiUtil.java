package com.solrevel.android.ddhua.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.solrevel.android.ddhua.AppApplication;
import com.solrevel.android.ddhua.R;

/**
 * The resident balance notification. Tapping it brings MainActivity to the front with the
 * boolean extra NoticeLaunch=true, which MainActivity.onNewIntent reads.
 */
public class NotifiUtil {

    private static final String CHANNEL_ID = "balance";
    private static final int NOTIFY_ID = 1001;
    private static final String MAIN_ACTIVITY = "com.solrevel.android.ddhua.ui.activity.MainActivity";
    private static final NotifiUtil INSTANCE = new NotifiUtil();

    public static NotifiUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Posts or replaces the notification: the balance text and the answers still needed to
     * withdraw, e.g. ("12.5元", "3").
     */
    public void updateNotifi(String amountText, String remainCount) {
        Context context = AppApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "余额", NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent().setClassName(context, MAIN_ACTIVITY)
                .putExtra("NoticeLaunch", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("当前余额 " + amountText)
                .setContentText("再答对 " + remainCount + " 道题即可提现")
                .setContentIntent(pending)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
