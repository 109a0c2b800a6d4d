/*
 * Holds app-wide string keys, socket and server settings, user type codes, and a few mutable
 * screen flags read across the app.
 */
package com.rensalor.bizeebus.util;

public class ConstantUtils {

    public final static String PACKAGE = "package:";
    public final static String MESSAGE_SENT = "sent";
    public final static String MESSAGE_RECEIVED = "received";
    public final static String NOTIFICATION = "notification";

    public final static String STATUS_LOCATION = "location";
    public final static String STATUS_BUS_RIDE = "bus_ride_status";
    public static final String DEVICE_TYPE = "android";

    public static final String SESSION_EXPIRED = "session_expired";

    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String FINISH = "finish";

    public static final String DISPATCHER_ROOM = "zip_code_id";
    public static final String PARENT_ROOM = "bus_route_id";

    //Socket configs
    /**
     * The setting "bizeebus.server" (host:port) points REST, the socket and the terms and privacy
     * pages at another server, such as the replacement in stubs/. Without it the app's own hosts stay.
     */
    public static final String SERVER = System.getProperty("bizeebus.server");
    public static final String SOCKET_ENDPOINT = SERVER == null ? "wss://"+"app-server.example"+"/cable" : "ws://" + SERVER + "/cable";
    public static final String THREAD_NAME = "BizziBusThreadTag";

    public static final String WAKE_LOCK_TAG = "WakeLockBizziBusTag";
    public static final String WIFI_LOCK_TAG = "WifiLockBizziBusTag";

    public static final String HOST_NAME = "app-server.example";
    public static final String BUS_DRIVER_CHANNEL = "BusDriversChannel";
    public static final String PARENT_CHANNEL = "UsersChannel";
    public static final String DISPATCHER_CHANNEL = "DispatchersChannel";
    public static final String SOCKET_HEADER_KEY = "Authorization";
    public static final int SOCKET_RECONNECT_DELAY = 3;
    public static final int SOCKET_RECONNECT_ATTEMPTS = 20 * 1000;
    public static final boolean SOCKET_RECONNECTION = true;

    public static final int LOCATION_INTERVAL_MIN = 5000;
    public static final int LOCATION_INTERVAL = 0;

    /**
     * Numeric user types. SplashActivity compares the stored type as the strings "1", "2" and "3",
     * so these values must stay in step with those strings.
     */
    public static final int DRIVER = 1;
    public static final int DISPATCHER = 2;
    public static final int PARENT = 3;

    private static final String PAGES_HOST = "http://" + (SERVER == null ? HOST_NAME : SERVER);
    public static final String TERMS_AND_CONDITIONS_URL = PAGES_HOST + "/terms";
    public static final String PRIVACY_POLICY_URL = PAGES_HOST + "/privacy_policy";

    /**
     * These are public, static and non-final, so they are process-wide state that any class can
     * read or change at any time.
     */
    public static boolean PARENT_MAP_SCREEN_FLAG = true;
    public static boolean DISPATCHER_MAP_SCREEN_FLAG = true;
    public static boolean DISPATCHER_NOTIFICATION_FLAG = true;
}
