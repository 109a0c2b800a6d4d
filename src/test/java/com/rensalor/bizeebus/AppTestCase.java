package com.rensalor.bizeebus;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hosopy.actioncable.ActionCable;
import com.hosopy.actioncable.Channel;
import com.hosopy.actioncable.Consumer;
import com.rensalor.bizeebus.data.local.PreferencesHelper;
import com.rensalor.bizeebus.stubserver.BizeeServer;
import com.rensalor.bizeebus.util.ConstantUtils;
import com.rensalor.bizeebus.util.LocationSubscription;

import org.junit.After;
import org.junit.Before;

import androidx.test.platform.app.InstrumentationRegistry;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server replacement in stubs/, started once per
 * JVM on a free loopback port; the setting "bizeebus.server" points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final BizeeServer SERVER = BizeeServer.start(0);

    static {
        System.setProperty("bizeebus.server", "127.0.0.1:" + SERVER.port());
    }

    @Before
    public void resetServer() {
        SERVER.reset();
    }

    /**
     * Statics of the support library and ButterKnife outlive a test: a snackbar left showing, or a
     * click left debounced, would hold back the next test's.
     */
    @Before
    public void resetSharedViewState() throws ReflectiveOperationException {
        Field manager = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** The activities this test created, each with its last step: 0 created or stopped, 1 started or paused, 2 resumed. */
    private final Map<Activity, Integer> activities = new LinkedHashMap<>();

    @Before
    public void trackActivities() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) { activities.put(a, 0); }
            @Override public void onActivityStarted(Activity a) { activities.put(a, 1); }
            @Override public void onActivityResumed(Activity a) { activities.put(a, 2); }
            @Override public void onActivityPaused(Activity a) { activities.put(a, 1); }
            @Override public void onActivityStopped(Activity a) { activities.put(a, 0); }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { activities.remove(a); }
        });
    }

    /**
     * Robolectric never destroys a test's activities, so their presenters' pending requests and
     * their sockets would live on into the next test; there a 401 for their ended session makes
     * UnauthorisedInterceptor log out the next test's app (it clears the current application's
     * preferences). Stopping and destroying them cancels those requests and closes the sockets.
     */
    @After
    public void destroyActivities() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Map.Entry<Activity, Integer> e : new ArrayList<>(activities.entrySet())) {
            if (e.getValue() == 2) instrumentation.callActivityOnPause(e.getKey());
            if (e.getValue() >= 1) instrumentation.callActivityOnStop(e.getKey());
            instrumentation.callActivityOnDestroy(e.getKey());
        }
    }

    protected static PreferencesHelper prefs() {
        return BizeeBusApplication.get(RuntimeEnvironment.getApplication()).getComponent().preferencesHelper();
    }

    /**
     * Calls the server replacement as a client would, to set up or read its state: a GET when
     * form is null, else a POST of the form ("k=v&k=v", values as typed). Returns the JSON body.
     */
    protected static JsonObject api(String path, String form) {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + SERVER.port() + "/api/v1/" + path);
        if (form != null) {
            FormBody.Builder body = new FormBody.Builder();
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                body.add(kv[0], kv.length > 1 ? kv[1] : "");
            }
            request.post(body.build());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** GETs a page as a WebView would, checks that it is served (200) and returns its body. */
    protected static String page(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the server as given and stores the session as the app's login does. */
    protected static String signIn(int userType, String path, String form) {
        String token = api(path, form).getAsJsonObject("data").get("token").getAsString();
        prefs().storeAuthToken(token);
        prefs().storeUserType(userType);
        return token;
    }

    protected static String signInParent() {
        return signIn(3, "user/login", "email=parent@example.com&password=secret123&device_token=t&device_type=android");
    }

    protected static String signInDispatcher() {
        prefs().storeAreaCode("212");
        return signIn(2, "dispatcher/login", "area_code=212&dispatcher_pin=4321&device_token=t&device_type=android");
    }

    protected static String signInDriver() {
        prefs().storeRouteId("12");
        return signIn(1, "bus_driver/login", "zip_code=10001&route_number=12&dispatcher_pin=4321&device_token=t&device_type=android");
    }

    /** Opens the driver's socket as LocationService does. */
    protected static LocationSubscription driverSocket(String token) {
        Consumer.Options o = new Consumer.Options();
        o.headers = Collections.singletonMap(ConstantUtils.SOCKET_HEADER_KEY, token);
        Consumer consumer = ActionCable.createConsumer(URI.create(ConstantUtils.SOCKET_ENDPOINT), o);
        LocationSubscription s = consumer.getSubscriptions().create(new Channel("BusDriversChannel"), LocationSubscription.class);
        AtomicBoolean connected = new AtomicBoolean();
        s.onConnected(() -> connected.set(true));
        consumer.connect();
        waitUntil(connected::get);
        return s;
    }

    /** Drags the row leftwards across its width, as a finger would. */
    protected static void swipeLeft(View row) {
        RecyclerView rv = (RecyclerView) row.getParent();
        float x = row.getRight() - 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 10f, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - row.getWidth(), y, 0));
        idleFor(1000);
    }

    /** Requests run on Rx's io threads: idles the main looper until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment on top of the activity's main content. */
    protected static Fragment current(AppCompatActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isDetached() && f.getId() == R.id.main_content) return f;
        }
        return null;
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts under a view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || !view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
