/*
 * Checks that tapping the image on the Last screen starts a view intent for the expected web page.
 * It reads the intent that Robolectric records instead of opening a browser.
 */
package com.dalveren.regulationapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LastTest {
    @Test
    public void tappingTheImageOpensTheMakersPage() {
        Last activity = Robolectric.buildActivity(Last.class).setup().get();
        activity.findViewById(R.id.profile_imagdpe_id).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.appmaker.example/", page.getDataString());
    }
}
