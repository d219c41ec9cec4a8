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
 * Grid of the templates the download screen offers, showing each thumbnail. Thumbnails, names
 * and foregrounds are returned as parallel lists in grid order, since Download saves them all.
 */
public class AfterEffectTemplateGridViewAdapter extends ArrayAdapter<AfterEffectTemplatePojo> {
    private Activity context;
    private int layoutResourceId;
    private ArrayList<AfterEffectTemplatePojo> appGridData = new ArrayList<>();

    public AfterEffectTemplateGridViewAdapter(Activity context, int layoutResourceId, ArrayList<AfterEffectTemplatePojo> gridData) {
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

    public ArrayList<String> getThumbnails() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < appGridData.size(); i++) {
            list.add(appGridData.get(i).getThumbnail());
        }
        return list;
    }

    public ArrayList<String> getForeGroundimage() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < appGridData.size(); i++) {
            list.add(appGridData.get(i).getForeground());
        }
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.sticker_image = (ImageView) row.findViewById(R.id.sticker_image);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        Picasso.with(context).load(appGridData.get(position).getThumbnail()).into(holder.sticker_image);
        return row;
    }

    public void setGridData(ArrayList<AfterEffectTemplatePojo> gridData) {
        this.appGridData = gridData;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView sticker_image;
    }
}
