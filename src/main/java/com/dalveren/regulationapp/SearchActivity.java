/*
 * Loads every category name and regulation name from the web service once, then shows in two lists
 * the names that contain the search text. onCreate binds each adapter to its shown list and runs
 * filter() on every text change. It starts SearchAsynTask only if a network is connected. The task
 * fills the two full lists off the main thread, one call after the other, and then runs filter()
 * on the main thread so the results appear. filter() rebuilds both shown lists from the full ones
 * and tells both adapters to redraw.
 */
package com.dalveren.regulationapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.dalveren.regulationapp.Adapter.CategoryAdapter;
import com.dalveren.regulationapp.Adapter.SearchAdapter;
import com.dalveren.regulationapp.InternetCheck.CheckNet;
import com.dalveren.regulationapp.response.ServiceHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the categories and the regulations: the lists show the entries whose name contains
 * the typed text, ignoring case. The adapters read the lists they were given, so those lists are
 * narrowed in place.
 */
public class SearchActivity extends AppCompatActivity {
    EditText search_edittxt;
    ListView category_list_view, regulation_list_view;
    CategoryAdapter categoryAdapter;
    SearchAdapter searchAdapter;
    /**
     * The full lists are filled only by load() in the background task and are never narrowed;
     * filter() uses them as its source.
     */
    ArrayList<HashMap<String,String>> arrayList_category = new ArrayList<>();
    ArrayList<HashMap<String,String>> arrayList_regulation = new ArrayList<>();
    /**
     * Replacing either list with a new one would leave its adapter on the old list, so narrow()
     * clears and refills them instead.
     */
    ArrayList<HashMap<String,String>> category_search = new ArrayList<>();
    ArrayList<HashMap<String,String>> regulation_search = new ArrayList<>();
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        search_edittxt = findViewById(R.id.search_edit_id);
        category_list_view = findViewById(R.id.category_search_list_id);
        regulation_list_view = findViewById(R.id.regulation_search_list_id);
        categoryAdapter = new CategoryAdapter(this, category_search);
        searchAdapter = new SearchAdapter(this, regulation_search);
        category_list_view.setAdapter(categoryAdapter);
        regulation_list_view.setAdapter(searchAdapter);

        search_edittxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText from code; until the task has finished
                // the full lists are empty, so both shown lists stay empty.
                filter();
            }
        });

        if (CheckNet.IsInternet(this))
        {
            new SearchAsynTask().execute();
        }
        else {
            Toast.makeText(getApplicationContext(),"Please connect to Internet",Toast.LENGTH_LONG).show();
        }
    }

    void filter() {
        // Both sides are lower-cased with Locale.ROOT, so the match does not depend on the
        // device's language. Typing "IR" gives "ir", which matches Environment, Fire Safety
        // Regulation and Air Quality Regulation.
        String text = search_edittxt.getText().toString().toLowerCase(Locale.ROOT);
        narrow(arrayList_category, category_search, "Category_Name", text);
        narrow(arrayList_regulation, regulation_search, "Regulation_Name", text);
        categoryAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    static void narrow(ArrayList<HashMap<String,String>> all, ArrayList<HashMap<String,String>> shown, String key, String text) {
        // Clearing first makes every call a full rebuild, so deleting letters widens the list
        // again. An empty text is contained in every name and brings back all entries.
        shown.clear();
        for (HashMap<String,String> hashMap : all) {
            // Every map in the full lists has this key, since load() puts it into each map it
            // adds.
            if (hashMap.get(key).toLowerCase(Locale.ROOT).contains(text)) {
                shown.add(hashMap);
            }
        }
    }

    /** Adds each entry of a call's result array, by the name that the adapter shows. */
    static void load(String call, ArrayList<HashMap<String,String>> list, String key) {
        // Called from doInBackground, so the blocking call below does not hold up the main thread.
        ServiceHandler serviceHandler = new ServiceHandler();
        // A failed call gives an empty body, which the JSON parse below rejects, leaving the list
        // as it was.
        String response_str = serviceHandler.makeServiceCall("http://203.0.113.10/work/codeigniter/regulation/webservices/Api/"+call,ServiceHandler.GET);
        Log.d("category_str",""+response_str);
        try {
            JSONObject jsonObject = new JSONObject(response_str);
            // Any status other than the string "1" adds nothing.
            if (jsonObject.getString("status").equals("1"))
            {
                JSONArray result_arr = jsonObject.getJSONArray("result");
                for (int i=0;i<result_arr.length();i++)
                {
                    JSONObject jsonObject1 = result_arr.getJSONObject(i);
                    HashMap<String,String> hashMap = new HashMap<>();
                    // Only the one named field is kept. A result without it throws; entries added
                    // before it stay in the list and the rest are skipped.
                    hashMap.put(key, jsonObject1.getString(key));
                    list.add(hashMap);
                }
            }
        } catch (JSONException e) {
            // Errors are only logged, so the screen then shows fewer entries or none, with no
            // message.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // closed with the screen, so that a task ending later finds it already dismissed
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    public class SearchAsynTask extends AsyncTask<Void,Void,Void>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SearchActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The two calls run one after the other on the same background thread. A failure in
            // the first does not stop the second, since load() catches its own errors.
            load("regulation_category_list", arrayList_category, "Category_Name");
            load("regulation_list", arrayList_regulation, "Regulation_Name");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This first filter() fills the shown lists. With no text typed it shows every loaded
            // entry, for example 3 categories and 6 regulations in SearchActivityTest.
            filter();
            progressDialog.dismiss();
        }
    }
}
