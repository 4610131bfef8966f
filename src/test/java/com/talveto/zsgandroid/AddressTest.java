/*
 * Drives the address picker from a bare activity through AppFuncs.goToAddress and replays each
 * screen it starts for result: the screen is built from the captured intent, and its result is
 * handed back with receiveResult. The tests cover three paths: choosing a city and then searching
 * a place in it, choosing a saved address after the list reloads, and locating the device. Every
 * path ends in assertChosen, which checks the choice in memory, in preferences and in the next
 * request's cookie. Every test needs the area list, so setUp waits until it has entries.
 */
package com.talveto.zsgandroid;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.talveto.androidlib.activities.WebviewActivity;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.activities.CityListActivity;
import com.talveto.zsgandroid.activities.SelectAdressActivity;
import com.talveto.zsgandroid.activities.SelectInCityActivity;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Locale;

import static com.talveto.zsgandroid.TestScreens.click;
import static com.talveto.zsgandroid.TestScreens.nextActivity;
import static com.talveto.zsgandroid.TestScreens.rows;
import static com.talveto.zsgandroid.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the area and delivery address (SelectAdressActivity, from AppFuncs.goToAddress): the
 * choice is stored and sent in the next request's cookie.
 */
@RunWith(AppTestRunner.class)
public class AddressTest {
    /**
     * The application Robolectric built for this test; the activities under test share it, so the
     * choice they make is read back through it.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * A plain, fully set-up activity whose only role is to be the starting context for
     * AppFuncs.goToAddress.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * AppTestRunner.idleUntil runs the looper in real time and fails with "timed out" if the list
     * is still empty after 100 polling rounds of 50 ms each.
     */
    @Before
    public void setUp() throws Exception {
        // the area list comes with the config App asks for at start
        AppTestRunner.idleUntil(() -> AppFuncs.getAreaList(app).size() > 0);
    }

    /**
     * The class check comes first, so a start aimed at the wrong screen fails with both class
     * names instead of as a cast or a missing view later; setup() takes the activity through
     * create, start and resume.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the picker the way the app does and returns the SelectAdressActivity that
     * TestScreens.nextActivity gives for the start it recorded.
     */
    private SelectAdressActivity openAddresses() {
        AppFuncs.goToAddress(caller);
        return nextActivity(SelectAdressActivity.class);
    }

    /**
     * The choice has to reach four places: the area AppFuncs.getMyArea resolves, the street of the
     * app's current address, the stored address preference, and the cookie, where area_id must be
     * the last part because the check is endsWith.
     */
    private void assertChosen(String areaName, String street) {
        assertEquals(areaName, AppFuncs.getMyArea(app).getName());
        assertEquals(street, app.getCurrentAddress().getStreet());
        assertTrue(PrefsFuncs.getSPStrSystem(app, AppConstants.KEY_PREF_CURRENT_ADDRESS).contains(street));
        assertTrue(AccountTest.cookie(app).endsWith("; area_id=" + AppFuncs.getMyArea(app).getId()));
    }

    /**
     * No area has been chosen yet, so the picker starts the city list for result as soon as it
     * opens.
     */
    @Test
    public void withNoAreaTheCityListOpensThenAPlaceIsSearchedInTheChosenCity() throws Exception {
        SelectAdressActivity select = openAddresses();
        ShadowActivity.IntentForResult cities = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(AppConstants.RC_CHOOSE_AREA, cities.requestCode);
        CityListActivity cityList = start(CityListActivity.class, cities.intent);
        ListView listView = (ListView) cityList.findViewById(R.id.city_list);
        // Position 1 of the city list holds 上海; the tap on it finishes the list, so its result
        // intent is already set when it is handed to the picker.
        assertEquals("上海", listView.getItemAtPosition(1));
        shadowOf(listView).performItemClick(1);
        assertTrue(cityList.isFinishing());
        // Robolectric does not pass results between activities built by hand, so the city list's
        // result is delivered into the picker here, as the host would.
        shadowOf(select).receiveResult(cities.intent, Activity.RESULT_OK, shadowOf(cityList).getResultIntent());
        assertEquals("上海", text(select, R.id.selected_city));

        // Once a city is set, city_detail opens the in-city place search for result under
        // RC_CHOOSE_CITY_ADDRESS.
        click(select, R.id.city_detail);
        ShadowActivity.IntentForResult places = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(AppConstants.RC_CHOOSE_CITY_ADDRESS, places.requestCode);
        SelectInCityActivity inCity = start(SelectInCityActivity.class, places.intent);
        // typed quickly: the first keystroke's search answers after the second one has gone out
        ((TextView) inCity.findViewById(R.id.searchkey)).setText("晨");
        ((TextView) inCity.findViewById(R.id.searchkey)).setText("晨光");
        // The list is taken before the looper runs; after idle() it must show exactly the one
        // result for 晨光, with nothing left over from the earlier search's late answer.
        RecyclerView found = rows(inCity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.getAdapter().getItemCount());
        // Tapping the first row sets the search screen's result; the picker then closes only after
        // work on the looper, so the test waits for isFinishing.
        found.getChildAt(0).performClick();
        shadowOf(select).receiveResult(places.intent, Activity.RESULT_OK, shadowOf(inCity).getResultIntent());
        AppTestRunner.idleUntil(select::isFinishing);

        assertChosen("上海", "晨光Park公寓");
        // Besides storing the choice, the picker returns it to its caller as text, the street
        // inside KEY_INTENT_ADDRESS and the city inside KEY_INTENT_AREA_DETAIL.
        Intent result = shadowOf(select).getResultIntent();
        assertTrue(result.getStringExtra(AppConstants.KEY_INTENT_ADDRESS).contains("晨光Park公寓"));
        assertTrue(result.getStringExtra(AppConstants.KEY_INTENT_AREA_DETAIL).contains("上海"));
    }

    /**
     * A logged-in customer and area 3 are stored before the picker opens, so it lists the
     * customer's saved addresses, two for this customer at the server, instead of starting the
     * city list.
     */
    @Test
    public void aSavedAddressIsChosenAndTheListReloadsAfterAddingOne() throws Exception {
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, "{\"uuid\":\"a3f1c9e27b5d4088\"}");
        AppFuncs.setCurrentArea(app, AppFuncs.getAreaById(app, 3));
        SelectAdressActivity select = openAddresses();
        RecyclerView saved = rows(select);
        AppTestRunner.idleUntil(() -> saved.getAdapter().getItemCount() == 2);

        // manage_place opens the add-address web page for result; the page is finished without
        // doing anything, and whatever result code and intent it holds are passed back.
        click(select, R.id.manage_place);
        ShadowActivity.IntentForResult add = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(AppConstants.RC_ADD_ADDRESS, add.requestCode);
        WebviewActivity page = start(WebviewActivity.class, add.intent);
        page.finish();
        shadowOf(select).receiveResult(add.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The returned result empties the list at once, and the list then refills from the server,
        // back to two rows.
        assertEquals(0, saved.getAdapter().getItemCount());
        AppTestRunner.idleUntil(() -> saved.getAdapter().getItemCount() == 2);

        // Running the looper lays the rows out so child 1 exists; tapping it closes the picker
        // without further waiting, and the chosen area becomes that address's area, 北京, not the
        // area stored before opening.
        shadowOf(Looper.getMainLooper()).idle();
        saved.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        assertChosen("北京", "海淀区中关村大街1号");
    }

    /**
     * Area 1 is chosen beforehand, so the test shows that locating replaces an existing choice
     * rather than only filling an empty one.
     */
    @Test
    public void locateMeChoosesTheAreaOfTheDevicesPosition() throws Exception {
        AppFuncs.setCurrentArea(app, AppFuncs.getAreaById(app, 1));
        AppTestRunner.placeDevice(app, 23.13, 113.26);
        Address street = new Address(Locale.CHINA);
        street.setLocality("广州市");
        street.setSubLocality("天河区");
        street.setThoroughfare("天河路");
        street.setSubThoroughfare("208号");
        // setFromLocation makes every reverse lookup on this geocoder answer with the one address
        // built above.
        Geocoder geocoder = LocationClient.getGeocoder(app);
        shadowOf(geocoder).setFromLocation(Collections.singletonList(street));

        SelectAdressActivity select = openAddresses();
        click(select, R.id.select_addr_location);
        AppTestRunner.idleUntil(select::isFinishing);
        // Worked example: the street is the sub-locality, thoroughfare and sub-thoroughfare
        // joined, 天河区 + 天河路 + 208号 = 天河区天河路208号; the area is named 广州, while the city keeps the
        // locality, 广州市.
        assertChosen("广州", "天河区天河路208号");
        assertEquals("广州市", app.getCurrentAddress().getCity());
    }
}
