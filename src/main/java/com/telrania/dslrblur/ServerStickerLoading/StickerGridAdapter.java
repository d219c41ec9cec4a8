/*
 * Grid adapter that shows a list of bitmaps, one per cell, and hides the sub grid and its hide
 * button when any cell is tapped. setGridData supplies both the list and those two views, so it
 * must run before a tap or the handler has no views to hide. getView and getCount read the list it
 * stores.
 */
package com.telrania.dslrblur.ServerStickerLoading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telrania.dslrblur.BlurActivity;
import com.telrania.dslrblur.R;

import java.util.ArrayList;

public class StickerGridAdapter extends ArrayAdapter<Bitmap>
{

	private Context context;
	private int layoutResourceId;
	private ArrayList<Bitmap> appGridData = new ArrayList<>();
	ImageButton hideButton;
	GridView subGridView;
	public StickerGridAdapter(Context context, int layoutResourceId, ArrayList<Bitmap> gridData)
	{
		super(context, layoutResourceId, gridData);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.appGridData = gridData;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		ViewHolder holder;
		if (row == null)
		{
			// The context must be an Activity, since its inflater is reached through a cast.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.appIcon = (ImageView) row.findViewById(R.id.sticker_image);
			row.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) row.getTag();
		}

		// Recycled rows get the bitmap for the current position and a new listener on every call,
		// so a reused row never keeps the previous cell's image.
		holder.appIcon.setImageBitmap(appGridData.get(position));

		holder.appIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Every tap hides both views, whatever this type check finds.
				boolean isBlurActivity=context instanceof BlurActivity;
					subGridView.setVisibility(View.GONE);
					hideButton.setVisibility(View.GONE);
			}
		});
		return row;
	}



	@Override
	public int getCount()
	{
		// Counts appGridData, which setGridData may replace, so the grid size follows the newest
		// list rather than the one given to the constructor.
		return appGridData.size();
	}

	static class ViewHolder
	{
		ImageView appIcon;

	}


	/**
	 * Keeps the views for the tap handler and makes getView and getCount read the new list.
	 */
	public void setGridData( ArrayList<Bitmap> newsData,GridView subGridView, ImageButton hideButton)
	{
		this.appGridData = newsData;
		this.subGridView = subGridView;
		this.hideButton = hideButton;
		notifyDataSetChanged();
	}

}
