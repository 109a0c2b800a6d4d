/*
 * Handles FCM data messages: for stored user type "2" it shows a notification that opens the
 * dispatcher home screen, for type "3" one that opens the parent home screen, and in both cases
 * posts events on the app event bus. Each message gets a notification id from the current time in
 * seconds, which both helpers also use as the PendingIntent request code. The optional "message"
 * field is parsed into a ParentMessage held in a field and attached to the notification intent, so
 * onMessageReceived must set it before calling either helper. Messages without data, or users of
 * other types, produce nothing.
 */
package com.rensalor.bizeebus.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.rensalor.bizeebus.BizeeBusApplication;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.event.DispatcherNotificationEvent;
import com.rensalor.bizeebus.data.event.Notification;
import com.rensalor.bizeebus.data.event.ParentNotification;
import com.rensalor.bizeebus.data.model.ParentMessage;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherHomeAcivity;
import com.rensalor.bizeebus.ui.parenthome.ParentHomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Date;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Set per message and read by both notification helpers as notification id and request code.
     */
    private int notificationId = 0;
    /**
     * Parsed payload of the latest message, shared with the helpers and the posted events; may be
     * null.
     */
    private ParentMessage parentMessage;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Milliseconds are divided to seconds, e.g. 7,250 ms gives 7, and the modulo keeps the
            // value within int range; two messages in the same second share an id, so the second
            // notification replaces the first.
            notificationId = (int) (new Date().getTime()/1000 % Integer.MAX_VALUE);
            Log.e(TAG, "title: "+remoteMessage.getData().get("title"));
            Log.e(TAG, "body: "+remoteMessage.getData().get("body"));
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String messageJson= remoteMessage.getData().get("message");
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            Log.d(TAG, "Message data payload: " + messageJson);

            // If parsing throws, parentMessage is cleared so an earlier call's message is not
            // attached below. A null "message" yields null from Gson.
            try {
                Gson gson = new Gson();
                parentMessage = gson.fromJson(messageJson, ParentMessage.class);
            }catch (Exception e){
                parentMessage = null;
                e.printStackTrace();
            }

            // The user type is compared as a string; both branches post a
            // DispatcherNotificationEvent carrying the parsed message, which may be null.
            if(BizeeBusApplication.get(this).getComponent().preferencesHelper().getUserType().equals("2")) {
                sendNotification(title, body);
                // This Notification is the app's event class, not android.app.Notification.
                BizeeBusApplication.get(this).getComponent().eventBus().post(new Notification());
                BizeeBusApplication.get(this).getComponent().eventBus().post(new
                        DispatcherNotificationEvent(parentMessage));
            }
            else if(BizeeBusApplication.get(this).getComponent().preferencesHelper().getUserType().equals("3")) {
                sendNotificationForParent(title, body);
                BizeeBusApplication.get(this).getComponent().eventBus().post(new ParentNotification());
                BizeeBusApplication.get(this).getComponent().eventBus().post(new
                        DispatcherNotificationEvent(parentMessage));
            }

        }

    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String title ,String body) {
        Intent intent = new Intent(this, DispatcherHomeAcivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The message is attached under the key "notification" only when parsing gave one.
        if(parentMessage!=null) {
            Bundle extras = new Bundle();
            extras.putParcelable("notification", parentMessage);
            intent.putExtras(extras);
        }
        // A per-message request code keeps each notification's PendingIntent and extras separate;
        // FLAG_ONE_SHOT lets it be used once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The same id as the request code; auto-cancel removes the notification when tapped.
        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotificationForParent(String title ,String body) {
        // Mirrors sendNotification but opens the parent home screen.
        Intent intent = new Intent(this, ParentHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(parentMessage!=null) {
            Bundle extras = new Bundle();
            extras.putParcelable("notification", parentMessage);
            intent.putExtras(extras);
        }
        // Distinct request code per message, one-shot, as in the dispatcher variant.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
    }
}
