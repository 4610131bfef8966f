/*
 * Places the device at a fixed latitude and longitude, then waits until the start-up answers have
 * written the current area and the version into the system preferences. It then checks the stored
 * area name, area list, hot words and service phone.
 */
package com.talveto.zsgandroid;


import com.talveto.androidlib.utils.PrefsFuncs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up requests reach the shop server replacement and their answers land in the preferences. */
@RunWith(AppTestRunner.class)
public class ServerStartTest {

    @Test
    public void startUpConfigAndAreaByLocationAreStored() throws Exception {
        final App app = (App) RuntimeEnvironment.getApplication();
        // The coordinates here decide which area the location lookup stores, the one whose name is
        // asserted below.
        AppTestRunner.placeDevice(app, 31.23, 121.47);

        AppTestRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when both keys are set, so the assertions below run after
                // both have been stored.
                return PrefsFuncs.getSPStrSystem(app, "pref_current_area") != null
                        && PrefsFuncs.getSPStrSystem(app, "pref_android_version") != null;
            }
        });

        assertEquals("上海", app.getCurrentArea().getName());
        assertTrue(PrefsFuncs.getSPStrSystem(app, "pref_area_list").contains("北京"));
        // A value starting with "[" shows the hot words are stored as JSON array text.
        assertTrue(PrefsFuncs.getSPStrSystem(app, "pref_hotword").startsWith("["));
        assertTrue(PrefsFuncs.getSPStrSystem(app, "pref_service_phone").length() > 0);
    }
}
