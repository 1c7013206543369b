/*
 * Supplies autocomplete suggestions from a list of SearchObject rather than from ArrayAdapter's
 * own storage. Count and items come from mSearchItems, and each item's text is the object's name.
 * Rows are drawn upper-cased, except the literal "No Matches Found" entry, which is shown as
 * written.
 */
package com.et.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.portfolio.SearchObject;

import java.util.ArrayList;

public class AutoCompleteTextViewAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private ArrayList<SearchObject> mSearchItems;

    public AutoCompleteTextViewAdapter(Context context, int resource, ArrayList<SearchObject> searchData) {
        // No backing list is passed to ArrayAdapter; getCount and getItem supply the data instead.
        super(context, resource);
        mContext = context;
        mSearchItems = searchData;
    }

    /**
     * Only swaps the reference; the next getCount or getView reads the new list.
     */
    public void setSearchItems(ArrayList<SearchObject> arrListActionBarData) {
        mSearchItems = arrListActionBarData;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        if (mSearchItems != null) {
            return mSearchItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public String getItem(int position) {
        return mSearchItems.get(position).getName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        if (mView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            mView = inflater.inflate(R.layout.actionbar_spinner_item, parent, false);
        }
        // Compared ignoring case, so "no matches found" is shown as "No Matches Found"; any other
        // name, such as "abc", appears as "ABC".
        if ("No Matches Found".equalsIgnoreCase(mSearchItems.get(position).getName())) {
            ((TextView) mView.findViewById(R.id.action_tv_spinner)).setText("No Matches Found");
        }else {
            ((TextView) mView.findViewById(R.id.action_tv_spinner)).setText(mSearchItems.get(position).getName().toUpperCase());
        }
        return mView;
    }
}
