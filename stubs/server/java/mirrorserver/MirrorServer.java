/*
 * Stand-in for the app's backend, run on this machine inside the test JVM (127.0.0.1 only):
 *  - the HTTP API the app posts JSON to (http://api.mirror-server.example:9080/<name>), plus the placeholder
 *    QR-code PNGs it links to (GET http://api.mirror-server.example:9080/qrcode/...);
 *  - the websocket push server that SocketClient dials over TLS (https://ws.mirror-server.example:9443/, path "/"),
 *    with the test key and certificate that the build makes and the test JVM trusts (pom.xml);
 *  - the other side of a rescue (the rescue driver and the service desk) as plain method calls: grab, drive, arrive,
 *    finish, driverCancel, claim, scanOrderList. Each changes the order and pushes to the order's connection; the
 *    scan pushes to the connections of the uid their messages carry.
 * It keeps SMS codes, users, orders and socket ties in memory, built only from the app's own requests; reset() clears
 * them. Bill rules per city come from bill_rules.json next to this class. A JVM hosts file maps the two names to
 * 127.0.0.1 (stubs/server/hosts).
 */
package mirrorserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.SSLSocketChannel2;
import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public final class MirrorServer {

    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = 9080;
    public static final int WS_PORT = 9443;
    /** The base the app's request addresses (util/Url) and the QR-code URLs use. */
    public static final String API_BASE = "http://api.mirror-server.example:" + HTTP_PORT + "/";
    public static final String HOTLINE = "4000 000 000";
    private static final long CODE_INTERVAL_MS = 60_000;

    private static MirrorServer instance;

    /** One order, as the app published it plus what the driver and the service desk added. */
    private static final class Order {
        String id, uid, token, mobile, orderType, status = "0", userPoint;
        String province, city, county, poiName, userAddress, oilType, oilAmount;
        long publishedAt;
        String plate, driverPhone, headPic, pointStr, distance, duration; // set by grab/drive
        String serviceName, serviceSex, serviceHeadPic, serviceLine;     // set by claim
        String star;
    }

    private static final class User {
        final String uid, token;

        User(String uid, String token) {
            this.uid = uid;
            this.token = token;
        }
    }

    private static final class Code {
        final String code;
        final long sentAt;

        Code(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1_000_000); // oids and uids stay unique over resets
    private final AtomicLong connections = new AtomicLong();   // the fd each connection is told
    private final JsonObject billRules = loadBillRules();
    private final byte[] qrPng = placeholderPng();

    private final Map<String, Code> codes = new HashMap<>();
    private final Set<String> checkedMobiles = new HashSet<>();
    private final Map<String, User> users = new HashMap<>();          // by mobile
    private final Map<String, Order> orders = new LinkedHashMap<>();  // by oid
    private final Map<String, WebSocket> ties = new HashMap<>();      // oid -> the app's connection
    private final Map<WebSocket, String> uidTies = new HashMap<>();   // connection -> the uid its messages carry
    private final Set<String> failing = new HashSet<>();              // API names that fail their next call
    private final ScheduledExecutorService flusher = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "mirror-flush");
        t.setDaemon(true);
        return t;
    });
    private String[] newest;

    private HttpServer http;
    private PushServer ws;

    private MirrorServer() {
        reset();
    }

    /** Starts both servers once per JVM and returns the instance; later calls return the same instance. */
    public static synchronized MirrorServer start() {
        if (instance == null) {
            MirrorServer server = new MirrorServer();
            server.listen();
            instance = server;
        }
        return instance;
    }

    /** Forgets all codes, users, orders and socket ties and restores the default newest version; keeps listening. */
    public synchronized void reset() {
        codes.clear();
        checkedMobiles.clear();
        users.clear();
        orders.clear();
        ties.clear();
        uidTies.clear();
        failing.clear();
        newest = new String[]{"1.2.0", "0", "", "", "", ""};
    }

    /** The next call to that API name answers 503, as a server that is down would. */
    public synchronized void failNext(String name) {
        failing.add(name);
    }

    private synchronized boolean takeFailure(String name) {
        return failing.remove(name);
    }

    /** The code last sent to that mobile, or null. */
    public synchronized String lastCode(String mobile) {
        Code code = codes.get(mobile);
        return code == null ? null : code.code;
    }

    public synchronized void setNewestVersion(String ver, String forceUpdate, String subject, String content,
                                              String apkUrl, String fileSize) {
        newest = new String[]{ver, forceUpdate, subject, content, apkUrl, fileSize};
    }

    // ---------------------------------------------------------------- the driver's and the service desk's side
    // Each returns true when the push went out (the order has an open connection). An unknown oid throws
    // IllegalArgumentException, an order in the wrong state IllegalStateException.

    /** A driver takes a waiting order: order_status "1", pushes grab_order with the order. Points are Baidu "lng,lat". */
    public synchronized boolean grab(String oid, String plate, String phone, String headPicUrl, String truckPointBaidu,
                                     String distanceKm, String durationMin) {
        Order o = order(oid, "0");
        o.status = "1";
        o.plate = plate;
        o.driverPhone = phone;
        o.headPic = headPicUrl;
        o.pointStr = truckPointBaidu;
        o.distance = distanceKm;
        o.duration = durationMin;
        return push(o, "grab_order", orderJson(o));
    }

    /** The driver's truck moved: pushes waiting_rescue_driving {distance, duration, point_str}. */
    public synchronized boolean drive(String oid, String distanceKm, String durationMin, String pointBaidu) {
        Order o = order(oid, "1");
        o.distance = distanceKm;
        o.duration = durationMin;
        o.pointStr = pointBaidu;
        JsonObject data = new JsonObject();
        data.addProperty("distance", distanceKm);
        data.addProperty("duration", durationMin);
        data.addProperty("point_str", pointBaidu);
        return push(o, "waiting_rescue_driving", data);
    }

    /** The driver reached the rescue point: order_status "2", pushes arrive_rescuescene. */
    public synchronized boolean arrive(String oid) {
        Order o = order(oid, "1");
        o.status = "2";
        JsonObject data = new JsonObject();
        data.addProperty("oid", o.id);
        data.addProperty("order_status", o.status);
        return push(o, "arrive_rescuescene", data);
    }

    /** The rescue is done: order_status "6", pushes rescue_finish {oid, order_status}. */
    public synchronized boolean finish(String oid) {
        Order o = order(oid, "1", "2");
        o.status = "6";
        JsonObject data = new JsonObject();
        data.addProperty("oid", o.id);
        data.addProperty("order_status", o.status);
        return push(o, "rescue_finish", data);
    }

    /**
     * The driver gives the order up, without driver: back to waiting ("0") or, when close, closed ("-1"). Pushes
     * driver_cancel_order with the order.
     */
    public synchronized boolean driverCancel(String oid, boolean close) {
        Order o = order(oid, "1", "2");
        o.status = close ? "-1" : "0";
        o.plate = o.driverPhone = o.headPic = o.pointStr = o.distance = o.duration = null;
        return push(o, "driver_cancel_order", orderJson(o));
    }

    /** A service claims the order (its exclusive service line): pushes onClaimOrder with the order. */
    public synchronized boolean claim(String oid, String serviceName, String serviceSex, String serviceHeadPic,
                                      String serviceLine) {
        Order o = order(oid);
        o.serviceName = serviceName;
        o.serviceSex = serviceSex;
        o.serviceHeadPic = serviceHeadPic;
        o.serviceLine = serviceLine;
        return push(o, "onClaimOrder", orderJson(o));
    }

    /** The user scanned the order-list QR code on the phone: pushes ScanSuccess to that uid's connections. */
    public synchronized boolean scanOrderList(String uid) {
        Set<WebSocket> conns = new LinkedHashSet<>();
        for (Order o : orders.values()) {
            WebSocket conn = ties.get(o.id);
            if (o.uid.equals(uid) && conn != null && conn.isOpen()) {
                conns.add(conn);
            }
        }
        for (Map.Entry<WebSocket, String> tie : uidTies.entrySet()) {
            if (tie.getValue().equals(uid) && tie.getKey().isOpen()) {
                conns.add(tie.getKey());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", "OrderListQrcode");
        String text = gson.toJson(message("ScanSuccess", 1, data));
        for (WebSocket conn : conns) {
            send(conn, text);
        }
        return !conns.isEmpty();
    }

    // ---------------------------------------------------------------- HTTP API

    private synchronized JsonObject api(String name, JsonObject common, JsonObject p) {
        long now = System.currentTimeMillis();
        switch (name) {
            case "getCode": {
                String mobile = str(p, "user_mobile");
                if (!mobile.matches("\\d{11}")) {
                    return error(1, "请填写正确的手机号");
                }
                Code last = codes.get(mobile);
                if (last != null && now - last.sentAt < CODE_INTERVAL_MS) {
                    return error(9998, "验证码已发送");
                }
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(mobile, new Code(code, now));
                checkedMobiles.remove(mobile);
                System.out.println("验证码 " + mobile + ": " + code);
                return ok(null);
            }
            case "checkCode": {
                String mobile = str(p, "user_mobile");
                Code last = codes.get(mobile);
                if (last == null || !last.code.equals(str(p, "code"))) {
                    return error(1, "验证码错误");
                }
                checkedMobiles.add(mobile);
                return ok(null);
            }
            case "publishRescue": {
                String mobile = str(p, "mobile");
                if (!checkedMobiles.contains(mobile)) {
                    return error(1, "请先验证手机号");
                }
                if (str(p, "user_point").isEmpty()) {
                    return error(1, "缺少救援位置");
                }
                if (str(p, "order_type").isEmpty()) {
                    return error(1, "缺少救援类型");
                }
                User user = users.get(mobile);
                if (user == null) {
                    user = new User(String.valueOf(ids.incrementAndGet()), UUID.randomUUID().toString().replace("-", ""));
                    users.put(mobile, user);
                }
                Order o = new Order();
                o.id = String.valueOf(ids.incrementAndGet());
                o.uid = user.uid;
                o.token = user.token;
                o.mobile = mobile;
                o.orderType = str(p, "order_type");
                o.userPoint = str(p, "user_point");
                o.province = str(p, "province");
                o.city = str(p, "city");
                o.county = str(p, "county");
                o.poiName = str(p, "poi_name");
                o.userAddress = str(p, "user_address");
                o.oilType = str(p, "oil_type");
                o.oilAmount = str(p, "oil_amount");
                o.publishedAt = now;
                orders.put(o.id, o);
                JsonObject data = new JsonObject();
                data.addProperty("oid", o.id);
                data.addProperty("uid", o.uid);
                data.addProperty("user_token", o.token);
                return ok(data);
            }
            case "getOrderInfo": {
                Order o = owned(str(p, "id"), str(p, "user_token"));
                return o == null ? error(1, "订单不存在") : ok(orderJson(o));
            }
            case "cancelRescue": {
                Order o = owned(str(p, "oid"), str(p, "user_token"));
                if (o == null) {
                    return error(1, "订单不存在");
                }
                return "0".equals(o.status) ? ok(null) : error(1, "订单当前状态无法取消");
            }
            case "getBillRule": {
                JsonObject rule = billRule(str(p, "city"));
                return rule == null ? error(1, "该城市暂未开通救援服务") : ok(rule);
            }
            case "update_version": {
                String ver = str(common, "ver");
                if (ver.isEmpty()) {
                    return error(1, "缺少版本号");
                }
                JsonObject data = new JsonObject();
                data.addProperty("has_update", compareVersions(newest[0], ver) > 0 ? 1 : 0);
                data.addProperty("force_update", newest[1]);
                data.addProperty("version_subject", newest[2]);
                data.addProperty("version_content", newest[3]);
                data.addProperty("version_file_apk", newest[4]);
                data.addProperty("file_size", newest[5]);
                return ok(data);
            }
            case "getOrderListQrcode": {
                String uid = str(p, "uid");
                if (!knownUid(uid)) {
                    return error(1, "获取扫码二维码失败，用户不存在");
                }
                return ok(qrcode("order_list_" + uid));
            }
            case "getAmountInfoQrcode": {
                Order o = owned(str(p, "id"), str(p, "user_token"));
                if (!knownUid(str(p, "uid")) || o == null || !o.uid.equals(str(p, "uid"))) {
                    return error(1, "获取扫码二维码失败，订单不存在");
                }
                return ok(qrcode("order_amount_" + o.id));
            }
            case "reviews": {
                Order o = owned(str(p, "oid"), str(p, "user_token"));
                if (o == null) {
                    return error(1, "订单不存在");
                }
                if (!"6".equals(o.status)) {
                    return error(1, "订单未完成，暂不能评价");
                }
                o.star = str(p, "star");
                return ok(null);
            }
            case "getServiceLine": {
                Order o = owned(str(p, "oid"), str(p, "user_token"));
                if (o == null) {
                    return error(1, "订单不存在");
                }
                JsonObject data = new JsonObject();
                if (o.serviceName != null) {
                    data.addProperty("is_exclusive", "1");
                    data.addProperty("service_name", o.serviceName);
                    data.addProperty("service_sex", o.serviceSex);
                    data.addProperty("service_head_pic", o.serviceHeadPic);
                    data.addProperty("service_line", o.serviceLine);
                } else {
                    data.addProperty("is_exclusive", "0");
                    data.addProperty("service_line", HOTLINE);
                }
                return ok(data);
            }
            default:
                return null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String method = ex.getRequestMethod();
            if (name.startsWith("qrcode/") && name.endsWith(".png") && "GET".equals(method)) {
                send(ex, 200, "image/png", qrPng);
                return;
            }
            JsonObject reply;
            int code = 200;
            if (takeFailure(name)) {
                reply = error(1, "服务暂不可用");
                code = 503;
            } else if (!"POST".equals(method)) {
                reply = error(1, "请使用POST");
                code = 405;
            } else {
                JsonObject body;
                try (InputStream in = ex.getRequestBody()) {
                    JsonElement parsed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    body = null;
                }
                reply = body == null ? error(1, "请求格式错误") : api(name, obj(body, "common"), obj(body, "param"));
                if (reply == null) {
                    reply = error(1, "接口不存在");
                    code = 404;
                }
            }
            send(ex, code, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- websocket

    private final class PushServer extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        PushServer() {
            super(new InetSocketAddress(HOST, WS_PORT));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            JsonObject hello = new JsonObject();
            hello.addProperty("inname", "onConnect");
            hello.addProperty("fd", String.valueOf(connections.incrementAndGet()));
            hello.addProperty("status", "200");
            send(conn, gson.toJson(hello));
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            String reply = socketMessage(conn, text);
            if (reply != null && conn.isOpen()) {
                send(conn, reply);
            }
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer bytes) {
            onMessage(conn, StandardCharsets.UTF_8.decode(bytes).toString());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            untie(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception e) {
            if (conn == null) { // the server itself failed (e.g. could not bind)
                failure = e;
                started.countDown();
            }
        }
    }

    private synchronized String socketMessage(WebSocket conn, String text) {
        JsonObject msg;
        try {
            msg = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        String inname = str(msg, "inname");
        JsonObject data = obj(msg, "data");
        String oid = str(data, "oid");
        String uid = str(data, "uid");
        Order o = orders.get(oid);
        if (!uid.isEmpty()) {
            uidTies.put(conn, uid);
        }
        switch (inname) {
            case "order_add":
                if (o == null || !(uid.isEmpty() || uid.equals(o.uid))) {
                    return gson.toJson(message(inname, 0, null, "订单不存在"));
                }
                ties.put(o.id, conn);
                return gson.toJson(message(inname, 1, null, null));
            case "cancel_order":
                if (o == null || !(uid.isEmpty() || uid.equals(o.uid))) {
                    return gson.toJson(message(inname, 0, null, "订单不存在"));
                }
                if (!"0".equals(o.status)) {
                    return gson.toJson(message(inname, 0, null, "订单当前状态无法取消"));
                }
                o.status = "-1";
                return gson.toJson(message(inname, 1, null, null));
            case "heartbeat":
                if (o != null) {
                    ties.put(o.id, conn);
                }
                return gson.toJson(message(inname, 1, o == null ? JsonNull.INSTANCE : orderJson(o)));
            default:
                return null;
        }
    }

    private synchronized void untie(WebSocket conn) {
        ties.values().removeIf(c -> c == conn);
        uidTies.remove(conn);
    }

    private boolean push(Order o, String inname, JsonElement data) {
        WebSocket conn = ties.get(o.id);
        if (conn == null || !conn.isOpen()) {
            return false;
        }
        send(conn, gson.toJson(message(inname, 1, data)));
        return true;
    }

    /** Every frame of the stand-in goes out here. */
    private void send(WebSocket conn, String text) {
        conn.send(text);
        flush(conn);
    }

    /**
     * The selector's write pass sets the key back to read-only once it has sent what it found queued, so a frame
     * queued meanwhile would lie unsent: until the queue is empty, the write is asked for again each millisecond.
     * This runs on a thread of its own, as the library's threads must not wait on the selector.
     */
    private void flush(WebSocket conn) {
        flusher.schedule(() -> {
            if (conn.isOpen() && conn.hasBufferedData()) {
                ws.onWriteDemand(conn);
                flush(conn);
            }
        }, 1, TimeUnit.MILLISECONDS);
    }

    // ---------------------------------------------------------------- helpers

    private void listen() {
        try {
            http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("HTTP port " + HTTP_PORT + " unavailable", e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mirror-http");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread inherits the daemon flag of the thread that starts it: start it from a daemon
        // thread so that, like the websocket threads, it does not keep the JVM alive.
        Thread starter = new Thread(http::start, "mirror-http-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        ws = new PushServer();
        try {
            // TLS with the JVM's key store (javax.net.ssl.keyStore: the test key the build makes)
            ws.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(SSLContext.getDefault(),
                    Executors.newSingleThreadExecutor(r -> {
                        Thread t = new Thread(r, "mirror-tls");
                        t.setDaemon(true);
                        return t;
                    })) {
                @Override
                public ByteChannel wrapChannel(SocketChannel channel, SelectionKey key) throws IOException {
                    SSLEngine engine = sslcontext.createSSLEngine();
                    engine.setUseClientMode(false);
                    return new SSLSocketChannel2(channel, engine, exec, key) {
                        // The selector's write pass sets the key back to read-only when nothing waits to be sent.
                        // A frame that a worker queues meanwhile (the reply to the message that the same pass
                        // has just read) would lie unsent, so frames in the queue count as waiting too.
                        @Override
                        public boolean isNeedWrite() {
                            return super.isNeedWrite() || !((WebSocketImpl) key.attachment()).outQueue.isEmpty();
                        }

                        // the library's writeMore seals its own buffer again: only for what it waits on itself
                        @Override
                        public void writeMore() throws IOException {
                            if (super.isNeedWrite()) {
                                super.writeMore();
                            }
                        }
                    };
                }
            });
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        ws.setReuseAddr(true);
        ws.setDaemon(true);
        ws.setConnectionLostTimeout(0);
        ws.start();
        try {
            if (!ws.started.await(10, TimeUnit.SECONDS) || ws.failure != null) {
                http.stop(0);
                throw new IllegalStateException("websocket port " + WS_PORT + " unavailable", ws.failure);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private Order order(String oid, String... states) {
        Order o = orders.get(oid);
        if (o == null) {
            throw new IllegalArgumentException("no order " + oid);
        }
        for (String state : states) {
            if (state.equals(o.status)) {
                return o;
            }
        }
        if (states.length > 0) {
            throw new IllegalStateException("order " + oid + " has order_status " + o.status);
        }
        return o;
    }

    private Order owned(String oid, String token) {
        Order o = orders.get(oid);
        return o != null && o.token.equals(token) ? o : null;
    }

    private boolean knownUid(String uid) {
        for (User user : users.values()) {
            if (user.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** The order as getOrderInfo, the heartbeat and the grab/cancel pushes give it; driver fields once it has one. */
    private JsonObject orderJson(Order o) {
        JsonObject d = new JsonObject();
        d.addProperty("id", o.id);
        d.addProperty("order_status", o.status);
        d.addProperty("order_type", o.orderType);
        d.addProperty("mobile", o.mobile);
        d.addProperty("user_point", o.userPoint);
        d.addProperty("province", o.province);
        d.addProperty("city", o.city);
        d.addProperty("county", o.county);
        d.addProperty("poi_name", o.poiName);
        d.addProperty("user_address", o.userAddress);
        d.addProperty("oil_type", o.oilType);
        d.addProperty("oil_amount", o.oilAmount);
        d.addProperty("wait_time", (int) ((System.currentTimeMillis() - o.publishedAt) / 1000));
        if (o.plate != null) {
            d.addProperty("truck_license_plate", o.plate);
            d.addProperty("mobile_num", o.driverPhone);
            d.addProperty("head_pic", o.headPic);
            d.addProperty("point_str", o.pointStr);
            d.addProperty("distance", o.distance);
            d.addProperty("duration", o.duration);
        }
        return d;
    }

    private JsonObject billRule(String city) {
        if (city == null || city.trim().isEmpty()) {
            return null;
        }
        city = city.trim();
        JsonElement rule = billRules.has(city) ? billRules.get(city) : billRules.get(city + "市");
        return rule == null ? null : rule.getAsJsonObject();
    }

    private static JsonObject loadBillRules() {
        try (InputStream in = MirrorServer.class.getResourceAsStream("bill_rules.json")) {
            if (in == null) {
                throw new IllegalStateException("mirrorserver/bill_rules.json is not on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject qrcode(String name) {
        JsonObject data = new JsonObject();
        data.addProperty("qrcode_url", API_BASE + "qrcode/" + name + ".png");
        return data;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("info", "成功");
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    private static JsonObject error(int status, String info) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("info", info);
        reply.add("data", JsonNull.INSTANCE);
        return reply;
    }

    private static JsonObject message(String inname, int status, JsonElement data) {
        JsonObject msg = message(inname, status, null, null);
        msg.add("data", data);
        return msg;
    }

    private static JsonObject message(String inname, int status, JsonElement data, String info) {
        JsonObject msg = new JsonObject();
        msg.addProperty("inname", inname);
        msg.addProperty("status", status);
        if (info != null) {
            msg.addProperty("info", info);
        }
        if (data != null) {
            msg.add("data", data);
        }
        return msg;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A member as trimmed text ("" when absent or null); numbers come back as their text. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    /** Compares dotted version numbers, e.g. "1.10.0" > "1.9"; non-numeric parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The placeholder QR image: a plain dark square shipped beside this class. */
    private static byte[] placeholderPng() {
        try (InputStream in = MirrorServer.class.getResourceAsStream("qrcode.png")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                png.write(buffer, 0, n);
            }
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
