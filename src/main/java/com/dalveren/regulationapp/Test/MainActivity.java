/*
 * Shows regulation categories from a web service in an expandable list, and opens a regulation's
 * PDF link when its row is tapped. onCreate calls prepareListData, which starts CategoryAsynTask
 * only when CheckNet reports a connection. The task shows a progress dialog, then fetches and
 * parses the category JSON off the UI thread into groupItem and childItem and into the static id
 * and PDF lists. It then builds a NewAdapter and dismisses the dialog. The child click listener
 * depends on pdf_url being filled in the same group and child order as the adapter's lists, and
 * the search icon opens SearchActivity.
 */
package com.dalveren.regulationapp.Test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalveren.regulationapp.InternetCheck.CheckNet;
import com.dalveren.regulationapp.R;
import com.dalveren.regulationapp.SearchActivity;
import com.dalveren.regulationapp.response.ServiceHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    ExpandableListView expandableList;
    NewAdapter mNewAdapter;
    /**
     * Holds group titles, one per category in server order; childItem holds the matching
     * ArrayList<String> of regulation names at the same index, which is the shape handed to
     * NewAdapter.
     */
    ArrayList<String> groupItem = new ArrayList<String>();
    ArrayList<Object> childItem = new ArrayList<Object>();
    ProgressDialog progressDialog;
    /**
     * Holds every regulation of every category as a map with keys id_chil and name; the whole list
     * is added once to arrayList_child_test_main after a load.
     */
    ArrayList<HashMap<String, String>> arrayList_child_test = new ArrayList<HashMap<String, String>>();
    ArrayList<ArrayList<HashMap<String, String>>> arrayList_child_test_main = new ArrayList<ArrayList<HashMap<String, String>>>();
    /**
     * One inner list per category, in groupItem order, with inner index equal to child position.
     * Being static, they are shared with other classes; each category load refills them.
     */
    String name;
    /**
     * CategoryAsynTask fills this with Regulation_Id values; pdf_url holds the Regulation_Pdf_Url
     * values at the same two indexes.
     */
    public static ArrayList<ArrayList<String>> id_array_list = new ArrayList<ArrayList<String>>();
    public static ArrayList<ArrayList<String>> pdf_url  = new ArrayList<ArrayList<String>>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        expandableList = findViewById(R.id.lvExp);
        prepareListData();
        ImageView search_img_id=findViewById(R.id.search_img_id);
        search_img_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MainActivity.this,SearchActivity.class);
                startActivity(i);
            }
        });

        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets ExpandableListView do its default expand or collapse on a
                // header tap.
                return false;
            }
        });

        // This listener will called used when user expand the list
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // This listener will called used when user collapse the list
        expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // setOnChildClickListener listener for child row click
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Log.d("childClick", "tester");
                Toast.makeText(getApplicationContext(), ""+childPosition+"Clicked",Toast.LENGTH_SHORT).show();
                // groupPosition and childPosition index pdf_url directly, so this relies on the
                // adapter showing groups and children in the order the load built them. For
                // example, the third regulation of the second category opens pdf_url.get(1).get(2)
                // in whatever app handles the link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pdf_url.get(groupPosition).get(childPosition))));
                // Returning false reports the click as not consumed.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // closed with the screen, so that a task ending later finds it already dismissed
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    // Setting headers and childs to expandable listview
    private void prepareListData() {
        // Without a connection no task runs, so the list gets no adapter and only the toast is
        // shown.
        if (CheckNet.IsInternet(MainActivity.this)) {
            new CategoryAsynTask().execute();
        }else {
            Toast.makeText(getApplicationContext(),"Plz connect Internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pairs with setChildGroupData, whose four child lists line up with these four titles by
     * index.
     */
    public void setGroupData() {
        groupItem.add("TechNology");
        groupItem.add("Mobile");
        groupItem.add("Manufacturer");
        groupItem.add("Extras");


    }

    /**
     * Each block adds one four-item list to childItem, in the same order as the titles in
     * setGroupData.
     */
    public void setChildGroupData() {
        /**
         * Add Data For TechNology
         */
        ArrayList<String> child = new ArrayList<String>();
        child.add("Java");
        child.add("Drupal");
        child.add(".Net Framework");
        child.add("PHP");
        childItem.add(child);

        /**
         * Add Data For Mobile
         */
        child = new ArrayList<String>();
        child.add("Android");
        child.add("Window Mobile");
        child.add("iPHone");
        child.add("Blackberry");
        childItem.add(child);

        /**
         * Add Data For Manufacturer
         */
        child = new ArrayList<String>();
        child.add("HTC");
        child.add("Apple");
        child.add("Samsung");
        child.add("Nokia");
        childItem.add(child);
        /**
         * Add Data For Extras
         */
        child = new ArrayList<String>();
        child.add("Contact Us");
        child.add("About Us");
        child.add("Location");
        child.add("Root Cause");
        childItem.add(child);
    }

    /**
     * Fetches the full regulation list and appends each Regulation_Name to childItem as its own
     * one-item list; nothing is added to groupItem here.
     */
    public class Allregulation extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            ServiceHandler httpHandler = new ServiceHandler();
            String regulation_str = httpHandler
                    .makeServiceCall(
                            "http://203.0.113.10/work/codeigniter/regulation/webservices/Api/regulation_list",
                            ServiceHandler.GET);
            Log.d("category_str", "" + regulation_str);

            try {

                JSONObject json_all_regulation = new JSONObject(
                        regulation_str);
                String json_all_regulation_status = json_all_regulation
                        .getString("status");
                // Only a status of "1" is read further; any other status leaves childItem
                // unchanged.
                if (json_all_regulation_status.equals("1")) {
                    JSONArray json_all_regulation_result = json_all_regulation
                            .getJSONArray("result");
                    for (int i = 0; i < json_all_regulation_result.length(); i++) {
                        JSONObject regulation_json = json_all_regulation_result.getJSONObject(i);
                        String Regulation_Name = regulation_json.getString("Regulation_Name");

                        ArrayList<String> child = new ArrayList<String>();
                        child.add(Regulation_Name);
                        childItem.add(child);

                    } Log.d("childItem",""+ childItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();


        }
    }

    /**
     * doInBackground writes to the activity's lists, and the adapter is only created in
     * onPostExecute, after the parsing has finished.
     */
    public class CategoryAsynTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setTitle("Please wait...");
            // The dialog stays up until onPostExecute or onDestroy dismisses it, and taps outside
            // it do not close it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // a new load replaces the lists of an earlier one, so index i stays this load's group i
            pdf_url.clear();
            id_array_list.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ServiceHandler httpHandler = new ServiceHandler();
            String category_str = httpHandler
                    .makeServiceCall(
                            "http://203.0.113.10/work/codeigniter/regulation/webservices/Api/regulation_category_list1",
                            ServiceHandler.GET);
            Log.d("category_str", "" + category_str);

            try {
                JSONObject json_category = new JSONObject(category_str);
                String json_category_status = json_category.getString("status");
                // result is read as text and parsed again, so the response may give it either as a
                // nested object or as a string holding one. It is parsed before status is checked,
                // so a result that is not an object ends in the catch even when status is not "1".
                String json_category_result_str = json_category.getString("result");
                JSONObject json_category_result = new JSONObject(json_category_result_str);
                if (json_category_status.equals("1")) {
                    JSONArray category_array = json_category_result
                            .getJSONArray("category");
                    Log.d("tester1",""+category_array.length());
                    // For each category, three parallel lists are built (names, ids and PDF URLs),
                    // with regulation j at index j in each.
                    for (int i = 0; i < category_array.length(); i++) {
                        JSONObject category_json = category_array
                                .getJSONObject(i);

                        String Category_Name = category_json
                                .getString("Category_Name");

                        JSONArray regulation_array = category_json
                                .getJSONArray("regulation");
                        ArrayList<String> child = new ArrayList<String>();
                        ArrayList<String> child_id = new ArrayList<String>();
                        ArrayList<String> pdf_arraylist = new ArrayList<String>();
                        // Regulation_Id, Regulation_Name and Regulation_Pdf_Url are all required;
                        // a regulation missing any one of them throws and stops the whole parse.
                        for (int j = 0; j < regulation_array.length(); j++) {
                            JSONObject regulation_json=regulation_array.getJSONObject(j);
                            HashMap<String, String> hashMap_child = new HashMap<String, String>();
                            String chil_id = regulation_json.getString("Regulation_Id");
                            String name_child = regulation_json.getString("Regulation_Name");
                            String pdf_str = regulation_json.getString("Regulation_Pdf_Url");
                            hashMap_child.put("id_chil", chil_id);
                            hashMap_child.put("name", name_child);
                            arrayList_child_test.add(hashMap_child);
                            child_id.add(chil_id);
                            pdf_arraylist.add(pdf_str);
                            child.add(name_child);
                        }
                        // All four lists receive their entry for category i together, so index i
                        // names the same category in each; a category with an empty regulation
                        // array still gets a group and empty child lists.
                        MainActivity.pdf_url.add(pdf_arraylist);
                        id_array_list.add(child_id);
                        childItem.add(child);
                        groupItem.add(Category_Name);
                    }

                    // Added once after the loop, so arrayList_child_test_main holds a single list
                    // spanning all categories.
                    arrayList_child_test_main.add(arrayList_child_test);
                    Log.d("groupItem",""+ groupItem);
                    Log.d("childItem",""+ childItem);
                    Log.d("arrayList_child_test",""+ arrayList_child_test_main);
                    Log.d("id_array_list",""+ id_array_list);
                }
            } catch (JSONException e) {
                // On a parse error, categories already appended stay in the lists, and
                // onPostExecute still shows them.
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This runs on the UI thread, so the list is set up here rather than in
            // doInBackground; NewAdapter is built from groupItem and childItem as doInBackground
            // left them.
            mNewAdapter = new NewAdapter(MainActivity.this, groupItem, childItem);
            // setting list adapter
            expandableList.setAdapter(mNewAdapter);
            progressDialog.dismiss();
        }
    }
}
