package com.dalveren.regulationapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatagoryActivityTest {
    @Before
    public void serve() throws Exception {
        StandIn.start();
    }

    static String regulations(View row) {
        return StandIn.names(((ListView) row.findViewById(R.id.child_list_view_id)).getAdapter(), "Regulation_Name");
    }

    @Test
    public void eachTappedRowShowsItsOwnRegulations() {
        CatagoryActivity activity = Robolectric.buildActivity(CatagoryActivity.class).setup().get();
        StandIn.idle();
        ListView list = activity.findViewById(R.id.category_list_view_id);
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        StandIn.idle();
        list.performItemClick(list.getChildAt(1), 1, 1);
        StandIn.idle();
        assertEquals("Fire Safety Regulation;Elevator Regulation;", regulations(list.getChildAt(0)));
        assertEquals("Waste Water Regulation;Air Quality Regulation;Noise Control Regulation;", regulations(list.getChildAt(1)));

        activity.findViewById(R.id.category_search_id).performClick();
        assertEquals(SearchActivity.class.getName(), StandIn.nextStarted(activity));
    }
}
