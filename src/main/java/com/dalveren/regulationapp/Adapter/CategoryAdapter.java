/*
 * Binds a list of category maps to rows of search_txt_row, showing each map's Category_Name in
 * search_txt_id. getView takes the map at the row's position from category_search, which is the
 * same list also passed to ArrayAdapter, and reuses a recycled row when the list view supplies
 * one.
 */
package com.dalveren.regulationapp.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalveren.regulationapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter extends
        ArrayAdapter<HashMap<String, String>> {
    private Context mContext;
    ArrayList<HashMap<String, String>> category_search;

    public CategoryAdapter( Context context,
            ArrayList<HashMap<String, String>> category_search2) {
        super(context, R.layout.search_txt_row , category_search2);
        this.mContext = context;
        this.category_search = category_search2;
        Log.d("chk",""+category_search2);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = convertView;
        Log.d("chk2",""+category_search);
        // A non-null convertView is a recycled row of this same layout, so inflation happens only
        // for new rows; inflating with attach set to false leaves adding the row to the list view
        // itself.
        if (row == null) {
            row = inflater.inflate(R.layout.search_txt_row, parent, false);
            Log.d("chk3",""+category_search);
        }
        // bind on every call so recycled rows show the current item
        TextView mTextView = row.findViewById(R.id.search_txt_id);
        HashMap<String, String> map = category_search.get(position);
        // A null entry skips binding, and the text view keeps its inflated or previously bound
        // text.
        if (map != null) {
            Log.d("chk4",""+category_search);
            mTextView.setText(map.get("Category_Name"));
        }
        return row;

    }

}
