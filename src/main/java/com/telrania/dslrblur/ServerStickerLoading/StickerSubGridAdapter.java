/*
 * Grid adapter for one category's stickers: each cell loads its image from a URL with Picasso, and
 * a tap asks whether to unlock the set. The unlock steps run on Yes, and again when a Facebook
 * interstitial (loadInterstitialAd) or a MoPub interstitial (mopubInterstitialAds) is dismissed.
 * They copy every item's image URL and name into the static selectedUrls and selectedNames lists,
 * then check for a folder named by StrickerGridViewAdapter.filenameSticker under external storage.
 * A DownloadImage task starts only when that folder is missing. setGridData supplies the list and
 * the two views that No hides and DownloadImage receives.
 */
package com.telrania.dslrblur.ServerStickerLoading;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.telrania.dslrblur.R;
import com.telrania.dslrblur.SubBannerPojo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class StickerSubGridAdapter extends ArrayAdapter<SubBannerPojo> implements InterstitialAdListener
{

	private Context context;
	private int layoutResourceId;
	private ArrayList<SubBannerPojo> appGridData = new ArrayList<>();
	/**
	 * Static, so the last chosen set is shared by every instance, and each unlock replaces it
	 * rather than merging into it.
	 */
	static ArrayList<String> selectedUrls = new ArrayList<>();
	static ArrayList<String> selectedNames = new ArrayList<>();
	private InterstitialAd interstitialAd;
	GridView subGridView;
	ImageButton hideButton;
	MoPubInterstitial mInterstitial;
	public StickerSubGridAdapter(Context context, int layoutResourceId, ArrayList<SubBannerPojo> gridData)
	{
		super(context, layoutResourceId, gridData);
		this.context = context;
		this.layoutResourceId = layoutResourceId;

		this.appGridData = gridData;

	}

	/**
	 * Each getter builds a new list in item order, so index i in the names, product ids and URLs
	 * refers to the same item.
	 */
	public ArrayList<String> getItemsNames()
	{
		ArrayList<String> list = new ArrayList<>();
		for (int i = 0; i < appGridData.size(); i++)
		{
			list.add(appGridData.get(i).getName());
		}
		return list;
	}
	public ArrayList<String> getItemsProductId()
	{
		ArrayList<String> list = new ArrayList<>();
		for (int i = 0; i < appGridData.size(); i++)
		{
			list.add(appGridData.get(i).getProductId());
		}
		return list;
	}
	public ArrayList<String> getItemsUrls()
	{
		ArrayList<String> list = new ArrayList<>();
		for (int i = 0; i < appGridData.size(); i++)
		{
			list.add(appGridData.get(i).getImage());
		}
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		ViewHolder holder;
		if (row == null)
		{
			// The context must be an Activity for this cast, and the MoPub constructor below casts
			// it the same way.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.sticker_image = (ImageView) row.findViewById(R.id.sticker_image);

			row.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) row.getTag();
		}

		SubBannerPojo item = appGridData.get(position);

		// Picasso loads the image off the main thread, and for a recycled row it replaces the
		// request left by the previous position.
		Picasso.with(context).load(item.getImage()).into(holder.sticker_image);

		holder.sticker_image.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Because of setCancelable(false), the dialog closes only through Yes or No, so
				// one of the two handlers runs.
				final AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Free Sticker!");
				builder.setIcon(R.mipmap.ic_launcher);
				builder.setMessage("Do you want to Unlock these Sticker Free?")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								try
								{
									// getItemsUrls builds a new list on each call, so this test
									// passes whenever the list exists. A null appGridData instead
									// throws inside it and lands in the catch below.
									if (getItemsUrls()!= null)
									{
										selectedUrls = getItemsUrls();
										selectedNames = getItemsNames();
										// The folder name comes from the static filenameSticker,
										// which is set when a category is tapped in
										// StrickerGridViewAdapter. If no category was tapped, it
										// is null and the path ends in "null".
										File Stickerpath = new File(Environment.getExternalStorageDirectory().toString()+ "/.PixelMovieEffectsSticker/"+StrickerGridViewAdapter.filenameSticker);
										// An existing folder only logs its path here; the download
										// runs just when the folder is missing.
										if (Stickerpath.exists())
										{
											System.out.println("Stickerpath"+Stickerpath);
										}
										else
										{
											// A new task is created for each confirmation and
											// receives the same sub grid and hide button that
											// setGridData stored.
											new DownloadImage(context, subGridView, hideButton).execute();
										}
									}
								}
								catch (final NullPointerException ne)
								{
									Toast.makeText(context, "Sticker are not loaded ", Toast.LENGTH_SHORT).show();
								}
							}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								// No hides the sticker grid and its hide button before closing the
								// dialog.
								subGridView.setVisibility(View.GONE);
								hideButton.setVisibility(View.GONE);
								dialog.cancel();
							}
						});
				final AlertDialog alert = builder.create();
				alert.show();
			}
		});
		return row;
	}

	/**
	 * Requests a Facebook interstitial with this adapter as the listener. onAdLoaded shows it at
	 * once, and onInterstitialDismissed then runs the unlock steps.
	 */
	public void loadInterstitialAd(Context context) {
		interstitialAd = new InterstitialAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
		interstitialAd.setAdListener(this);
		interstitialAd.loadAd();
	}

	public void mopubInterstitialAds()
	{
		// Each call creates a new MoPub interstitial that replaces the field, and the load at the
		// end starts the request.
		mInterstitial = new MoPubInterstitial((android.app.Activity) context, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");

		mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
			@Override
			public void onInterstitialLoaded(MoPubInterstitial interstitial) {
				// The ad is shown as soon as it loads, provided it reports ready.
				if(interstitial.isReady())
				{
					mInterstitial.show();
				}
			}

			@Override
			public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
				Toast.makeText(context, "No Ads Plz Try After Some Tym", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onInterstitialShown(MoPubInterstitial interstitial) {

			}

			@Override
			public void onInterstitialClicked(MoPubInterstitial interstitial) {

			}

			@Override
			public void onInterstitialDismissed(MoPubInterstitial interstitial) {
	// Dismissal repeats the Yes path: it copies the names and URLs, then downloads only when the
	// folder is missing. When the folder exists, nothing visible happens.
	try
	{
		if (getItemsUrls()!= null)
		{
			selectedUrls = getItemsUrls();
			selectedNames = getItemsNames();

			File Stickerpath = new File(Environment.getExternalStorageDirectory().toString()+ "/.PixelMovieEffectsSticker/"+StrickerGridViewAdapter.filenameSticker);
			if (Stickerpath.exists())
			{
				Activity activity = (Activity) context;
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run() {

					}
				});
			}
			else
			{

				new DownloadImage(context, subGridView, hideButton).execute();
			}
		}
	}
	catch (final NullPointerException ne)
	{
		Toast.makeText(context, "Sticker are not loaded ", Toast.LENGTH_SHORT).show();
	}
			}
		});
		mInterstitial.load();
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// The Facebook ad is shown the moment it loads.
		interstitialAd.show();
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		// A failed Facebook load only shows a toast; the unlock steps do not run because no
		// dismissal follows.
		Toast.makeText(context, "No Ads Plz Try After Some Tym", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// Same steps as the MoPub dismissal handler, so the unlock follows whichever ad the user
		// closed.
		try
		{
			if (getItemsUrls()!= null)
			{
				selectedUrls = getItemsUrls();
				selectedNames = getItemsNames();
				File Stickerpath = new File(Environment.getExternalStorageDirectory().toString()+ "/.PixelMovieEffectsSticker/"+StrickerGridViewAdapter.filenameSticker);
				if (Stickerpath.exists())
				{
					Activity activity = (Activity) context;
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run() {

						}
					});
				}
				else
				{
					new DownloadImage(context, subGridView, hideButton).execute();
				}
			}
		}
		catch (final NullPointerException ne)
		{
			Toast.makeText(context, "Sticker are not loaded ", Toast.LENGTH_SHORT).show();
		}
			}

	static class ViewHolder
	{
		ImageView sticker_image;
	}

	/**
	 * Replaces the data and stores the views used by No and by DownloadImage; both must be set
	 * before a cell is tapped.
	 */
	public void setGridData(ArrayList<SubBannerPojo> newsData, GridView subGridView, ImageButton hideButton)
	{
		this.appGridData = newsData;
		this.hideButton = hideButton;
		this.subGridView = subGridView;
		notifyDataSetChanged();
	}

}
