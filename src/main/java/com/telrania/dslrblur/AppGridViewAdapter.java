/*
 * Binds each AppSettings entry to one grid cell. getView fills a new or reused row with the
 * entry's name and icon, and attaches a click handler that opens the entry's link with
 * ACTION_VIEW. setGridData replaces the list field that getView reads and asks the grid to redraw.
 */
package com.telrania.dslrblur;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of promoted apps: icon and name of each entry. A tap opens the entry's link, which
 * FinalActivity has already joined from the list's appUrl and the entry's appId.
 */
public class AppGridViewAdapter extends ArrayAdapter<AppSettings> {
    /**
     * Kept as an Activity rather than a plain Context because getView needs its layout inflater
     * and its startActivity.
     */
    private Activity context;
    private int layoutResourceId;
    private ArrayList<AppSettings> appGridData = new ArrayList<AppSettings>();

    public AppGridViewAdapter(Activity context, int layoutResourceId, ArrayList<AppSettings> appGridData) {
        super(context, layoutResourceId, appGridData);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.appGridData = appGridData;
    }

    public void setGridData(ArrayList<AppSettings> appGridData) {
        this.appGridData = appGridData;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a row the grid is reusing, and a new row is inflated only when it is
        // null; every field is rewritten below so nothing from a previous entry stays.
        View row = convertView;
        if (row == null) {
            row = context.getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        final AppSettings item = appGridData.get(position);
        ((TextView) row.findViewById(R.id.app_name)).setText(item.getAppName());
        Picasso.with(context).load(item.getAppiconImage()).into((ImageView) row.findViewById(R.id.app_icon));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppId())));
            }
        });
        return row;
    }
}
