/*
 * Tests the stored state that AppFuncs keeps on top of preferences and the App instance: the
 * chosen area and address and how the area comes back after the in-memory copy is cleared, the
 * login state that follows the stored customer JSON, and the local cart counted per product and
 * variant. The area restore is the one step that needs the main looper run for half a second
 * before App's own field is filled again.
 */
package com.talveto.zsgandroid;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.models.Address;
import com.talveto.zsgandroid.models.Area;
import com.talveto.zsgandroid.models.CartShop;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stored state the jobs rest on: the chosen area and address, the login, the local cart.
 */
@RunWith(AppTestRunner.class)
public class AppFuncsTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Test
    public void chosenAreaAndAddressSurviveARestart() {
        // On a fresh app nothing is chosen: getMyArea gives null, and the id comes back as an
        // empty string, not null.
        assertNull(AppFuncs.getMyArea(app));
        assertEquals("", AppFuncs.getMyAreaId());
        // as App.saveBasicData stores the server's area list
        PrefsFuncs.setSPStrSystem(app, "pref_area_list", "[{\"id\":1,\"name\":\"北京\"},{\"id\":2,\"name\":\"上海\"}]");
        // getAreaById looks the id up in the stored list; an id that is not in it, such as 9
        // below, gives null.
        Area area = AppFuncs.getAreaById(app, 2);
        Address address = gson.fromJson("{\"areaId\":2,\"city\":\"上海\",\"lat\":31.2,\"lng\":121.5}", Address.class);

        AppFuncs.setCurrentArea(app, area);
        AppFuncs.setCurrentAddress(app, address);
        // The setters hand App the very objects passed in, and the area id is then read back as
        // the string "2".
        assertSame(area, app.getCurrentArea());
        assertSame(address, app.getCurrentAddress());
        assertEquals("2", AppFuncs.getMyAreaId());

        // the next start restores the area from the system file
        app.setCurrentArea(null);
        // With the in-memory area cleared, getMyArea still finds 上海 in the system preferences, but
        // App's own field is filled only after the looper has run for 500 ms.
        assertEquals("上海", AppFuncs.getMyArea(app).getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, app.getCurrentArea().getId());
        assertNull(AppFuncs.getAreaById(app, 9));
    }

    @Test
    public void loginFollowsTheStoredCustomerUntilLogout() {
        // The device id is read before login and checked after logout: logging out must leave it
        // unchanged.
        String deviceId = ComFuncs.getDeviceUUID(app);
        assertFalse(AppFuncs.isLoggedIn(app));
        assertEquals("", AppFuncs.getUuid(app));

        // as LoginPresenter stores the customer
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, "{\"uuid\":\"u-1\",\"username\":\"小王\"}");
        // Login state and uuid follow the stored customer JSON alone; logoutUser clears both, back
        // to false and "".
        assertTrue(AppFuncs.isLoggedIn(app));
        assertEquals("u-1", AppFuncs.getUuid(app));

        AppFuncs.logoutUser(app);
        assertFalse(AppFuncs.isLoggedIn(app));
        assertEquals("", AppFuncs.getUuid(app));
        assertEquals(deviceId, ComFuncs.getDeviceUUID(app));
    }

    @Test
    public void cartCountsFollowTheServerCountPerProductAndVariant() {
        // The first product belongs to shop s1 and has variants 7 and 8; the second belongs to
        // shop s2 and has none, so it is counted with a null variant.
        Product product = gson.fromJson("{\"productNo\":\"p1\",\"shop\":{\"guid\":\"s1\"},\"variants\":[{\"id\":7},{\"id\":8}]}", Product.class);
        Product other = gson.fromJson("{\"productNo\":\"p2\",\"shop\":{\"guid\":\"s2\"}}", Product.class);

        // Counts are set, not added. Worked example: variant 8 is set to 2 and then to 3, variant
        // 7 to 1, so shop s1 holds 3 + 1 = 4; its first product entry carries only variant 8.
        AppFuncs.updateCartProductNum(app, product.getShop(), product, "8", 2);
        AppFuncs.updateCartProductNum(app, product.getShop(), product, "7", 1);
        AppFuncs.updateCartProductNum(app, product.getShop(), product, "8", 3);
        List<CartShop> cart = AppFuncs.updateCartProductNum(app, other.getShop(), other, null, 1);
        assertEquals(2, cart.size());
        assertEquals(4, cart.get(0).getProductSize());
        assertEquals(8, cart.get(0).getProductArr().get(0).getVariants().get(0).getId());
        assertEquals(1, cart.get(0).getProductArr().get(0).getVariants().size());

        // A count of 0 removes the s2 product, and its shop with it, so one shop is left and s1
        // still holds 4.
        cart = AppFuncs.updateCartProductNum(app, other.getShop(), other, null, 0);
        assertEquals(1, cart.size());
        assertEquals(4, cart.get(0).getProductSize());
        // the cart page and the shop badges read the same cache
        String cached = PrefsFuncs.getSPStr(app, AppConstants.KEY_PREF_CART);
        assertEquals(1, gson.fromJson(cached, JsonObject.class).getAsJsonArray("cart_info").size());
    }
}
