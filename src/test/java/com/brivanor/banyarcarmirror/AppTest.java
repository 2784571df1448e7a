package com.brivanor.banyarcarmirror;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.amap.api.services.core.PlatformGeocoder;
import com.brivanor.banyarcarmirror.base.MainApplication;
import com.brivanor.banyarcarmirror.base.SocketClient;
import com.brivanor.banyarcarmirror.bean.EventEntity;
import com.brivanor.banyarcarmirror.bean.response.GrabOrderBean;
import com.brivanor.banyarcarmirror.map.CoodinateCovertor;
import com.brivanor.banyarcarmirror.speak.iflyspeak.IFlySpeak;
import com.brivanor.banyarcarmirror.util.Config;
import com.brivanor.banyarcarmirror.util.FlySDKSpeekUtil;
import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import mirrorserver.MirrorServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in: the host's part (permissions,
 * starting the activities the app asks for) and resets of the singletons a test changes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MirrorServer server;
    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startApp() {
        server = MirrorServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @After
    public void stopApp() {
        SocketClient socket = ReflectionHelpers.getStaticField(SocketClient.class, "socketPositionClient");
        if (socket != null) {
            // its close handler reconnects when the stored uid changed: keep that out of the next test,
            // before the home screen's onDestroy closes it
            ReflectionHelpers.setField(socket, "uid", null);
        }
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        if (socket != null) {
            socket.socketClose();
            socket.remove();
        }
        ReflectionHelpers.setStaticField(SocketClient.class, "socketPositionClient", null);
        MainApplication.socket = null;
        MainApplication.isConnect = false;
        MainApplication.isConnecting = false;
        ReflectionHelpers.setStaticField(FlySDKSpeekUtil.class, "mTts", null);
        ReflectionHelpers.setStaticField(IFlySpeak.class, "instants", null);
        ImageLoader.getInstance().destroy();
        Config.isNight = false;
    }

    /** Records the events the app posts, as a screen hears them. */
    public static class Events {
        public final List<EventEntity> all = new ArrayList<>();

        public void onEventMainThread(EventEntity e) {
            all.add(e);
        }

        public List<String> types() {
            List<String> types = new ArrayList<>();
            for (EventEntity e : all) {
                types.add(e.getType());
            }
            return types;
        }

        public int count(String type) {
            return Collections.frequency(types(), type);
        }

        /** The JSON of the last event of that type, or null. */
        public JsonObject last(String type) {
            JsonObject found = null;
            for (EventEntity e : all) {
                if (e.getType().equals(type)) {
                    found = JsonParser.parseString((String) e.getObj()).getAsJsonObject();
                }
            }
            return found;
        }
    }

    /**
     * Opens the app's socket as the home screen does with an order stored: it heartbeats on
     * connect, which ties it to the order on the backend. Returns the events heard from then on.
     */
    protected Events connectSocket() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        MainApplication.socket = SocketClient.getInstance(app);
        waitFor("a heartbeat reply", () -> events.count("heartbeat") > 0);
        return events;
    }

    /** The order the backend keeps, as the app receives it: points converted from Baidu. */
    protected GrabOrderBean.Data orderAsReceived(String oid) {
        GrabOrderBean bean = new Gson().fromJson(post("getOrderInfo", "{\"id\":\"" + oid + "\",\"user_token\":\""
                + user().get("user_token") + "\"}"), GrabOrderBean.class);
        bean.data.user_point = CoodinateCovertor.baiduToGaode(bean.data.user_point);
        bean.data.point_str = CoodinateCovertor.baiduToGaode(bean.data.point_str);
        return bean.data;
    }

    /** Creates, starts and resumes a screen as Android does. */
    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(app, screen));
    }

    /** Opens the screen that the app asked for last, as the system would. */
    protected Activity next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return launch(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits, while replies arrive, until the app asks for a screen. */
    protected void waitForScreen(String what) {
        waitFor(what, () -> shadowOf(app).peekNextStartedActivity() != null);
    }

    /** The screen the app asked for last, not opened; null when none. */
    protected Intent startedIntent() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while replies arrive from the network. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (System.nanoTime() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The driver says text to the recognizer that listens now. */
    protected void say(String text) {
        idle();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull("nothing listens", recognizer);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(text)));
        shadowOf(recognizer).triggerOnResults(results);
        idle();
    }

    /** Everything the app has spoken so far. */
    protected List<String> spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? Collections.<String>emptyList() : shadowOf(tts).getSpokenTextList();
    }

    protected SharedPreferencesUtil user() {
        return SharedPreferencesUtil.getInstance(app, "user");
    }

    /**
     * The mirror stands in Shenzhen (a GCJ-02 fix), and the platform's Geocoder knows the
     * address there; both reach the app through the platform's shadows.
     */
    protected void standInShenzhen() {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("福田区");
        address.setThoroughfare("深南大道");
        address.setFeatureName("市民中心");
        address.setAddressLine(0, "广东省深圳市福田区深南大道市民中心");
        address.setLatitude(22.5431);
        address.setLongitude(114.0579);
        shadowOf(PlatformGeocoder.get(app)).setFromLocation(Collections.singletonList(address));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.5431);
        location.setLongitude(114.0579);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Posts one request to the backend as the app does; returns the reply. */
    protected JsonObject post(String name, String param) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(MirrorServer.API_BASE + name).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(("{\"common\":{\"ver\":\"1.2.0\"},\"param\":" + param + "}").getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A published order of the given type at a Baidu point, stored as the release screen stores
     * it; returns its oid.
     */
    protected String publishedOrder(String mobile, String orderType, String baiduPoint) {
        post("getCode", "{\"user_mobile\":\"" + mobile + "\"}");
        post("checkCode", "{\"user_mobile\":\"" + mobile + "\",\"code\":\"" + server.lastCode(mobile) + "\"}");
        JsonObject data = post("publishRescue", "{\"mobile\":\"" + mobile + "\",\"order_type\":\"" + orderType
                + "\",\"user_point\":\"" + baiduPoint + "\",\"city\":\"深圳市\"}").getAsJsonObject("data");
        user().saveString("user_token", data.get("user_token").getAsString())
                .saveString("uid", data.get("uid").getAsString())
                .saveString("oid", data.get("oid").getAsString());
        return data.get("oid").getAsString();
    }
}
