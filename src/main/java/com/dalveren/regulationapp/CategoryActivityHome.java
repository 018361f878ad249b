/*
 * Loads the regulation category list from the web service once, when the screen opens, and shows
 * it through CategoryAdapterHome in a single ListView. CategoryAsynTaskHome shows a progress
 * dialog and parses the response off the main thread into arrayList_category and groupItem. It
 * then sets the adapter and closes the dialog; onDestroy closes the dialog if the screen goes away
 * first.
 */
package com.dalveren.regulationapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.dalveren.regulationapp.HomeTest.CategoryAdapterHome;
import com.dalveren.regulationapp.InternetCheck.CheckNet;
import com.dalveren.regulationapp.response.ServiceHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivityHome extends AppCompatActivity {
    ListView list_view_;
    /**
     * Filled alongside arrayList_category, so index i here holds the same Category_Name as the map
     * at index i there.
     */
    ArrayList<String> groupItem = new ArrayList<>();
    ArrayList<Object> childItem = new ArrayList<>();
    ProgressDialog progressDialog;
    ArrayList<HashMap<String,String>> arrayList_category = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catogory_home);
        list_view_ = findViewById(R.id.list_view_home);

        // When offline only a toast is shown, and the list is never given an adapter.
        if (CheckNet.IsInternet(this))
        {
            new CategoryAsynTaskHome().execute();
        }
        else {
            Toast.makeText(getApplicationContext(),"Please connect to Internet",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        // closed with the screen, so that a task ending later finds it already dismissed
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    public class CategoryAsynTaskHome extends AsyncTask<Void,Void,Void>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CategoryActivityHome.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ServiceHandler serviceHandler = new ServiceHandler();
            String category_str = serviceHandler.makeServiceCall("http://203.0.113.10/work/codeigniter/regulation/webservices/Api/regulation_category_list",ServiceHandler.GET);
            Log.d("category_str",""+category_str);
            try {
                JSONObject jsonObject = new JSONObject(category_str);
                String status_str = jsonObject.getString("status");
                if (status_str.equals("1"))
                {
                    JSONArray result_arr = jsonObject.getJSONArray("result");
                    for (int i=0;i<result_arr.length();i++)
                    {
                        JSONObject jsonObject1 = result_arr.getJSONObject(i);
                        HashMap<String,String> hashMap = new HashMap<>();
                        String Category_Id = jsonObject1.getString("Category_Id");
                        String Category_Name = jsonObject1.getString("Category_Name");
                        hashMap.put("Category_Id",Category_Id);
                        hashMap.put("Category_Name",Category_Name);
                        arrayList_category.add(hashMap);
                        groupItem.add(Category_Name);

                    }
                    Log.d("arrayList_category",""+arrayList_category);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            CategoryAdapterHome categoryAdapter = new CategoryAdapterHome(CategoryActivityHome.this,arrayList_category);
            list_view_.setAdapter(categoryAdapter);
            progressDialog.dismiss();
        }
    }
}
