/*
 * Shows category maps in the alternate row layout search_txt_row2, writing each Category_Name into
 * search_txt_id2. It follows the same inflate-then-bind flow as the other map adapters, reading
 * entries from txt_search by position.
 */
package com.dalveren.regulationapp.HomeTest;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalveren.regulationapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapterHome extends
        ArrayAdapter<HashMap<String, String>> {
    private Context mContext;
    ArrayList<HashMap<String, String>> txt_search;

    public CategoryAdapterHome( Context context,
            ArrayList<HashMap<String, String>> txt_search2) {
        super(context, R.layout.search_txt_row2, txt_search2);
        this.mContext = context;
        this.txt_search = txt_search2;
        Log.d("homeAdapter","ch"+txt_search2);
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        Log.d("homeAdapter","ch");
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = convertView;
        Log.d("homeAdapter2","ch");
        // A non-null convertView is a row previously returned here, so it already contains
        // search_txt_id2 and is only rebound.
        if (row == null) {
            Log.d("homeAdapter3","ch");
            row = inflater.inflate(R.layout.search_txt_row2, parent, false);
        }
        // bind on every call so recycled rows show the current item
        TextView mTextView = row.findViewById(R.id.search_txt_id2);

        HashMap<String, String> map = txt_search.get(position);
        // A null map leaves the text view as it was, so no binding happens for that position.
        if (map != null) {
            mTextView.setText(map.get("Category_Name"));
        }
        return row;

    }

}
