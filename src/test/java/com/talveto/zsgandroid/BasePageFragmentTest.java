/*
 * Hosts a small BasePageFragment subclass in a FragmentActivity and records the order in which its
 * hooks run. On the first add, onCreate runs and then onFirstTimeLaunched; after the activity is
 * recreated, a new instance runs onCreate and then onRestoreState with the bundle its
 * predecessor's onSaveState filled. The JSON set on first launch is the value expected back after
 * the recreate.
 */
package com.talveto.zsgandroid;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.talveto.androidlib.fragments.BasePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The state hooks the cached pages (cart, orders, home) rest on: they run after the subclass's
 * onCreate, first launch without saved state, restore with what was saved.
 */
@RunWith(AppTestRunner.class)
public class BasePageFragmentTest {

    /**
     * Public and static because the fragment manager builds a fresh instance of the class through
     * its no-argument constructor when it restores state.
     */
    public static class CachedPage extends BasePageFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Records whether the base class has already set mContext to the host activity by the
            // time super.onCreate returns.
            calls.add("onCreate with activity " + (mContext instanceof Activity));
        }

        @Override
        protected void onFirstTimeLaunched() {
            calls.add("first launch");
            // The value onSaveState stores and the restored page must report.
            mInstanceJsonData = "{\"cart_info\":[]}";
        }

        @Override
        protected void onSaveState(Bundle outState) {
            outState.putString(KEY_INSTANCE_DATA, mInstanceJsonData);
        }

        @Override
        protected void onRestoreState(Bundle savedInstanceState) {
            calls.add("restore " + savedInstanceState.getString(KEY_INSTANCE_DATA));
        }
    }

    @Test
    public void hooksRunAfterOnCreateAndRestoreWhatWasSaved() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CachedPage page = new CachedPage();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "page").commit();
        // commit() only schedules the add; running it now makes the hooks run before the
        // assertion.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertEquals(Arrays.asList("onCreate with activity true", "first launch"), page.calls);

        // recreate destroys and rebuilds the activity with its saved state; the fragment found by
        // tag is a new instance whose list starts empty, so it shows no first launch.
        controller.recreate();
        CachedPage restored = (CachedPage) controller.get().getSupportFragmentManager().findFragmentByTag("page");
        assertEquals(Arrays.asList("onCreate with activity true", "restore {\"cart_info\":[]}"), restored.calls);
    }
}
