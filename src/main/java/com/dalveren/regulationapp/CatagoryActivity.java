/*
 * Shows a scrollable list of regulation categories fetched from the web service and, when a
 * category row is tapped, loads that category's regulation names into a list nested inside the
 * tapped row. onCreate starts CategoryAsynTask, which fills arrayList_category off the main thread
 * and then hands it to TestCategoryAdapter. A tap copies the category name, the row's inner
 * ListView and a fresh list into the activity fields. ChildDataAsynTask snapshots those fields
 * when it is constructed, posts the name and binds a ChildAdapter to that row. The shared
 * ProgressDialog field is created by the category task and closed either by that task or by
 * onDestroy.
 */
package com.dalveren.regulationapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveren.regulationapp.InternetCheck.CheckNet;
import com.dalveren.regulationapp.response.ServiceHandler;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatagoryActivity extends AppCompatActivity {
    ScrollView scrollView;
    ListView category_list_view,child_list_view;
    TestCategoryAdapter categoryAdapter;
    ChildAdapter childAdapter;
    /**
     * Replaced before each child task is built, so names from an earlier tap are appended to that
     * tap's list and never to a later one.
     */
    ArrayList<HashMap<String,String>> childItem = new ArrayList<>();
    /**
     * Filled only by CategoryAsynTask and wrapped directly by TestCategoryAdapter, so a position
     * in the category list is also an index into this list.
     */
    ArrayList<HashMap<String,String>> arrayList_category = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * header_name_str holds the last tapped category name; Regulation_Name is overwritten for each
     * parsed item and ends up holding the last regulation name of the latest response.
     */
    String header_name_str,Regulation_Name;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catogory);
        scrollView=findViewById(R.id.scrollView);

        TextView textView = findViewById(R.id.category_search_id);
        category_list_view=findViewById(R.id.category_list_view_id);

        // Both calls move the scroll view to its top edge when the screen opens.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        scrollView.smoothScrollTo(0,0);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CatagoryActivity.this,SearchActivity.class);
                startActivity(i);
            }
        });

        // Without a connection only a toast is shown and no task runs, so the category list stays
        // empty until the activity is opened again.
        if (CheckNet.IsInternet(this))
        {
            new CategoryAsynTask().execute();
        }
        else {
            Toast.makeText(getApplicationContext(),"Please connect to Internet",Toast.LENGTH_LONG).show();
        }

        category_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into arrayList_category because the adapter is built
                // on that same list.
                HashMap<String,String> hashMap_list = arrayList_category.get(position);
                header_name_str = hashMap_list.get("Category_Name");
                Log.d("child_data",""+header_name_str);
                // Looked up inside the tapped row's view, so the results land under that row
                // rather than in a view of the activity layout.
                child_list_view = view.findViewById(R.id.child_list_view_id);
                childItem = new ArrayList<>();
                // The three fields above must be set before this constructor runs, because the
                // task copies them in its field initializers; a second tap while the first request
                // is pending starts a second task with its own name, row and list.
                new ChildDataAsynTask().execute();

            }
        });

    }

    @Override
    protected void onDestroy() {
        // closed with the screen, so that a task ending later finds it already dismissed
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    public class CategoryAsynTask extends AsyncTask<Void,Void,Void>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CatagoryActivity.this);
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
            categoryAdapter = new TestCategoryAdapter(CatagoryActivity.this,arrayList_category);
            category_list_view.setAdapter(categoryAdapter);
            progressDialog.dismiss();
        }
    }

    /**
     * Adapter for category rows; each row shows a name from the list and carries an inner ListView
     * for that category's regulations.
     */
    public class TestCategoryAdapter extends ArrayAdapter<HashMap<String,String>>
    {
        private Context mContext;
        ArrayList<HashMap<String,String>> txt_search;
        public TestCategoryAdapter(Context context,ArrayList<HashMap<String,String>> txt_search)
        {
            super(context,R.layout.search_txt_row2,txt_search);
            this.mContext = context;
            this.txt_search= txt_search;
            Log.d("rowdebug","ch"+txt_search);

        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Log.d("rowdebug","ch");
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = convertView;
            Log.d("rowdebug2","ch");

            if (view == null) {
                Log.d("rowdebug3","ch");
                view = li.inflate(R.layout.search_txt_row2, parent, false);

                // each category row holds its own child list, filled once its regulations are loaded
                ListView child_list_view = view.findViewById(R.id.child_list_view_id);
                child_list_view.setAdapter(childAdapter);
                categoryAdapter.notifyDataSetChanged();
            }
            TextView txtSearch2 = view.findViewById(R.id.search_txt_id2);

            HashMap<String,String> hashMap_search = txt_search.get(position);
            if (hashMap_search !=null)
            {
                String Category_Name=hashMap_search.get("Category_Name");
                txtSearch2.setText(Category_Name);

            }
            return view;

        }
    }

    /**
     * Posts the tapped category name and fills the task's own list with the regulation names
     * returned; unlike the category task it shows no progress dialog.
     */
    public class ChildDataAsynTask extends  AsyncTask<Void,Void,Void>
    {
        // the tapped category, its row's list and a list of its own, kept from the tap on
        String header_name_str = CatagoryActivity.this.header_name_str;
        ListView child_list_view = CatagoryActivity.this.child_list_view;
        ArrayList<HashMap<String,String>> childItem = CatagoryActivity.this.childItem;

        @Override
        protected Void doInBackground(Void... params) {
            ServiceHandler serviceHandler = new ServiceHandler();
            List<NameValuePair> nameValuePairList = new ArrayList<>();
            nameValuePairList.add(new BasicNameValuePair("Category_Name",header_name_str));
            String regulation_str = serviceHandler.makeServiceCall("http://203.0.113.10/work/codeigniter/regulation/webservices/Api/reg_list_cat",ServiceHandler.POST,nameValuePairList);
            Log.d("category_str",""+regulation_str);
            try {
                JSONObject jsonObject = new JSONObject(regulation_str);
                String status_str = jsonObject.getString("status");
                if (status_str.equals("1"))
                {
                    JSONArray result_arr = jsonObject.getJSONArray("result");
                    for (int i=0;i<result_arr.length();i++)
                    {
                        JSONObject jsonObject1 = result_arr.getJSONObject(i);
                        HashMap<String,String> hashMap = new HashMap<>();
                        Regulation_Name = jsonObject1.getString("Regulation_Name");
                        hashMap.put("Regulation_Name",Regulation_Name);
                        childItem.add(hashMap);


                    }
                    Log.d("childItem2",""+childItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ChildAdapter childAdapter = new ChildAdapter(CatagoryActivity.this,childItem);
            categoryAdapter.notifyDataSetChanged();
            child_list_view.setAdapter(childAdapter);

        }
    }
    /**
     * Adapter for regulation names, with one search_txt_row per entry.
     */
    public class ChildAdapter extends ArrayAdapter<HashMap<String,String>>
    {
        private Context mContext;
        ArrayList<HashMap<String,String>> category_search;
        public ChildAdapter(Context context,ArrayList<HashMap<String,String>> category_search)
        {
            super(context,R.layout.search_txt_row,category_search);
            this.mContext = context;
            this.category_search = category_search;
            Log.d("chk",""+category_search);
        }
        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Log.d("chk2",""+category_search);
            View view = li.inflate(R.layout.search_txt_row,parent,false);
            Log.d("chk3",""+category_search);
            TextView txtSearch = view.findViewById(R.id.search_txt_id);
            HashMap<String,String> hashMap_search = category_search.get(position);
            if (hashMap_search !=null)
            {
                Log.d("chk4",""+category_search);
                String Regulation_Name=hashMap_search.get("Regulation_Name");
                txtSearch.setText(Regulation_Name);

            }
            return view;

        }
    }
}
