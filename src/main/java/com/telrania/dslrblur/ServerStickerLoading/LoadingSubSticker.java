/*
 * Loads the stickers of one category. loadSubCategory asks Parse for the AppXML row whose refCode
 * equals catId and reads the URL of its jsonFile. When the network is available,
 * makeJsonRequestSubCategory fetches that JSON with Volley. The stickers array becomes
 * SubBannerPojo items, and settingAdapterSubSticker puts them into a StickerSubGridAdapter on the
 * sub grid. Unlike the category loader, the adapter is set even when the array is empty.
 */
package com.telrania.dslrblur.ServerStickerLoading;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.dslrblur.DslrBlurApplication;
import com.telrania.dslrblur.R;
import com.telrania.dslrblur.SubBannerPojo;
import com.telrania.dslrblur.utils.ImageUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingSubSticker {
    String TAG = "SUB CATAEGORY";
    Context context;
    String[] fileNames1;
    String urlJson;
    ArrayList<SubBannerPojo> subbannerGridData= new ArrayList<SubBannerPojo>();
    public ArrayList<Bitmap> stickerGridData = new ArrayList<Bitmap>();

    public LoadingSubSticker(Context context) {
        this.context = context;

    }

    /**
     * Called from loadSubCategory after the file URL has been read; the callbacks run on the main
     * thread.
     */
    private void makeJsonRequestSubCategory(final String jsonUrl, final GridView sunGridView, final ImageButton hideButton) {



        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                jsonUrl, (JSONObject) null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            // A missing imageUrl or stickers key throws JSONException and shows
                            // the toast below. The string read of stickers only feeds the log
                            // line.
                            String imageUrlString = response.getString("imageUrl");
                            String appliesString = response.getString("stickers");
                            System.out.println("ICONURLLLL"+imageUrlString);
                            System.out.println("APPURLLLL"+appliesString);

                            JSONArray arrayApp = response.getJSONArray("stickers");

                            // Each response fills a new list, and the adapter is set even for an
                            // empty array, which empties the grid.
                            subbannerGridData = new ArrayList<SubBannerPojo>();
                            for (int i = 0; i < arrayApp.length(); i++) {
                                SubBannerPojo objSub = new SubBannerPojo();
                                JSONObject objApp = arrayApp.getJSONObject(i);

                                if (objApp.has("name"))
                                    objSub.setName(objApp.getString("name"));
                                if (objApp.has("changeTag"))
                                    objSub.setChangeTag(objApp.getString("changeTag"));

                                // The full image address is the response prefix plus the entry's
                                // image. For example, "base/" plus "s1.png" gives "base/s1.png".
                                if (objApp.has("image")) {
                                    String icon = imageUrlString + objApp.getString("image");
                                    objSub.setImage(icon);
                                }
                                if (objApp.has("productId"))
                                    objSub.setProductId(objApp.getString("productId"));

                                subbannerGridData.add(objSub);
                            }
                            settingAdapterSubSticker(subbannerGridData, sunGridView, hideButton);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures show the error message in a toast.
                Toast.makeText(context, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Adding request to request queue
        DslrBlurApplication.getInstance().addToRequestQueue(jsonObjReq);

    }

    public void loadSubCategory(final GridView sunGridView,final ImageButton hideButton,int catId){
        ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
        query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
        // catId chooses the row in the same AppXML class the category loader reads with refCode
        // 201.
        query.whereEqualTo("refCode", catId);
        query.getFirstInBackground(new GetCallback<ParseObject>() {

            @Override
            public void done(ParseObject object, ParseException e) {
                // A Parse error, such as no matching row, is ignored without any message.
                if (e == null) {
                    try {
                        System.out.println("XML FILE:"+object.get("jsonFile"));
                        System.out.println("changeTag:"+object.get("jsonChangeTag"));


                    // If reading the URL fails, a toast is shown and no request is made.
                    try {
                        // A row with no usable jsonFile lands in the inner catch, which shows a
                        // toast and returns before the network check.
                        ParseFile parseFile = (ParseFile) object.get("jsonFile");
                        urlJson = parseFile.getUrl();

                    } catch (Exception ie) {
                        Toast.makeText(context, "No File Avail", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    System.out.println("PARSEOBJECTURLLL"+urlJson);


                        ImageUtils imageUtils = new ImageUtils(context);

                        // Without network no request is made, and no message is shown.
                        if (imageUtils.isNetworkAvailable()){
                            makeJsonRequestSubCategory(urlJson, sunGridView, hideButton);

                        }



                    }catch (Exception ex){
                        // Other exceptions from the lookup or the network check are only logged.
                        ex.printStackTrace();
                    }
                }
            }
        });

    }
    /**
     * Each call installs a new StickerSubGridAdapter on the given grid, replacing the one before.
     */
    public void settingAdapterSubSticker(ArrayList<SubBannerPojo> data,GridView subGridView,ImageButton hideButton) {
        subbannerGridData = data;
        StickerSubGridAdapter adapter = new StickerSubGridAdapter(context,
                R.layout.sub_banner_row_layout, subbannerGridData);
        adapter.setGridData(subbannerGridData, subGridView, hideButton);
        subGridView.setAdapter(adapter);
    }
}
