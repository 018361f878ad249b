/*
 * Checks that the home category screen, once its load has run, lays out one row per category from
 * the service, three in all, with Traffic third.
 */
package com.dalveren.regulationapp;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityHomeTest {
    @Before
    public void serve() throws Exception {
        StandIn.start();
    }

    @Test
    public void listsTheCategories() {
        CategoryActivityHome activity = Robolectric.buildActivity(CategoryActivityHome.class).setup().get();
        StandIn.idle();
        ListView list = activity.findViewById(R.id.list_view_home);
        // getChildCount counts only rows that have been laid out, which needs the idle above.
        assertEquals(3, list.getChildCount());
        assertEquals("Traffic", ((TextView) list.getChildAt(2).findViewById(R.id.search_txt_id2)).getText().toString());
    }
}
