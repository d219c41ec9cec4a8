/*
 * Grid adapter for sticker categories that puts an interstitial ad in front of opening a category.
 * A tap records the category's id, package id and folder path in fields, then shows the AdMob ad
 * if it is loaded, else the MoPub ad if it is ready, else opens the category at once. The ad's
 * close callback opens the category from those same fields and reloads the ad. Opening hides the
 * category grid and shows the sub grid. It then either shows an existing downloaded folder through
 * DownloadImage.showServerSticker or fetches the category by id through LoadingSubSticker.
 */
package com.telrania.dslrblur.ServerStickerLoading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrania.dslrblur.R;
import com.telrania.dslrblur.StickerCategoryPojo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class StrickerGridViewAdapter extends ArrayAdapter<StickerCategoryPojo>
{


	private Context context;
	private int layoutResourceId;
	private ArrayList<StickerCategoryPojo> appGridData = new ArrayList<>();
	GridView mGridView;
	GridView subGridView;
	public ArrayList<Bitmap> stickerGridData = new ArrayList<>();
	private Typeface typeface;
	private String refCode;
	private int refCodee;
	ImageButton hideButton;
	InterstitialAd madmobInterstitialAd;
	private String filePath;
	private File newPath;

	String[] fileNames1;



	/**
	 * Static and read by StickerSubGridAdapter to build its folder path; it holds the package id
	 * of the last tapped category across all instances.
	 */
	static String	filenameSticker;
	MoPubInterstitial mInterstitial;
	public  static  int adLoaded=0;
	/**
	 * The constructor starts loading the AdMob ad at once, so an ad can be ready by the first tap.
	 */
	public StrickerGridViewAdapter(Context context, int layoutResourceId, ArrayList<StickerCategoryPojo> gridData)
	{
		super(context, layoutResourceId, gridData);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		appGridData = gridData;
		AdMobFullAd();

	}

	public void AdMobFullAd()
	{
		// Both interstitials take the same admobfullid string resource as their unit id.
		mInterstitial = new MoPubInterstitial((android.app.Activity) context, context.getString(R.string.admobfullid));
		madmobInterstitialAd = new InterstitialAd(context);
		madmobInterstitialAd.setAdUnitId(context.getString(R.string.admobfullid));
		madmobInterstitialAd.loadAd(new AdRequest.Builder().build());
		madmobInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{

			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{

				// MoPub is used only after the AdMob request fails, and mopubInterstitialAds sets
				// its dismissal listener before loading it.
				mopubInterstitialAds();

			}

			@Override
			public void onAdOpened()
			{

			}

			@Override
			public void onAdLeftApplication()
			{

			}

			@Override
			public void onAdClosed()
			{
				// newPath, filePath and refCodee were set by the tap that showed this ad, so
				// closing it opens the tapped category.
				if (newPath.exists())
				{
					mGridView.setVisibility(View.GONE);
					subGridView.setVisibility(View.VISIBLE);
					DownloadImage downloadImage=new DownloadImage(context, subGridView, hideButton);
					downloadImage.showServerSticker(filePath,subGridView,hideButton);
				}
				else
				{
					mGridView.setVisibility(View.GONE);
					subGridView.setVisibility(View.VISIBLE);
					LoadingSubSticker loadingSubSticker=new LoadingSubSticker(context);
					loadingSubSticker.loadSubCategory(subGridView,hideButton,refCodee);
				}
				// Reloading after each close keeps an AdMob ad ready for the next tap.
				madmobInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A Typeface is created from the asset font on every getView call and applied to the row
		// bound in that call.
		typeface = Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.ttf");
		View row = convertView;
		ViewHolder holder;

		if (row == null)
		{
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.appIcon = (ImageView) row.findViewById(R.id.sticker_image);
			holder.sticker_image_text = (TextView) row.findViewById(R.id.sticker_image_text);
			row.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) row.getTag();
		}

		// item is final, so the click listener opens the category this row showed when it was
		// bound.
		final StickerCategoryPojo item = appGridData.get(position);

		Picasso.with(context).load(item.getImage()).into(holder.appIcon);
		holder.sticker_image_text.setText(item.getName());
		holder.sticker_image_text.setTypeface(typeface);
		holder.appIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refCode = item.getId();
				System.out.println("REFFFFFCODEEEE"+refCode);

				// parseInt throws NumberFormatException for a non-numeric id, so category ids must
				// be decimal integers; for example, "12" gives 12, which loadSubCategory then
				// receives.
				refCodee= Integer.parseInt(refCode);

				filePath=item.getPackageId();
				filenameSticker=filePath;
				// The path joins external storage, the .PixelMovieEffectsSticker directory and the
				// package id. Whether that folder exists decides between showing local files and
				// fetching from the server.
				newPath = new File(Environment.getExternalStorageDirectory().toString()+"/.PixelMovieEffectsSticker/"+filePath);
				// A shown interstitial opens the stickers when it is closed
				if (madmobInterstitialAd.isLoaded()) {
					madmobInterstitialAd.show();
				}
				else if (mInterstitial.isReady() ) {
					mInterstitial.show();
				}
				else
				{
					// With no ad to show, the category opens at once through the same two paths
					// the close callbacks use.
					if (newPath.exists())
					{
						mGridView.setVisibility(View.GONE);
						subGridView.setVisibility(View.VISIBLE);
						DownloadImage downloadImage=new DownloadImage(context, subGridView, hideButton);
						downloadImage.showServerSticker(filePath,subGridView,hideButton);
					}
					else
					{
						mGridView.setVisibility(View.GONE);
						subGridView.setVisibility(View.VISIBLE);
						LoadingSubSticker loadingSubSticker=new LoadingSubSticker(context);
						loadingSubSticker.loadSubCategory(subGridView,hideButton,refCodee);
					}
				}

			}
		});
				return row;
	}
	public void mopubInterstitialAds()
	{


		// The dismissal handler below mirrors the AdMob close handler and then loads the next
		// MoPub ad.
		mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener()
		{
			@Override
			public void onInterstitialLoaded(MoPubInterstitial interstitial)
			{

			}

			@Override
			public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode)
			{
				// After a failed MoPub load, taps open categories directly unless the AdMob ad has
				// since loaded.
				Toast.makeText(context, "No Ads Plz Try After Some Tym", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onInterstitialShown(MoPubInterstitial interstitial)
			{

			}

			@Override
			public void onInterstitialClicked(MoPubInterstitial interstitial)
			{

			}

			@Override
			public void onInterstitialDismissed(MoPubInterstitial interstitial)
			{
				if (newPath.exists())
				{
					mGridView.setVisibility(View.GONE);
					subGridView.setVisibility(View.VISIBLE);
					DownloadImage downloadImage=new DownloadImage(context, subGridView, hideButton);
					downloadImage.showServerSticker(filePath,subGridView,hideButton);
				}
				else
				{
					mGridView.setVisibility(View.GONE);
					subGridView.setVisibility(View.VISIBLE);
					LoadingSubSticker loadingSubSticker=new LoadingSubSticker(context);
					loadingSubSticker.loadSubCategory(subGridView,hideButton,refCodee);
				}

				mInterstitial.load();
			}
		});
		mInterstitial.load();
	}
	public class ViewHolder
	{

		ImageView appIcon;
		TextView sticker_image_text;
	}
	/**
	 * Stores the category grid, sub grid and hide button used when a category opens; it must run
	 * before the first tap or those calls have no views.
	 */
	public void setGridData( ArrayList<StickerCategoryPojo> newsData,GridView mGridView,GridView subGridView, ImageButton hideButton)
	{
		this.appGridData = newsData;
		this.mGridView = mGridView;
		this.subGridView = subGridView;
		this.hideButton = hideButton;
		notifyDataSetChanged();


	}

}
