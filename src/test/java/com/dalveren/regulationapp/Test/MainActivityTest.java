/*
 * Robolectric tests of MainActivity's category list. Each test first calls StandIn.start, then
 * builds the activity and waits on StandIn.idle before reading the ExpandableListView adapter. The
 * first test checks the groups and children, the PDF viewer intent sent on a child click, and the
 * search icon's start of SearchActivity. The second test sends the connection to a port with no
 * listener and checks that the list stays empty and no dialog is left showing.
 */
package com.dalveren.regulationapp.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dalveren.regulationapp.R;
import com.dalveren.regulationapp.SearchActivity;
import com.dalveren.regulationapp.StandIn;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void serve() throws Exception {
        StandIn.start();
    }

    /**
     * setup() takes the activity through create, start and resume, and StandIn.idle runs only
     * after that, before any test reads the list; both tests depend on this order.
     */
    static MainActivity browse() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idle();
        return activity;
    }

    @Test
    public void showsCategoriesWithRegulationsAndOpensTappedPdf() {
        MainActivity activity = browse();
        ExpandableListView list = activity.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals("Environment", adapter.getGroup(1));
        assertEquals(3, adapter.getChildrenCount(1));
        assertEquals("Air Quality Regulation", adapter.getChild(1, 1));

        // Expanding is needed because the children of a collapsed group have no flat positions, so
        // without it the click below would not land on a regulation.
        assertTrue(list.expandGroup(1));
        // flat positions: 0 Building, 1 Environment, 2 and 3 its first two regulations
        list.performItemClick(null, 3, 0);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://203.0.113.10/work/codeigniter/regulation/uploads/air_quality.pdf", viewer.getDataString());

        activity.findViewById(R.id.search_img_id).performClick();
        assertEquals(SearchActivity.class.getName(), StandIn.nextStarted(activity));
    }

    @Test
    public void serviceOutOfReachLeavesListEmpty() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free port, and closing it at once leaves a port with nothing
        // listening, so connections sent there should be refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        try {
            MainActivity activity = browse();
            assertEquals(0, ((ExpandableListView) activity.findViewById(R.id.lvExp)).getExpandableListAdapter().getGroupCount());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
