package com.telrania.dslrblur.afterEffect;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Grid of the templates the download screen offers, showing each thumbnail. Thumbnails, names
 * and foregrounds are returned as parallel lists in grid order, since Download saves them all.
 */
public class AfterEffectTemplateGridViewAdapter extends AfterEffectGridViewAdapter<AfterEffectTemplatePojo> {

    public AfterEffectTemplateGridViewAdapter(Activity context, int layoutResourceId, ArrayList<AfterEffectTemplatePojo> gridData) {
        super(context, layoutResourceId, gridData);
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
    protected String imageOf(AfterEffectTemplatePojo item) {
        return item.getThumbnail();
    }
}
