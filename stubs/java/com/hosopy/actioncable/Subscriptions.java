/*
 * Keeps one handler per subscription created, in a list that create, remove, subscribeAll,
 * dispatch and the notify methods all share. A subscribe command goes out in create only while the
 * consumer is connected; otherwise it waits for subscribeAll. A server rejection removes the
 * handler, so later disconnect or failure notices skip it.
 */
package com.hosopy.actioncable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hosopy.actioncable.annotation.Data;
import com.hosopy.actioncable.annotation.Perform;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ActionCable client's Subscriptions (not on Maven Central), used by
 * LocationService and DispatcherMapFragment. create() builds a java.lang.reflect.Proxy of the
 * app's subscription interface: @Perform methods send a "message" command whose data holds the
 * action and each @Data argument; the Subscription setters store the callbacks, which the
 * Consumer fires from the server's frames (matched by identifier).
 */
public class Subscriptions {
    private static final Gson GSON = new Gson();
    private final Consumer consumer;
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    Subscriptions(Consumer consumer) {
        this.consumer = consumer;
    }

    public <T extends Subscription> T create(Channel channel, Class<T> type) {
        Handler handler = new Handler(channel.toIdentifier());
        T subscription = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
        handlers.add(handler);
        if (consumer.isConnected()) consumer.send(command("subscribe", handler.identifier));
        return subscription;
    }

    public void remove(Subscription subscription) {
        for (Handler handler : handlers) {
            if (Proxy.isProxyClass(subscription.getClass()) && Proxy.getInvocationHandler(subscription) == handler) {
                handlers.remove(handler);
                consumer.send(command("unsubscribe", handler.identifier));
            }
        }
    }

    void subscribeAll() {
        for (Handler handler : handlers) consumer.send(command("subscribe", handler.identifier));
    }

    /** Routes a server frame that names an identifier to the subscription it belongs to. */
    void dispatch(JsonObject frame) {
        if (!frame.has("identifier")) return;
        JsonElement identifier = new JsonParser().parse(frame.get("identifier").getAsString());
        String type = frame.has("type") ? frame.get("type").getAsString() : "";
        for (Handler h : handlers) {
            if (!new JsonParser().parse(h.identifier).equals(identifier)) continue;
            if (type.equals("confirm_subscription")) {
                if (h.connected != null) h.connected.call();
            } else if (type.equals("reject_subscription")) {
                handlers.remove(h);
                if (h.rejected != null) h.rejected.call();
            } else if (frame.has("message") && h.received != null) {
                h.received.call(frame.get("message"));
            }
        }
    }

    void notifyDisconnected() {
        for (Handler h : handlers) if (h.disconnected != null) h.disconnected.call();
    }

    void notifyFailed(ActionCableException e) {
        for (Handler h : handlers) if (h.failed != null) h.failed.call(e);
    }

    private static String command(String command, String identifier) {
        JsonObject json = new JsonObject();
        json.addProperty("command", command);
        json.addProperty("identifier", identifier);
        return json.toString();
    }

    private class Handler implements InvocationHandler {
        final String identifier;
        volatile Subscription.ConnectedCallback connected;
        volatile Subscription.RejectedCallback rejected;
        volatile Subscription.ReceivedCallback received;
        volatile Subscription.DisconnectedCallback disconnected;
        volatile Subscription.FailedCallback failed;

        Handler(String identifier) {
            this.identifier = identifier;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                if (method.getName().equals("equals")) return proxy == args[0];
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                return "Subscription" + identifier;
            }
            Perform perform = method.getAnnotation(Perform.class);
            if (perform != null) {
                perform(perform.value(), method, args);
                return null;
            }
            switch (method.getName()) {
                case "onConnected": connected = (Subscription.ConnectedCallback) args[0]; break;
                case "onRejected": rejected = (Subscription.RejectedCallback) args[0]; break;
                case "onReceived": received = (Subscription.ReceivedCallback) args[0]; break;
                case "onDisconnected": disconnected = (Subscription.DisconnectedCallback) args[0]; break;
                case "onFailed": failed = (Subscription.FailedCallback) args[0]; break;
                default: throw new UnsupportedOperationException(method.getName());
            }
            return proxy;
        }

        private void perform(String action, Method method, Object[] args) {
            JsonObject data = new JsonObject();
            data.addProperty("action", action);
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; args != null && i < args.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof Data) data.add(((Data) annotation).value(), GSON.toJsonTree(args[i]));
                }
            }
            JsonObject json = new JsonObject();
            json.addProperty("command", "message");
            json.addProperty("identifier", identifier);
            json.addProperty("data", data.toString());
            consumer.send(json.toString());
        }
    }
}
