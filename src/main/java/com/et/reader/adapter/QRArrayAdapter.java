/*
 * Lists string options in TextView rows using the regular font, and shows in bold the row whose
 * text matches selectedValue, ignoring case.
 */
package com.et.reader.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.util.Utils;

import java.util.ArrayList;

public class QRArrayAdapter extends ArrayAdapter {

    private Context mContext;
    private ArrayList<String> objects;
    private final LayoutInflater mInflater;
    private String selectedValue;

    public QRArrayAdapter(Context context, ArrayList<String> objects, String selectedValue) {
        // A raw ArrayAdapter; rows come from objects, the same list that is passed to the
        // superclass.
        super(context, R.layout.view_textview, R.id.textview, objects);
        mContext = context;
        this.objects = objects;
        this.selectedValue = selectedValue;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        super.getView(position, convertView, parent);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_textview, null);
        }

        TextView textViewText = (TextView) convertView.findViewById(R.id.textview);
        String value = objects.get(position);
        textViewText.setText(value);
        textViewText.setGravity(Gravity.LEFT);
        Utils.setFont(mContext,"HINDVADODARA_REGULAR", textViewText);
        // The match ignores case, so a selectedValue of "daily" bolds a row reading "Daily", and a
        // null selectedValue bolds no row. Both branches set the style, so recycled rows drop
        // bold.
        if (value.equalsIgnoreCase(selectedValue)) {
            textViewText.setTypeface(null, Typeface.BOLD);
        } else {
            textViewText.setTypeface(null, Typeface.NORMAL);
        }
        return convertView;
    }


}
