/*
 * Shows one image per item in a grid and returns the items' names and image URLs as lists in the
 * same order, so index i of each list belongs to the same item. getView loads each cell through
 * Picasso from whatever imageOf returns, which subclasses override to show another field.
 * setGridData replaces the list the grid reads.
 */
package com.telrania.dslrblur.afterEffect;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.telrania.dslrblur.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of the frame, bokeh or light items a download screen offers. Download saves all of them,
 * so the lists below cover every item in grid order.
 */
public class AfterEffectGridViewAdapter<T extends AfterEffectPojo> extends ArrayAdapter<T> {
    private Activity context;
    private int layoutResourceId;
    /**
     * Holds the caller's list itself rather than a copy.
     */
    protected ArrayList<T> appGridData = new ArrayList<>();

    public AfterEffectGridViewAdapter(Activity context, int layoutResourceId, ArrayList<T> gridData) {
        super(context, layoutResourceId, gridData);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.appGridData = gridData;
    }

    public ArrayList<String> getItemsNames() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < appGridData.size(); i++) {
            list.add(appGridData.get(i).getName());
        }
        return list;
    }

    public ArrayList<String> getItemsUrls() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < appGridData.size(); i++) {
            list.add(appGridData.get(i).getImage());
        }
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // A new row is inflated once, and its ImageView is looked up and stored in the tag; a
        // reused row takes the stored holder and skips findViewById.
        if (row == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.sticker_image = (ImageView) row.findViewById(R.id.sticker_image);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Loading into the same ImageView again replaces Picasso's earlier request for it, so a
        // reused cell does not end up showing the previous item's image.
        Picasso.with(context).load(imageOf(appGridData.get(position))).into(holder.sticker_image);
        return row;
    }

    /** The URL the grid shows for an item. */
    protected String imageOf(T item) {
        return item.getImage();
    }

    public void setGridData(ArrayList<T> gridData) {
        this.appGridData = gridData;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView sticker_image;
    }
}
