package ru.lanvinia.argus.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.lanvinia.argus.AppRun;
import ru.lanvinia.argus.StandInTest;
import ru.lanvinia.argus.core.Config;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.events_section.view.EventMainFragment;
import ru.lanvinia.argus.services.fcm.MyFirebaseInstanceIDService;
import ru.lanvinia.argus.services.fcm.MyFirebaseMessagingService;
import ru.lanvinia.argus.utils.Prefs;
import standin.Push;
import standin.State;

/** Push: the token registered on the server; a server push shown and opened on the events section. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends StandInTest {

    @Test
    public void refreshedTokenIsStoredAndRegistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        hostStartsFirebase(app);
        String first = hostIssuesToken(app);
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertTrue(AppRun.idleUntil(() -> first.equals(Prefs.getString(app, "gcmToken")), 10000));
        State.Account parent = server.state().account("79001112233");
        assertTrue("not sent while signed out", parent.pushTokens.isEmpty());

        AppRun.login("79001112233", "Parol123");
        assertTrue("sent at sign-in", AppRun.idleUntil(() -> parent.pushTokens.containsKey(first), 10000));

        String second = hostIssuesToken(app);
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 2);
        assertTrue("sent on refresh", AppRun.idleUntil(() -> parent.pushTokens.containsKey(second), 10000));
        assertEquals(Config.Companion.getPushService(), parent.pushTokens.get(second));
        assertEquals(second, Prefs.getString(app, "gcmToken"));
    }

    @Test
    public void pushIsShownAndOpensEventsOfItsStudent() throws Exception {
        MainActivity main = AppRun.login("79001112233", "Parol123");
        AppRun.idleUntil(() -> AppRun.shown(main) != null, 5000);
        List<Intent> broadcasts = new ArrayList<>();
        main.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("new_event"));

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("google.message_id", "0:" + UUID.randomUUID());
        for (Map.Entry<String, String> e : Push.message(server.state(), 3).entrySet()) push.putExtra(e.getKey(), e.getValue());
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.handleIntent(push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, broadcasts.size());

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(3);
        assertEquals("Анна вышла из школы в 13:05", n.extras.getString(Notification.EXTRA_TEXT));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertTrue("delivered", AppRun.idleUntil(() -> server.state().events.get(2).delivered, 10000));

        // the user taps the notification
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        Activity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(opened) instanceof EventMainFragment, 5000));
        assertEquals(102, FamilyMember.getCurrentStudentId());
    }

    @Test
    public void pushSignedOutIsDropped() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (Map.Entry<String, String> e : Push.message(server.state(), 1).entrySet()) push.putExtra(e.getKey(), e.getValue());
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().handleIntent(push);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        assertTrue(!server.state().events.get(0).delivered);
    }

    /**
     * The host's part: the merged manifest lists the Firebase components, and google-services
     * values make the default FirebaseApp (a fake project).
     */
    private static void hostStartsFirebase(Application app) {
        ServiceInfo discovery = new ServiceInfo();
        discovery.packageName = app.getPackageName();
        discovery.name = "com.google.firebase.components.ComponentDiscoveryService";
        discovery.metaData = new Bundle();
        for (String registrar : new String[]{"iid.Registrar", "installations.FirebaseInstallationsRegistrar"})
            discovery.metaData.putString("com.google.firebase.components:com.google.firebase." + registrar,
                    "com.google.firebase.components.ComponentRegistrar");
        shadowOf(app.getPackageManager()).addOrUpdateService(discovery);
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setProjectId("argus-stand-in")
                .setApplicationId("1:100000000001:android:0000000000000001").setGcmSenderId("100000000001")
                .setApiKey("AIzaStandInKey0000000000000000000000000").build());
    }

    /** Play services' part: a new token for this device, kept where firebase-iid reads it. */
    private static String hostIssuesToken(Application app) throws Exception {
        String token = "fcm-" + UUID.randomUUID();
        JSONObject stored = new JSONObject().put("token", token)
                .put("appVersion", String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode))
                .put("timestamp", System.currentTimeMillis());
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|100000000001|*", stored.toString()).commit();
        return token;
    }
}
