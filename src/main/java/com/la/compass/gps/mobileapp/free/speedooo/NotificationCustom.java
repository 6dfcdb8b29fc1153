/*
 * Builds and refreshes the ongoing speed notification with pause/play, reset and save buttons, and
 * shows the reset and save confirmation dialogs those buttons open. startNotification keeps the
 * last speed text in the static spd and reads the play state from SharedPrefs. It mirrors that
 * state onto MainActivity's buttons when that screen exists, then posts notification 11. Each
 * button sends a broadcast to one of the nested receivers, which flip the play flag and redraw,
 * open a dialog, or open MainActivity. Saving appends a GpsSpeedometerModel to the JSON history,
 * resets tracking, stops ManualCounterService and removes the notification.
 */
package com.la.compass.gps.mobileapp.free.speedooo;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.la.compass.gps.mobileapp.free.R;
import com.la.compass.gps.mobileapp.free.speedooo.localUtil.Utility;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class NotificationCustom {
    /**
     * The channel is looked up by this id before it is created, so it is built once per install;
     * after that Android keeps the name, importance and vibration as first created.
     */
    static String id = "my_package_channel_1";
    static String name = "my_package_channel";
    static String description = "my_package_first_channel";
    /**
     * Cached by startNotification, so cancel_notifiation can remove only notification 11 instead
     * of every notification the app posted.
     */
    static NotificationManager notificationManager;
    /**
     * Last speed text given to startNotification, reused by switchButtonListener so toggling play
     * can redraw without a new reading.
     */
    static String spd;
    static SharedPrefs sharedPrefs_obj;
    /**
     * Set by switchButtonListener alongside the stored flag, but the notification's icon is chosen
     * from SharedPrefs.isPlay(), not from this field.
     */
    static boolean isplay = true;
    /**
     * Read by pendingIntentListener: when false, a tap on the notification starts MainActivity.
     */
    public static boolean isMainOpen;

    /**
     * Asks before clearing the current track. On Save it resets MainActivity if it exists and
     * clears the path, then redraws the notification with the service's current speed.
     */
    public static void ResetTrackingCustomAlertDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        // The window type is set before any content so the dialog can be shown from a broadcast
        // receiver's context, which has no activity window of its own.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.reset_dialog_layout);

        Button save = dialog.findViewById(R.id.save);
        Button cancel = dialog.findViewById(R.id.cancel);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (MainActivity.getJzzMainActivity_obj() != null) {
                        MainActivity.getJzzMainActivity_obj().reset_tracking();
                    }

                    // With the map screen open, reset_map clears the path; without it, the
                    // service's static path is cleared directly, with isShowTracking off during
                    // the clear.
                    if (MapActivity.getMapActivity_obj() != null) {
                        MapActivity.getMapActivity_obj().reset_map();
                    } else {
                        ManualCounterService.isShowTracking = false;
                        ManualCounterService.clearTracking();
                        ManualCounterService.isShowTracking = true;
                    }
                    // If the service instance is null this throws, the catch logs it, and the
                    // dialog stays open because dismiss is never reached.
                    double speed = ManualCounterService.manualCounterService_obj.speed;

                    startNotification(context, "" + speed);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.show();
        // Collapses the notification shade after showing, so a dialog opened from a notification
        // button is visible.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    }

    /**
     * Asks before saving the current track to history. On Save it stores the track, resets
     * tracking as the reset dialog does, stops ManualCounterService and removes the notification.
     */
    public static void SaveTrackingCustomAlertDialog(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout);

        Button save = dialog.findViewById(R.id.save);
        Button cancel = dialog.findViewById(R.id.cancel);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    SharedPrefs prefs = new SharedPrefs(context);
                    ArrayList<GpsSpeedometerModel> arrayList = new ArrayList<>();
                    // The history key defaults to null and may hold an empty string; both cases
                    // start from an empty list, so the first save writes a one-element JSON array.
                    if (prefs.getHistoryList() != null && !prefs.getHistoryList().equals("")) {
                        Gson gsonData = new Gson();
                        Type type = new TypeToken<ArrayList<GpsSpeedometerModel>>() {
                        }.getType();
                        arrayList = gsonData.fromJson(prefs.getHistoryList(), type);
                    }

                    GpsSpeedometerModel model = new GpsSpeedometerModel();

                    // "###" prints whole numbers only, rounding half to even: a stored "42.6"
                    // becomes "43" and "42.5" becomes "42". A non-numeric stored value makes
                    // parseDouble throw, and the catch skips every later step.
                    DecimalFormat df = new DecimalFormat("###");
                    model.setAvgSpeed(df.format(Double.parseDouble(prefs.getSericeAvgSpeed())));
                    model.setMaxSpeed(df.format(Double.parseDouble(prefs.getSericeMaxSpeed())));
                    model.setDate(Utility.getCurrentDate());
                    // The distance text carries the distance unit from the service field, while the
                    // speed unit comes from prefs.
                    model.setDistance(prefs.getSericeDistanceCovered() + " " + ManualCounterService.DistanceUnit);
                    model.setTimeExecution(prefs.getSericeTotalTime());
                    model.setSpeedUnit(prefs.getSericeUnitType());
                    // The track name is "Track_" followed by the current time from Utility.
                    model.setTrackingName("Track_" + Utility.getCurrentTime());

                    // The recorded points are attached only when the service holds a list;
                    // otherwise the model keeps its own default.
                    if (ManualCounterService.mArrayList != null) {
                        model.setLatLngList(ManualCounterService.mArrayList);
                    }

                    arrayList.add(model);
                    // The whole history is re-serialized and written back on each save, so the
                    // list grows by exactly one entry each time.
                    prefs.setHistoryList(new Gson().toJson(arrayList));

                    Utility.Toast(context, "Tracking saved.");
                    if (MainActivity.getJzzMainActivity_obj() != null) {
                        MainActivity.getJzzMainActivity_obj().reset_tracking();
                    }
                    if (MapActivity.getMapActivity_obj() != null) {
                        MapActivity.getMapActivity_obj().reset_map();
                    } else {
                        ManualCounterService.isShowTracking = false;
                        ManualCounterService.clearTracking();
                        ManualCounterService.isShowTracking = true;
                    }
                    // The service is stopped before the notification is cancelled. An exception at
                    // any earlier step leaves the service running and the dialog open.
                    Intent service = new Intent(context, ManualCounterService.class);
                    context.stopService(service);
                    cancel_notifiation(context);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Posts a separate ongoing notification with the custom expanded layout and no button actions.
     * It shares id 11 with startNotification, so whichever posts last replaces the other.
     */
    public static void big_noti(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext());

        NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        builder.setAutoCancel(false);

        builder.setOngoing(true);

        builder.setNumber(100);

        builder.setSmallIcon(R.drawable.icon_speedometer);

        builder.setContentTitle("Notofication");

        RemoteViews notificationView = new RemoteViews(context.getPackageName(), R.layout.mynotification);

        builder.setCustomBigContentView(notificationView);

        manager.notify(11, builder.build());

    }

    /**
     * Uses the cached manager to cancel only notification 11. If startNotification has not run in
     * this process, the cache is null and every notification of the app is cancelled instead.
     */
    public static void cancel_notifiation(Context context) {

        if (notificationManager != null) {
            Log.i("iaminsf", " if notimanager");
            notificationManager.cancel(11);
        } else {
            Log.i("iaminsf", " else notimanager");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }

    }

    /**
     * Rebuilds the whole notification on each call rather than updating it, so it can be called
     * repeatedly with new speed text. It also refreshes the static spd and sharedPrefs_obj that
     * the receivers rely on.
     */
    public static void startNotification(Context context, String spd) {
        NotificationCustom.spd = spd;
        sharedPrefs_obj = new SharedPrefs(context);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26 on; older versions skip this block.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel = notificationManager.getNotificationChannel(id);
            if (mChannel == null) {
                mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(description);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("SpeedoMeter")
                .setContentText("Check your speed")
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_MAX)
                .build();

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.mynotification);
        // Speed text plus the service's unit, e.g. spd "42.0" with unitType "Kmph" shows "42.0
        // Kmph".
        contentView.setTextViewText(R.id.tv_speed_noti, (spd + " " + ManualCounterService.unitType));

        // The flag defaults to true, so a fresh install shows the pause icon and "Pause" labels; a
        // paused state shows the play icon and "Resume".
        if (sharedPrefs_obj.isPlay()) {
            contentView.setImageViewResource(R.id.iv_play, R.drawable.iv_pause);
            if (MainActivity.getJzzMainActivity_obj() != null) {
                MainActivity.getJzzMainActivity_obj().btnPausePlay.setText("Pause");
                MainActivity.getJzzMainActivity_obj().btnPausePlayDigi.setText("Pause");
            }
        } else {
            contentView.setImageViewResource(R.id.iv_play, R.drawable.iv_play);
            if (MainActivity.getJzzMainActivity_obj() != null) {
                MainActivity.getJzzMainActivity_obj().btnPausePlay.setText("Resume");
                MainActivity.getJzzMainActivity_obj().btnPausePlayDigi.setText("Resume");
            }
        }

        Intent open_app_intent = new Intent(context, pendingIntentListener.class);
        // Every PendingIntent here uses request code 0, but each targets a different receiver
        // class, and Android treats intents with different components as distinct. The one
        // exception is the two save buttons, which share a single PendingIntent.
        PendingIntent pending_app = PendingIntent.getBroadcast(context, 0, open_app_intent, 0);

        // The custom layout is set only as the expanded view; the collapsed view keeps the
        // builder's title and text.
        notification.bigContentView = contentView;
        notification.contentIntent = pending_app;

        contentView.setOnClickPendingIntent(R.id.iv_play, PendingIntent
                .getBroadcast(context, 0, new Intent(context, switchButtonListener.class), 0));

        contentView.setOnClickPendingIntent(R.id.iv_reset, PendingIntent
                .getBroadcast(context, 0, new Intent(context, resetButtonListener.class), 0));

        contentView.setOnClickPendingIntent(R.id.iv_save, PendingIntent
                .getBroadcast(context, 0, new Intent(context, saveButtonListener.class), 0));

        // Both save controls in the layout open the same save dialog.
        contentView.setOnClickPendingIntent(R.id.iv_save_cross, PendingIntent
                .getBroadcast(context, 0, new Intent(context, saveButtonListener.class), 0));

        // Same id as big_noti and cancel_notifiation, so this replaces any earlier notification
        // 11.
        notificationManager.notify(11, notification);
    }

    // This is the clickListener of switch button used on notification
    public static class switchButtonListener extends BroadcastReceiver {
        /**
         * Flips the stored play flag and redraws with the cached spd. Example: stored true becomes
         * false, the icon turns to play, and MainActivity's buttons read "Resume".
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i("iaminr", "I am here = ");
            sharedPrefs_obj = new SharedPrefs(context);
            if (sharedPrefs_obj.isPlay()) {
                isplay = false;
                sharedPrefs_obj.setIsPlay(false);
            } else {
                isplay = true;
                sharedPrefs_obj.setIsPlay(true);
            }
            startNotification(context, spd);
        }
    }

    // This is the clickListener of button used on notification to save tracking
    public static class saveButtonListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("iaminr", "I am here = ");

            SaveTrackingCustomAlertDialog(context);
        }
    }

    // This is the clickListener of button used on notification to reset tracking
    public static class resetButtonListener extends BroadcastReceiver {
        /**
         * Opens the reset dialog, then at once redraws the notification with "0" before the user
         * chooses; confirming later redraws it again with the service's speed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("iaminr", "I am here = ");

            ResetTrackingCustomAlertDialog(context);

            startNotification(context, "0");
        }
    }

    // Receives taps on the notification itself to open the app
    public static class pendingIntentListener extends BroadcastReceiver {
        /**
         * Starts MainActivity when it is not open; NEW_TASK is required to start an activity from
         * a receiver context. When it is open, the receiver only collapses the notification shade.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i("iaminffs", " if ismainopn  = " + isMainOpen);
            if (!(isMainOpen)) {
                Intent start_main = new Intent(context, MainActivity.class);
                start_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(start_main);
                return;
            }
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
}
