/*
 * Checks that every screen that loads data on start, when built with no network, shows its connect
 * message and starts no load. No service is started, since no call should be made.
 */
package com.dalveren.regulationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dalveren.regulationapp.Test.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoConnectionTest {
    @Test
    public void eachLoadingScreenSaysSoAndLoadsNothing() {
        // Done before any screen is built, because each toast is read straight after setup, while
        // the screen is being built.
        StandIn.disconnect();
        Object[][] screens = {
                {MainActivity.class, "Plz connect Internet"},
                {CatagoryActivity.class, "Please connect to Internet"},
                {CategoryActivityHome.class, "Please connect to Internet"},
                {SearchActivity.class, "Please connect to Internet"},
        };
        for (Object[] screen : screens) {
            // The table holds Objects, so getting the class back needs this unchecked cast.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activity = (Class<? extends Activity>) screen[0];
            Robolectric.buildActivity(activity).setup();
            assertEquals(screen[1], ShadowToast.getTextOfLatestToast());
        }
        // each load shows a progress dialog first: none was shown
        assertNull(ShadowDialog.getLatestDialog());
    }
}
