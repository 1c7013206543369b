/*
 * Lists secondary-objective strings, one per TextView row. The row at selectedIndex gets a
 * semibold font and every other row gets the regular font.
 */
package com.et.reader.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.util.Utils;

import java.util.ArrayList;

public class MFSecondaryObjectivesArrayAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private ArrayList<String> objects;
    private final LayoutInflater mInflater;
    private int selectedIndex;

    public MFSecondaryObjectivesArrayAdapter(Context context, ArrayList<String> objects, int selectedIndex) {
        super(context, R.layout.view_textview, R.id.textview, objects);
        mContext = context;
        this.objects = objects;
        this.selectedIndex = selectedIndex;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        super.getView(position, convertView, parent);

        // Recycled rows are reused, and the font is set in both branches so a reused row never
        // keeps the semibold font of a previously selected position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_textview, null);
        }

        TextView textViewText = (TextView) convertView.findViewById(R.id.textview);
        textViewText.setText(objects.get(position));
        textViewText.setGravity(Gravity.LEFT);
        // With selectedIndex 2, only position 2 is semibold; an index outside the list, such as
        // -1, leaves every row regular.
        if (selectedIndex == position) {
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", textViewText);
        } else {
            Utils.setFont(mContext,"HINDVADODARA_REGULAR", textViewText);
        }
        return convertView;
    }


}
