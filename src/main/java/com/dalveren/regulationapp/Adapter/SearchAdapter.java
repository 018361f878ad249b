/*
 * Binds regulation maps to search_txt_row rows, putting each map's Regulation_Name into
 * search_txt_id. getView looks the map up in txt_search by position and reuses a recycled row when
 * one is given.
 */
package com.dalveren.regulationapp.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalveren.regulationapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchAdapter extends
        ArrayAdapter<HashMap<String, String>>  {
    private Context mContext;
    ArrayList<HashMap<String, String>> txt_search;

    public SearchAdapter( Context context,
            ArrayList<HashMap<String, String>> txt_search2) {
        super(context, R.layout.search_txt_row , txt_search2);
        this.mContext = context;
        this.txt_search = txt_search2;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = convertView;
        // Only a null convertView is inflated; passing attach as false leaves it to the list view
        // to add the row.
        if (row == null) {
            row = inflater.inflate(R.layout.search_txt_row, parent, false);
        }
        // bind on every call so recycled rows show the current item
        TextView mTextView = row.findViewById(R.id.search_txt_id);
        HashMap<String, String> map = txt_search.get(position);
        // When the entry is null the row is returned unbound, showing whatever text it already
        // had.
        if (map != null) {
            mTextView.setText(map.get("Regulation_Name"));
        }
        return row;

    }

}
