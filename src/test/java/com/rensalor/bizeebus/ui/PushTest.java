/*
 * Feeds push messages to MyFirebaseMessagingService the way the push service delivers them, and
 * checks what follows from the stored user type. For a parent, the posted notification's tap
 * intent opens ParentHomeActivity on the messages screen, with the message shown and marked read
 * on the server. A later push puts its message at the top of the open list. For a driver, or with
 * no stored type, no notification is posted.
 */
package com.rensalor.bizeebus.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.rensalor.bizeebus.AppTestCase;
import com.rensalor.bizeebus.services.MyFirebaseMessagingService;
import com.rensalor.bizeebus.ui.parenthome.ParentHomeActivity;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMEssagesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: a push message for a parent, and for no other stored type (DispatcherTest has the dispatcher's). */
public class PushTest extends AppTestCase {

    /** Hands a push to the app as the push service does: a started MESSAGING_EVENT intent. */
    private static void push(String body, JsonObject message) {
        // The message extra carries the server's message object as JSON text, so the service can
        // tell which message to open.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "New message").putExtra("body", body).putExtra("message", message.toString());
        // Creates the service and runs one start command with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification posted so far, as recorded by Robolectric's shadow.
        return shadowOf(manager).getAllNotifications();
    }

    /** The newest message in a reader's list on the server. */
    private static JsonObject newest(String list, String token) {
        return api(list + "?token=" + token + "&page=", null).getAsJsonObject("data").getAsJsonArray("messages").get(0).getAsJsonObject();
    }

    @Test
    public void parentPushOpensTheMessageMarksItReadAndTopsTheOpenList() {
        String dispatcher = api("dispatcher/login", "area_code=212&dispatcher_pin=4321&device_token=t&device_type=android")
                .getAsJsonObject("data").get("token").getAsString();
        api("dispatcher/messages/create", "token=" + dispatcher + "&bus_route_id=1&body=Snow day tomorrow");
        String token = signInParent();
        JsonObject message = newest("user/messages", token);
        // The message starts unread, so the later wait shows that opening it changed the server.
        assertTrue(message.get("unread").getAsBoolean());
        push("Snow day tomorrow", message);

        // The saved intent of the notification's PendingIntent is what a tap would start.
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ParentHomeActivity.class.getName(), tap.getComponent().getClassName());
        ParentHomeActivity home = Robolectric.buildActivity(ParentHomeActivity.class, tap).setup().get();
        waitUntil(() -> current(home) instanceof ParentsMEssagesFragment
                && !newest("user/messages", token).get("unread").getAsBoolean());
        // The message is open in the dialog as soon as the screen arrives.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("input_dialog"));

        api("dispatcher/messages/create", "token=" + dispatcher + "&bus_route_id=1&body=Buses run late");
        // Pushed while the home is still open, so the message must reach the list already on
        // screen.
        push("Buses run late", newest("user/messages", token));
        waitUntil(() -> texts(home.findViewById(com.rensalor.bizeebus.R.id.recycler_view)).contains("Buses run late"));
        // The newer message comes first in the list.
        assertTrue(texts(home.findViewById(com.rensalor.bizeebus.R.id.recycler_view)).indexOf("Buses run late")
                < texts(home.findViewById(com.rensalor.bizeebus.R.id.recycler_view)).indexOf("Snow day tomorrow"));
    }

    @Test
    public void otherUserTypesGetNoNotification() {
        // A driver is stored, then after clearAllPref nothing is, and neither push posts a
        // notification.
        signInDriver();
        JsonObject message = new JsonObject();
        message.addProperty("id", 1);
        push("Hello", message);
        prefs().clearAllPref();
        push("Hello", message);
        assertTrue(notifications().isEmpty());
    }
}
