/*
 * Checks that the search screen loads three categories and six regulations, narrows both lists as
 * text is typed, and widens them again when the text is cleared.
 */
package com.dalveren.regulationapp;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Before
    public void serve() throws Exception {
        StandIn.start();
    }

    static String shown(SearchActivity activity, int list, String key) {
        return StandIn.names(((ListView) activity.findViewById(list)).getAdapter(), key);
    }

    @Test
    public void typedTextNarrowsCategoriesAndRegulations() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        StandIn.idle();
        assertEquals("Building;Environment;Traffic;", shown(activity, R.id.category_search_list_id, "Category_Name"));
        assertEquals(6, ((ListView) activity.findViewById(R.id.regulation_search_list_id)).getAdapter().getCount());

        EditText search = activity.findViewById(R.id.search_edit_id);
        // setText fires afterTextChanged at once, so no idle is needed before reading. "IR"
        // matches regardless of case, for example Environment and Air Quality Regulation.
        search.setText("IR");
        assertEquals("Environment;", shown(activity, R.id.category_search_list_id, "Category_Name"));
        assertEquals("Fire Safety Regulation;Air Quality Regulation;", shown(activity, R.id.regulation_search_list_id, "Regulation_Name"));

        search.setText("");
        // An empty text is contained in every name, so all three categories come back.
        assertEquals(3, ((ListView) activity.findViewById(R.id.category_search_list_id)).getAdapter().getCount());
    }
}
