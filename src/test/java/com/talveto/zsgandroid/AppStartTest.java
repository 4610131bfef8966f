/*
 * Plants a cached customer and area before the app's delayed start step has run, checks that
 * nothing is restored yet, then runs the main looper for 500 ms and checks the restored area and
 * customer, the app version, the device id and the user agent built from them.
 */
package com.talveto.zsgandroid;

import android.os.Build;
import android.os.Looper;

import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts: App.onCreate, then, half a second later, initGlobalData with the device id, the
 * version, the user agent and the customer and area cached from the last run.
 */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void startsAndRestoresTheCachedCustomerAndArea() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, "{\"uuid\":\"u-1\",\"username\":\"小王\"}");
        PrefsFuncs.setSPStrSystem(app, AppConstants.KEY_PREF_CURRENT_AREA, "{\"id\":1,\"name\":\"北京\"}");
        assertNull(app.getCurrentArea());
        // The user agent stays empty until the delayed step builds it.
        assertEquals("", app.getUserAgent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, app.getCurrentArea().getId());
        assertEquals("北京", app.getCurrentArea().getName());
        assertEquals("u-1", app.getCurrentUser().getUuid());
        assertEquals("1.0", app.getAppVer());
        assertFalse(app.getDeviceUUID().isEmpty());
        // Worked example: the parts are joined with semicolons as Android, an empty field, the
        // model, the SDK level, the release, the version 1.0 and the device id, so the string
        // begins "Android;;".
        assertEquals("Android;;" + Build.MODEL + ";" + Build.VERSION.SDK_INT + ";" + Build.VERSION.RELEASE + ";1.0;"
                + app.getDeviceUUID(), app.getUserAgent());
    }
}
