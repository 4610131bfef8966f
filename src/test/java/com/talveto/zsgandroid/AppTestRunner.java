package com.talveto.zsgandroid;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.network.CustomerApi;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric with the shop server replacement: the server starts once per JVM, before the app's
 * classes load (the zsg.api setting points BaseApi at it), and stays outside the sandbox, on the
 * real clock, with one state shared by all tests.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        // This runs once, when JUnit loads the runner class, so every sandbox finds the server
        // already up.
        ShopServer.start();
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The server's classes load from the runner's own loader: one shared instance, not
        // instrumented, on the real clock.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("shopserver")
                .build();
    }

    /**
     * Requests still in flight when a test ends would answer into the next test's main looper:
     * cancel them, in the test's sandbox, and let them end before the looper is reset.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // The sandbox has its own copy of OkHttpUtils, separate from the runner's, so it is
            // reached by reflection through the test's loader.
            ClassLoader sandbox = bootstrappedMethod.getDeclaringClass().getClassLoader();
            Object utils = sandbox.loadClass("com.zhy.http.okhttp.OkHttpUtils").getMethod("getInstance").invoke(null);
            Object client = utils.getClass().getMethod("getOkHttpClient").invoke(utils);
            Object dispatcher = client.getClass().getMethod("dispatcher").invoke(client);
            dispatcher.getClass().getMethod("cancelAll").invoke(dispatcher);
            Method running = dispatcher.getClass().getMethod("runningCallsCount");
            Method queued = dispatcher.getClass().getMethod("queuedCallsCount");
            // Waits at most 250 × 20 ms = 5 s for the cancelled calls to end.
            for (int i = 0; i < 250 && (int) running.invoke(dispatcher) + (int) queued.invoke(dispatcher) > 0; i++) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // The looper is reset only after the wait.
        super.afterTest(method, bootstrappedMethod);
    }

    /**
     * Runs the main looper in real time, as the network threads do, until the condition holds; what
     * is due runs first (a tap's after-work, such as ButterKnife letting the next tap through).
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Work that is already due runs before the condition is first checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Up to 100 rounds of 50 ms, about 5 s: idleFor advances the looper's clock, and sleep
        // gives the network threads real time.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Holds the next request to this API path (say "/order/list/") whose form holds this text (say
     * "custom_category_id=12", or "") on its network thread: an answer that comes late, or (failing)
     * a network that fails late. The returned step lets it go and runs its answer on the main looper.
     */
    public static Callable<Void> hold(String path, String form, boolean failing) throws Exception {
        OkHttpUtils utils = OkHttpUtils.getInstance();
        OkHttpClient client = utils.getOkHttpClient();
        CountDownLatch letGo = new CountDownLatch(1);
        AtomicReference<Request> held = new AtomicReference<>();
        // The client is swapped through the private field, so later requests from the app pass
        // through the interceptor.
        Field clientField = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
        clientField.setAccessible(true);
        clientField.set(utils, client.newBuilder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            if (chain.request().url().encodedPath().endsWith(path) && body.readUtf8().contains(form)
                    && held.compareAndSet(null, chain.request())) {
                try {
                    // After 10 s the request goes on even if it was never let go.
                    letGo.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An interceptor may throw only IOException, so the interrupt becomes one.
                    throw new InterruptedIOException();
                }
                if (failing) {
                    throw new IOException("no network");
                }
            }
            return chain.proceed(chain.request());
        }).build());
        return () -> {
            letGo.countDown();
            // A client built with newBuilder shares the original's dispatcher, so this sees the
            // held call until it has ended.
            idleUntil(() -> held.get() != null && client.dispatcher().runningCalls().stream().noneMatch(call -> call.request() == held.get()));
            // Runs the answer's callback, which was posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            return null;
        };
    }

    /** One request through the app's own API classes; its data once the answer has come ({} when refused). */
    public static JsonObject call(Activity caller, Consumer<DataObjectCallback> request) throws Exception {
        JsonObject[] data = new JsonObject[1];
        request.accept(new DataObjectCallback(caller) {
            @Override
            public void onResponse(JsonObject response) {
                // A null response is stored as {} so the wait also ends when the request is
                // refused.
                data[0] = response == null ? new JsonObject() : response;
            }
        });
        idleUntil(() -> data[0] != null);
        return data[0];
    }

    /**
     * A customer of the calling test's own, registered at the server with the code it issued (the
     * server's state is shared by the JVM's tests, so carts and orders are changed only for these);
     * password 123456.
     */
    public static JsonObject newCustomer(Activity caller) throws Exception {
        // The counter lives in a system property, which every test in the JVM shares, so each new
        // customer gets a new number: n = 1 gives 13600000001.
        int n = Integer.getInteger("zsg.test.customers", 0) + 1;
        System.setProperty("zsg.test.customers", String.valueOf(n));
        String telephone = String.format("1360000%04d", n);
        call(caller, cb -> new CustomerApi(caller).sendAuthCode(telephone, 1, cb));
        // The code is the one the server last issued to this number.
        return call(caller, cb -> new CustomerApi(caller).register(telephone, ShopServer.lastVerifyCode(telephone), "123456", cb))
                .getAsJsonObject("customer");
    }

    /** A customer of the calling test's own (see newCustomer), logged in. */
    public static JsonObject logInNewCustomer(Activity caller) throws Exception {
        JsonObject customer = newCustomer(caller);
        // The stored customer JSON is what AppFuncs reads as the login.
        PrefsFuncs.setSPStr(RuntimeEnvironment.getApplication(), AppConstants.KEY_SP_CUSTOMER_JSON, customer.toString());
        return customer;
    }

    /** The device at a position, as its network location reports it, with location allowed. */
    public static void placeDevice(Application app, double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }
}
