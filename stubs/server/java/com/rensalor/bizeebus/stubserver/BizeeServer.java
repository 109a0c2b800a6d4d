/*
 * Stand-in for the BizeeBus app's real server, which can't be had here: REST under /api/v1/, the
 * ActionCable socket at /cable and the terms and privacy pages (HTML files under stubserver/), all
 * on one port of 127.0.0.1 (OkHttp's MockWebServer). Used by the app's tests and runs (system
 * property bizeebus.server = "127.0.0.1:<port>"). All state is in memory, seeded from
 * stubserver/seed.json; every answer is computed from that state and the request.
 */
package com.rensalor.bizeebus.stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class BizeeServer {

    private static final int PAGE_SIZE = 10;
    private static final Pattern WATCH_PATH = Pattern.compile("user/bus_route_watches/(\\d+)/(update|destroy)");
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC);
    // kept so the level set on it is not lost to garbage collection
    private static final Logger WEB_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private final MockWebServer web = new MockWebServer();
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "BizeeServer ping");
        t.setDaemon(true);
        return t;
    });

    // state, guarded by this
    private final Map<Integer, Zip> zips = new LinkedHashMap<>();
    private final Map<Integer, Route> routes = new LinkedHashMap<>();
    private final Map<Integer, Disp> dispatchers = new LinkedHashMap<>();
    private final Map<Integer, Parent> parents = new LinkedHashMap<>();
    private final Map<Integer, Watch> watches = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Set<String> endedDriverTokens = new HashSet<>();
    private final List<Conn> conns = new ArrayList<>();
    private int seq;

    // seed shapes (snake_case JSON names), also the live state
    static final class Seed { List<Zip> zipCodes; List<Disp> dispatchers; List<Parent> parents; List<SeedMsg> messages; }
    static final class Zip { int id; String zipCode; List<Route> busRoutes; }
    static final class Route { int id; String routeNumber; transient int zipId; transient boolean active; transient double lat, lng; }
    static final class Disp { int id; String username, areaCode, pin; boolean enabledPushNotifications; List<Integer> zipCodeIds; }
    static final class Parent { int id; String email, password, address; int zipCodeId; List<Watch> watches; transient Map<String, String> subscription; }
    static final class Watch { int id; String childName; int busRouteId; transient int parentId; }
    static final class SeedMsg { Integer dispatcherId, parentId, busRouteId, busRouteWatchId; String body; }

    /** A message; reader keys are "p<id>" (parent) and "d<id>" (dispatcher). */
    static final class Msg {
        int id, routeId; String from, subject, body, createdAt;
        Set<String> to = new LinkedHashSet<>(), unread = new HashSet<>(), archived = new HashSet<>();
    }

    /** kind: 'p' parent, 'd' dispatcher, 'b' bus driver (id = bus route id). */
    record Session(char kind, int id) {}

    record Sub(String channel, int room) {}

    static final class Conn { final String token; WebSocket ws; final Map<String, Sub> subs = new LinkedHashMap<>(); Conn(String t) { token = t; } }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private BizeeServer() {}

    /** Starts a seeded server on 127.0.0.1 (port 0 = a free port). */
    public static BizeeServer start(int port) {
        BizeeServer s = new BizeeServer();
        WEB_LOG.setLevel(Level.WARNING);
        s.reset();
        s.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath() == null ? "" : request.getPath();
                if (path.startsWith("/cable")) return s.cable(request.getHeader("Authorization"));
                if (path.startsWith("/api/v1/")) return s.rest(request);
                if (path.equals("/terms") || path.equals("/privacy_policy")) return html(path.substring(1));
                return s.answer(404, failure("Not found"));
            }
        });
        try {
            s.web.start(InetAddress.getByName("127.0.0.1"), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pinger.scheduleAtFixedRate(s::ping, 3, 3, TimeUnit.SECONDS);
        return s;
    }

    public int port() { return web.getPort(); }

    /** Drops every session, socket and change, and reloads the seed. */
    public synchronized void reset() {
        for (Conn c : conns) if (c.ws != null) c.ws.close(1001, "reset");
        conns.clear();
        zips.clear(); routes.clear(); dispatchers.clear(); parents.clear(); watches.clear();
        messages.clear(); sessions.clear(); endedDriverTokens.clear();
        Seed seed;
        try (InputStreamReader in = new InputStreamReader(
                BizeeServer.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(in, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Zip z : seed.zipCodes) {
            zips.put(z.id, z);
            for (Route r : z.busRoutes) { r.zipId = z.id; routes.put(r.id, r); }
        }
        for (Disp d : seed.dispatchers) dispatchers.put(d.id, d);
        for (Parent p : seed.parents) {
            parents.put(p.id, p);
            for (Watch w : p.watches) { w.parentId = p.id; watches.put(w.id, w); }
        }
        seq = 100;
        for (SeedMsg m : seed.messages) {
            if (m.dispatcherId != null) dispatcherSend(dispatchers.get(m.dispatcherId), routes.get(m.busRouteId), m.body);
            else parentSend(watches.get(m.busRouteWatchId), m.body);
        }
    }

    public void shutdown() {
        pinger.shutdownNow();
        synchronized (this) {
            for (Conn c : conns) if (c.ws != null) c.ws.close(1001, "shutdown");
            conns.clear();
        }
        try {
            web.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BizeeServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 3000);
        System.out.println("BizeeBus server replacement on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- REST

    private MockResponse rest(RecordedRequest req) {
        HttpUrl url = req.getRequestUrl();
        String path = decode(url.encodedPath()).substring("/api/v1/".length()).trim();
        Map<String, String> p = new HashMap<>();
        for (String n : url.queryParameterNames()) p.put(n, url.queryParameter(n));
        String type = req.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : req.getBody().clone().readUtf8().split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        synchronized (this) {
            try {
                return route(req.getMethod() + " " + path, path, p);
            } catch (Fail f) {
                return answer(f.code, failure(f.getMessage()));
            }
        }
    }

    private MockResponse route(String call, String path, Map<String, String> p) {
        Matcher m = WATCH_PATH.matcher(path);
        if (m.matches()) {
            Parent parent = parents.get(auth(p, 'p').id);
            Watch w = watches.get(Integer.parseInt(m.group(1)));
            if (w == null || w.parentId != parent.id) throw new Fail(404, "Bus route watch not found.");
            if (call.startsWith("POST ") && m.group(2).equals("update")) {
                w.busRouteId = routeInZip(parent.zipCodeId, need(p, "route_number")).id;
                w.childName = need(p, "child_name");
                return ok("Child updated successfully.", obj("bus_route_watch", watchJson(w)));
            }
            if (call.startsWith("DELETE ") && m.group(2).equals("destroy")) {
                watches.remove(w.id);
                return ok("Child removed successfully.", new JsonObject());
            }
        }
        switch (call) {
            case "POST user/login": return parentLogin(p);
            case "POST user/register": return register(p);
            case "POST user/reset_password": {
                String email = need(p, "email");
                if (parentByEmail(email) == null) throw new Fail(422, "No account was found for " + email + ".");
                return ok("Password reset instructions have been sent to " + email + ".", new JsonObject());
            }
            case "GET user/profile": return ok("Profile found.", obj("user", userJson(parents.get(auth(p, 'p').id))));
            case "POST user/profile/update": return updateProfile(parents.get(auth(p, 'p').id), p);
            case "GET user/stats": {
                Parent parent = parents.get(auth(p, 'p').id);
                return ok("Stats found.", obj("unread_messages", unread("p" + parent.id),
                        "subscription_expired", parent.subscription == null));
            }
            case "POST user/subscriptions/create": {
                Parent parent = parents.get(auth(p, 'p').id);
                Map<String, String> sub = new LinkedHashMap<>();
                for (String k : new String[]{"package_name", "subscription_id", "sub_token", "payment_method"}) sub.put(k, need(p, k));
                parent.subscription = sub;
                return ok("Subscription saved successfully.", new JsonObject());
            }
            case "GET user/bus_route_watches": {
                int id = auth(p, 'p').id;
                JsonArray list = new JsonArray();
                for (Watch w : watches.values()) if (w.parentId == id) list.add(watchJson(w));
                return ok("Bus route watches found.", obj("bus_route_watches", list));
            }
            case "POST user/bus_route_watches/create": {
                Parent parent = parents.get(auth(p, 'p').id);
                Watch w = new Watch();
                w.busRouteId = routeInZip(parent.zipCodeId, need(p, "route_number")).id;
                w.childName = need(p, "child_name");
                w.parentId = parent.id;
                w.id = ++seq;
                watches.put(w.id, w);
                return ok("Child added successfully.", obj("bus_route_watch", watchJson(w)));
            }
            case "GET user/messages": return page("p" + auth(p, 'p').id, p.get("page"));
            case "POST user/messages/create": {
                int id = auth(p, 'p').id;
                Watch w = watches.get(number(p, "bus_route_watch_id"));
                if (w == null || w.parentId != id) throw new Fail(404, "Bus route watch not found.");
                parentSend(w, need(p, "body"));
                return ok("Message sent successfully.", new JsonObject());
            }
            case "POST user/messages/mark_as_read": return markRead("p" + auth(p, 'p').id, p);
            case "POST user/messages/mark_as_archived": return archive("p" + auth(p, 'p').id, p);
            case "POST user/logout":
            case "POST dispatcher/logout": {
                auth(p, call.contains("user") ? 'p' : 'd');
                sessions.remove(p.get("token"));
                return ok("Logged out successfully.", new JsonObject());
            }
            case "POST dispatcher/login": {
                String area = need(p, "area_code"), pin = need(p, "dispatcher_pin");
                for (Disp d : dispatchers.values()) {
                    if (d.areaCode.equalsIgnoreCase(area) && d.pin.equals(pin)) {
                        return ok("Logged in successfully.", obj("token", newToken('d', d.id),
                                "area", obj("area_code", d.areaCode), "dispatcher", dispJson(d)));
                    }
                }
                throw new Fail(422, "Invalid area code or PIN.");
            }
            case "GET dispatcher/zip_codes":
            case "GET dispatcher/zip_codes/include_bus_routes": {
                JsonArray list = new JsonArray();
                for (int z : dispatchers.get(auth(p, 'd').id).zipCodeIds) list.add(zipJson(zips.get(z), call.endsWith("routes")));
                return ok("Zip codes found.", obj("zip_codes", list));
            }
            case "GET dispatcher/stats": return ok("Stats found.", obj("unread_messages", unread("d" + auth(p, 'd').id)));
            case "GET dispatcher/messages": return page("d" + auth(p, 'd').id, p.get("page"));
            case "POST dispatcher/messages/create": {
                Disp d = dispatchers.get(auth(p, 'd').id);
                Route r = routes.get(number(p, "bus_route_id"));
                if (r == null || !d.zipCodeIds.contains(r.zipId)) throw new Fail(404, "Bus route not found.");
                dispatcherSend(d, r, need(p, "body"));
                return ok("Message sent successfully.", new JsonObject());
            }
            case "POST dispatcher/messages/mark_as_read": return markRead("d" + auth(p, 'd').id, p);
            case "POST dispatcher/messages/mark_as_archived": return archive("d" + auth(p, 'd').id, p);
            case "POST dispatcher/settings/update_area_code": {
                Disp d = dispatchers.get(auth(p, 'd').id);
                String area = need(p, "area_code");
                for (Disp o : dispatchers.values()) {
                    if (o != d && o.areaCode.equalsIgnoreCase(area)) throw new Fail(422, "Area code " + area + " is already taken.");
                }
                d.areaCode = area;
                return ok("Area code updated successfully.", obj("area", obj("area_code", area)));
            }
            case "POST dispatcher/settings/allow_push_notifications": {
                Disp d = dispatchers.get(auth(p, 'd').id);
                String on = need(p, "enabled_push_notifications");
                if (!on.equals("true") && !on.equals("false")) throw new Fail(422, "enabled_push_notifications must be true or false.");
                d.enabledPushNotifications = on.equals("true");
                return ok("Push notifications " + (d.enabledPushNotifications ? "enabled." : "disabled."), obj("dispatcher", dispJson(d)));
            }
            case "POST bus_driver/login": return driverLogin(p);
            case "POST bus_driver/start_ride": {
                Route r = routes.get(auth(p, 'b').id);
                try {
                    r.lat = Double.parseDouble(need(p, "starting_location[latitude]"));
                    r.lng = Double.parseDouble(need(p, "starting_location[longitude]"));
                } catch (NumberFormatException e) {
                    throw new Fail(422, "The starting location is not valid.");
                }
                r.active = true;
                broadcast(r, "bus_ride_status");
                return ok("Ride started successfully.", obj("bus_route", routeJson(r, true)));
            }
            case "POST bus_driver/end_ride": {
                Route r = routes.get(auth(p, 'b').id);
                if (r.active) {
                    r.active = false;
                    broadcast(r, "bus_ride_status");
                }
                return ok("Ride ended successfully.", obj("bus_route", routeJson(r, true)));
            }
            default: throw new Fail(404, "Not found");
        }
    }

    private MockResponse parentLogin(Map<String, String> p) {
        Parent parent = parentByEmail(need(p, "email"));
        if (parent == null || !parent.password.equals(need(p, "password"))) throw new Fail(422, "Invalid email or password.");
        return ok("Logged in successfully.", obj("token", newToken('p', parent.id), "user", userJson(parent)));
    }

    private MockResponse register(Map<String, String> p) {
        String email = need(p, "email"), password = need(p, "password"), address = need(p, "address");
        String child = need(p, "child_name"), pin = need(p, "dispatcher_pin");
        if (parentByEmail(email) != null) throw new Fail(422, "Email has already been taken.");
        Zip zip = zipByCode(need(p, "zip_code"));
        Route r = routeInZip(zip.id, need(p, "route_number"));
        if (!pinCovers(pin, zip.id)) throw new Fail(422, "Invalid dispatcher PIN.");
        Parent parent = new Parent();
        parent.id = ++seq;
        parent.email = email.trim();
        parent.password = password;
        parent.address = address;
        parent.zipCodeId = zip.id;
        parents.put(parent.id, parent);
        Watch w = new Watch();
        w.id = ++seq;
        w.childName = child;
        w.busRouteId = r.id;
        w.parentId = parent.id;
        watches.put(w.id, w);
        return ok("Signed up successfully.", obj("token", newToken('p', parent.id), "user", userJson(parent)));
    }

    private MockResponse updateProfile(Parent parent, Map<String, String> p) {
        String field = need(p, "field_name"), value = need(p, "field_value");
        if (field.equals("physical_address")) parent.address = value;
        else if (field.equals("zip_code")) parent.zipCodeId = zipByCode(value).id;
        else throw new Fail(422, "Unknown field " + field + ".");
        return ok("Profile updated successfully.", obj("user", userJson(parent)));
    }

    private MockResponse driverLogin(Map<String, String> p) {
        String zip = need(p, "zip_code"), number = need(p, "route_number");
        String pin = need(p, "dispatcher_pin");
        for (Route r : routes.values()) {
            if (zips.get(r.zipId).zipCode.equals(zip) && r.routeNumber.equalsIgnoreCase(number) && pinCovers(pin, r.zipId)) {
                // one driver per route: an earlier driver session ends
                for (Map.Entry<String, Session> e : new ArrayList<>(sessions.entrySet())) {
                    if (e.getValue().equals(new Session('b', r.id))) endDriverToken(e.getKey());
                }
                return ok("Logged in successfully.", obj("token", newToken('b', r.id), "bus_route", routeJson(r, true)));
            }
        }
        throw new Fail(422, "Invalid zip code, route number or PIN.");
    }

    // ---------------------------------------------------------------- messages

    private void dispatcherSend(Disp d, Route r, String body) {
        Msg m = newMsg("d" + d.id, r, "Route " + r.routeNumber + " - " + d.username, body);
        for (Watch w : watches.values()) if (w.busRouteId == r.id) m.to.add("p" + w.parentId);
        m.unread.addAll(m.to);
    }

    private void parentSend(Watch w, String body) {
        Route r = routes.get(w.busRouteId);
        Msg m = newMsg("p" + w.parentId, r, w.childName + " - Route " + r.routeNumber, body);
        for (Disp d : dispatchers.values()) if (d.zipCodeIds.contains(r.zipId)) m.to.add("d" + d.id);
        m.unread.addAll(m.to);
    }

    private Msg newMsg(String from, Route r, String subject, String body) {
        Msg m = new Msg();
        m.id = ++seq;
        m.from = from;
        m.routeId = r.id;
        m.subject = subject;
        m.body = body;
        m.createdAt = TIME.format(Instant.now());
        messages.add(m);
        return m;
    }

    private List<Msg> visible(String reader) {
        List<Msg> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg m = messages.get(i);
            if ((m.from.equals(reader) || m.to.contains(reader)) && !m.archived.contains(reader)) list.add(m);
        }
        return list;
    }

    private int unread(String reader) {
        int n = 0;
        for (Msg m : visible(reader)) if (m.unread.contains(reader)) n++;
        return n;
    }

    private MockResponse page(String reader, String pageParam) {
        int page = 1;
        try {
            if (pageParam != null && !pageParam.trim().isEmpty()) page = Math.max(1, Integer.parseInt(pageParam.trim()));
        } catch (NumberFormatException e) {
            throw new Fail(422, "Invalid page " + pageParam + ".");
        }
        List<Msg> all = visible(reader);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            Msg m = all.get(i);
            list.add(obj("id", m.id, "type", m.from.equals(reader) ? "sent" : "received", "subject", m.subject,
                    "zip_code", zips.get(routes.get(m.routeId).zipId).zipCode, "body", m.body,
                    "unread", m.unread.contains(reader), "created_at", m.createdAt));
        }
        return ok(list.size() + " messages found.", obj("messages", list))
                .setHeader("X-Next-Page", all.size() > page * PAGE_SIZE ? String.valueOf(page + 1) : "");
    }

    private Msg readerMsg(String reader, Map<String, String> p) {
        int id = number(p, "message_id");
        for (Msg m : visible(reader)) if (m.id == id) return m;
        throw new Fail(404, "Message not found.");
    }

    private MockResponse markRead(String reader, Map<String, String> p) {
        readerMsg(reader, p).unread.remove(reader);
        return ok("Message marked as read.", new JsonObject());
    }

    private MockResponse archive(String reader, Map<String, String> p) {
        readerMsg(reader, p).archived.add(reader);
        return ok("Message archived.", new JsonObject());
    }

    // ---------------------------------------------------------------- ActionCable

    private MockResponse cable(String token) {
        // An unknown token is refused at the upgrade, so no socket of an ended session stays open.
        synchronized (this) {
            // The refusal is an HTTP 401 with a JSON failure body, whereas ActionCable itself
            // completes the upgrade and then closes the socket when a connection is rejected.
            if (token == null || !sessions.containsKey(token) && !endedDriverTokens.contains(token)) {
                return answer(401, failure("Your session has expired. Please login again."));
            }
        }
        Conn c = new Conn(token);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                synchronized (BizeeServer.this) {
                    c.ws = ws;
                    conns.add(c);
                    ws.send("{\"type\":\"welcome\"}");
                }
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                synchronized (BizeeServer.this) {
                    try {
                        command(c, gson.fromJson(text, JsonObject.class));
                    } catch (RuntimeException e) {
                        // not a command this server knows: ignored, as ActionCable does
                    }
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                drop(c);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                drop(c);
            }
        });
    }

    private synchronized void drop(Conn c) { conns.remove(c); }

    private void command(Conn c, JsonObject cmd) {
        String command = cmd.get("command").getAsString(), identifier = cmd.get("identifier").getAsString();
        JsonObject id = gson.fromJson(identifier, JsonObject.class);
        String channel = id.get("channel").getAsString();
        Session s = c.token == null ? null : sessions.get(c.token);
        if (command.equals("subscribe")) {
            Sub sub = null;
            if (channel.equals("BusDriversChannel") && s != null && s.kind() == 'b') sub = new Sub(channel, s.id());
            else if (channel.equals("BusDriversChannel") && endedDriverTokens.contains(c.token)) sub = new Sub(channel, 0);
            else if (channel.equals("DispatchersChannel") && s != null && s.kind() == 'd' && id.has("zip_code_id")) {
                int zip = Integer.parseInt(id.get("zip_code_id").getAsString());
                if (dispatchers.get(s.id()).zipCodeIds.contains(zip)) sub = new Sub(channel, zip);
            } else if (channel.equals("UsersChannel") && s != null && s.kind() == 'p' && id.has("bus_route_id")) {
                int route = Integer.parseInt(id.get("bus_route_id").getAsString());
                for (Watch w : watches.values()) if (w.parentId == s.id() && w.busRouteId == route) sub = new Sub(channel, route);
            }
            if (sub != null) c.subs.put(identifier, sub);
            // A channel other than the three named above also gets reject_subscription here,
            // whereas ActionCable sends no reply at all when it finds no channel class for the
            // identifier.
            c.ws.send(gson.toJson(obj("identifier", identifier, "type", sub != null ? "confirm_subscription" : "reject_subscription")));
            if (sub != null && sub.room() == 0) expired(c, identifier);
        } else if (command.equals("unsubscribe")) {
            c.subs.remove(identifier);
        } else if (command.equals("message") && c.subs.containsKey(identifier) && channel.equals("BusDriversChannel")) {
            if (s == null || s.kind() != 'b') {
                expired(c, identifier);
                return;
            }
            JsonObject data = gson.fromJson(cmd.get("data").getAsString(), JsonObject.class);
            if (!"update_location".equals(data.get("action").getAsString())) return;
            Route r = routes.get(s.id());
            r.lat = Double.parseDouble(data.get("latitude").getAsString());
            r.lng = Double.parseDouble(data.get("longitude").getAsString());
            broadcast(r, "location");
        }
    }

    /** Sends the route's state to every dispatcher of its zip code and every parent watching it. */
    private void broadcast(Route r, String dataType) {
        JsonObject data = obj("data_type", dataType, "active", r.active, "location", obj("latitude", r.lat, "longitude", r.lng),
                "bus_route", routeJson(r, true));
        for (Conn c : conns) {
            for (Map.Entry<String, Sub> e : c.subs.entrySet()) {
                Sub sub = e.getValue();
                if ((sub.channel().equals("DispatchersChannel") && sub.room() == r.zipId)
                        || (sub.channel().equals("UsersChannel") && sub.room() == r.id)) {
                    c.ws.send(gson.toJson(obj("identifier", e.getKey(), "message", obj("data", data))));
                }
            }
        }
    }

    private void endDriverToken(String token) {
        sessions.remove(token);
        endedDriverTokens.add(token);
        for (Conn c : conns) {
            if (!token.equals(c.token)) continue;
            for (Map.Entry<String, Sub> e : c.subs.entrySet()) if (e.getValue().channel().equals("BusDriversChannel")) expired(c, e.getKey());
        }
    }

    private void expired(Conn c, String identifier) {
        c.ws.send(gson.toJson(obj("identifier", identifier, "message",
                obj("data", obj("data_type", "session_expired", "message", "Your session has expired. Please login again.")))));
    }

    private void ping() {
        String ping = "{\"type\":\"ping\",\"message\":" + Instant.now().getEpochSecond() + "}";
        synchronized (this) {
            for (Conn c : conns) c.ws.send(ping);
        }
    }

    // ---------------------------------------------------------------- helpers

    private Session auth(Map<String, String> p, char kind) {
        Session s = p.get("token") == null ? null : sessions.get(p.get("token"));
        if (s == null || s.kind() != kind) throw new Fail(401, "Your session has expired. Please login again.");
        return s;
    }

    private String newToken(char kind, int id) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(kind, id));
        return token;
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw new Fail(422, name.replace('_', ' ') + " is required.");
        return v;
    }

    private static int number(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(need(p, name).trim());
        } catch (NumberFormatException e) {
            throw new Fail(422, name.replace('_', ' ') + " is not valid.");
        }
    }

    private Parent parentByEmail(String email) {
        for (Parent p : parents.values()) if (p.email.equalsIgnoreCase(email.trim())) return p;
        return null;
    }

    private Zip zipByCode(String code) {
        for (Zip z : zips.values()) if (z.zipCode.equals(code.trim())) return z;
        throw new Fail(422, "Zip code " + code + " is not served.");
    }

    private Route routeInZip(int zipId, String number) {
        for (Route r : zips.get(zipId).busRoutes) if (r.routeNumber.equalsIgnoreCase(number.trim())) return r;
        throw new Fail(422, "Route " + number + " was not found in zip code " + zips.get(zipId).zipCode + ".");
    }

    private boolean pinCovers(String pin, int zipId) {
        for (Disp d : dispatchers.values()) if (d.zipCodeIds.contains(zipId) && d.pin.equals(pin)) return true;
        return false;
    }

    private JsonObject zipJson(Zip z, boolean withRoutes) {
        JsonObject o = obj("id", z.id, "zip_code", z.zipCode);
        if (withRoutes) {
            JsonArray list = new JsonArray();
            for (Route r : z.busRoutes) list.add(routeJson(r, false));
            o.add("bus_routes", list);
        }
        return o;
    }

    private JsonObject routeJson(Route r, boolean withZip) {
        JsonObject o = obj("id", r.id, "route_number", r.routeNumber, "has_active_ride", r.active);
        if (withZip) o.add("zip_code", zipJson(zips.get(r.zipId), false));
        return o;
    }

    private JsonObject userJson(Parent p) {
        return obj("email", p.email, "address",
                obj("address_id", p.id, "physical_address", p.address, "zip_code", zipJson(zips.get(p.zipCodeId), false)));
    }

    private JsonObject watchJson(Watch w) {
        return obj("bus_route_watch_id", w.id, "child_name", w.childName, "bus_route", routeJson(routes.get(w.busRouteId), true));
    }

    private JsonObject dispJson(Disp d) {
        return obj("dispatcher_id", d.id, "username", d.username, "enabled_push_notifications", d.enabledPushNotifications);
    }

    private JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "failure");
        o.addProperty("message", message);
        return o;
    }

    private MockResponse ok(String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", message);
        o.add("data", data);
        return answer(200, o);
    }

    private MockResponse answer(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    /** A plain HTML page from stubserver/, such as the terms the app shows in its WebViews. */
    private static MockResponse html(String name) {
        try (InputStream in = BizeeServer.class.getResourceAsStream("/stubserver/" + name + ".html")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(new Buffer().readFrom(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
