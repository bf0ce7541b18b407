/*
 * Handles each incoming FCM message, but only while an auth token is stored. It broadcasts a
 * "new_event" intent and copies the message extras into a PushNotification. It then schedules a
 * delivery report to the server and posts a system notification whose tap opens MainActivity with
 * those fields as extras. Parsing stops at the first field that fails, yet the notification is
 * still shown with whatever was filled in by then. The notification id is the push id, so a later
 * push with the same id replaces the earlier notification.
 */
package ru.lanvinia.argus.services.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.models.PushNotification;
import ru.lanvinia.argus.services.PushRepository;
import ru.lanvinia.argus.utils.Prefs;

import rx.Observer;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // With no stored auth token nothing else happens: no broadcast, no delivery report and no
        // notification. The superclass handling above has already run either way.
        if (Prefs.getString(getApplicationContext(), "authToken") == null) {
            return;
        }
        // Sent before any parsing, so receivers hear of the event even when the extras turn out to
        // be malformed.
        updateMyActivity(getApplicationContext(), new Intent("new_event"));
        final PushNotification pushNotification = new PushNotification();
        try {
            Log.e("aa", "push " + intent.getExtras().toString());
            // The "id" extra arrives as a string; a missing or non-numeric value throws here,
            // which skips the rest of the block, including the delivery report.
            pushNotification.setId(Integer.parseInt(intent.getExtras().getString("id")));
            JSONObject subject = null;

            // "subject" holds a JSON object whose "id" becomes the student id and whose "type"
            // becomes the owner.
            subject = new JSONObject(intent.getExtras().getString("subject"));
            pushNotification.setStudentId(subject.getInt("id"));
            pushNotification.setOwner(subject.getString("type"));

            String text = intent.getExtras().getString("message");
            // An empty or missing message leaves the text unset, so the model keeps its own value.
            if (text != null && !text.isEmpty()) {
                pushNotification.setText(text);
            }

            String date = intent.getExtras().getString("date");
            pushNotification.setType(intent.getExtras().getString("type"));
            pushNotification.setSubtype(intent.getExtras().getString("subtype"));
            // The literal text "null" is treated like a missing date.
            if (date != null && !date.isEmpty() && !date.equals("null")) {
                pushNotification.setDate(date);
            }

            String datetime = intent.getExtras().getString("datetime");
            if (datetime != null && !datetime.isEmpty()) {
                pushNotification.setDatetime(datetime);
            }
            // Reached only when every parse step above succeeded.
            sendEventToServer(pushNotification.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, so a notification may carry partial data.
        sendNotification(pushNotification);
    }

    /**
     * Posts the report to the main looper 2500 ms later rather than sending it inside
     * handleIntent.
     */
    private void sendEventToServer(final int id) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Subscribing starts the request; a failure is only printed and is not retried.
                new PushRepository().pushDelivered(id).subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        Log.d("tag", "Пуш с id " + id + " получен");
                    }
                });
            }
        }, 2500);

    }

    /**
     * Sends an ordinary broadcast through the given context, so any receiver registered for the
     * intent's action gets it.
     */
    static void updateMyActivity(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */

    private void sendNotification(final PushNotification pushNotification) {
        Intent intent = createIntent(pushNotification);
        // The current time, cast to int, is used as the request code so each notification gets its
        // own PendingIntent. With a shared code, FLAG_UPDATE_CURRENT would overwrite the extras of
        // an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating the same channel id again on every message
        // is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("my_channel_01",
                    "Школа",
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Below Android O the channel id is ignored and PRIORITY_MAX governs how the notification
        // is shown instead.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "my_channel_01")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Новое событие")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotification.getText()))
                        .setContentText(pushNotification.getText())
                        .setCategory("msg")
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // Keyed by push id, so a repeated id updates the notification already shown instead of
        // adding one.
        mNotificationManager.notify(pushNotification.getId(), notificationBuilder.build());
    }

    /**
     * Builds the tap intent that carries the push fields to MainActivity as string extras.
     */
    private Intent createIntent(PushNotification pushNotification) {
        Intent intent = new Intent(this, MainActivity.class);

        intent.putExtra("date", pushNotification.getDate());
        // Concatenating with an empty string turns the numeric student id into a string extra,
        // e.g. 17 becomes "17".
        intent.putExtra("student_id", pushNotification.getStudentId() + "");
        intent.putExtra("datetime", pushNotification.getDatetime());
        intent.putExtra("type", pushNotification.getType());
        intent.putExtra("message", pushNotification.getText());
        intent.putExtra("subtype", pushNotification.getSubtype());
        intent.putExtra("owner", pushNotification.getOwner());

        // NEW_TASK is required to start an activity from a service context; CLEAR_TASK drops the
        // existing task so MainActivity starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
