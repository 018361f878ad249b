/*
 * Checks the category screen against the service run by StandIn. It expects three categories, and
 * tapping a row loads that row's regulations into the list inside the row. It also checks that the
 * search control opens SearchActivity and that a reused row view shows the category of its new
 * position.
 */
package com.dalveren.regulationapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatagoryActivityTest {
    @Before
    public void serve() throws Exception {
        StandIn.start();
    }

    /**
     * Looks up R.id.child_list_view_id inside the given row, not in the whole screen, so each
     * row's nested list is read on its own.
     */
    static String regulations(View row) {
        return StandIn.names(((ListView) row.findViewById(R.id.child_list_view_id)).getAdapter(), "Regulation_Name");
    }

    @Test
    public void eachTappedRowShowsItsOwnRegulations() {
        CatagoryActivity activity = Robolectric.buildActivity(CatagoryActivity.class).setup().get();
        // Lets the category load finish and the list lay out its rows, so that getChildAt returns
        // views.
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

    @Test
    public void secondTapBeforeTheFirstLoadedKeepsEachRowsRegulations() {
        ListView list = Robolectric.buildActivity(CatagoryActivity.class).setup().get().findViewById(R.id.category_list_view_id);
        StandIn.idle();
        List<Runnable> loads = new ArrayList<>();
        // Each load's background work is now held in loads instead of run, so both taps happen
        // before either load has fetched anything. Running the loads afterwards, in tap order,
        // checks that each result goes to the row that asked for it.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        loads.forEach(Runnable::run);
        StandIn.idle();
        assertEquals("Fire Safety Regulation;Elevator Regulation;", regulations(list.getChildAt(0)));
        assertEquals("Waste Water Regulation;Air Quality Regulation;Noise Control Regulation;", regulations(list.getChildAt(1)));
    }

    @Test
    public void recycledRowShowsItsNewCategory() {
        ListView list = Robolectric.buildActivity(CatagoryActivity.class).setup().get().findViewById(R.id.category_list_view_id);
        StandIn.idle();
        // Passing row 0's view as convertView for position 1 means the adapter must rebind it;
        // position 1 is Environment in the order Building, Environment, Traffic.
        View row = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals("Environment", ((TextView) row.findViewById(R.id.search_txt_id2)).getText().toString());
    }
}
