package com.hosopy.actioncable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for the ActionCable client's Consumer (not on Maven Central), used by LocationService
 * and DispatcherMapFragment. It speaks the ActionCable protocol over an OkHttp WebSocket: after
 * the server's "welcome" it subscribes every subscription, routes confirm/reject/message frames
 * to them, reports close and failure, and reconnects after reconnectionDelay seconds (up to
 * reconnectionMaxAttempts) while reconnection is on and disconnect() has not been called.
 */
public class Consumer {

    public static class Options {
        public boolean reconnection = false;
        public int reconnectionMaxAttempts = 30;
        /** Seconds between reconnection attempts. */
        public int reconnectionDelay = 3;
        public Map<String, String> headers;
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ActionCable-reconnect");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final URI uri;
    private final Options options;
    private final Subscriptions subscriptions = new Subscriptions(this);
    private WebSocket webSocket;
    private boolean connected;
    private boolean closed = true;
    private int attempts;
    private ScheduledFuture<?> reconnect;

    Consumer(URI uri, Options options) {
        this.uri = uri;
        this.options = options;
    }

    public Subscriptions getSubscriptions() {
        return subscriptions;
    }

    public synchronized void connect() {
        closed = false;
        attempts = 0;
        open();
    }

    public synchronized void disconnect() {
        closed = true;
        connected = false;
        if (reconnect != null) reconnect.cancel(false);
        if (webSocket != null) webSocket.close(1000, null);
    }

    synchronized boolean isConnected() {
        return connected;
    }

    synchronized void send(String text) {
        if (connected) webSocket.send(text);
    }

    private void open() {
        Request.Builder request = new Request.Builder().url(uri.toString());
        if (options.headers != null) {
            for (Map.Entry<String, String> header : options.headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        webSocket = CLIENT.newWebSocket(request.build(), new Listener());
    }

    private synchronized boolean isCurrent(WebSocket socket) {
        return socket == webSocket;
    }

    private synchronized void socketGone() {
        connected = false;
        if (closed || !options.reconnection || attempts >= options.reconnectionMaxAttempts) return;
        attempts++;
        reconnect = TIMER.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (Consumer.this) {
                    if (!closed) open();
                }
            }
        }, options.reconnectionDelay, TimeUnit.SECONDS);
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket socket, String text) {
            if (!isCurrent(socket)) return;
            JsonObject frame = new JsonParser().parse(text).getAsJsonObject();
            String type = frame.has("type") ? frame.get("type").getAsString() : "";
            if (type.equals("welcome")) {
                synchronized (Consumer.this) {
                    connected = true;
                    attempts = 0;
                }
                subscriptions.subscribeAll();
            } else if (!type.equals("ping")) {
                subscriptions.dispatch(frame);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            if (!isCurrent(socket)) return;
            socketGone();
            subscriptions.notifyDisconnected();
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            if (!isCurrent(socket)) return;
            socketGone();
            subscriptions.notifyFailed(new ActionCableException(t));
        }
    }
}
