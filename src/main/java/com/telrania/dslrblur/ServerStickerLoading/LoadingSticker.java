/*
 * Loads sticker categories in two asynchronous steps. getDetail asks Parse for the AppXML row with
 * refCode 201 and reads the URL of its jsonFile. makeJsonObjectRequest then fetches that JSON with
 * Volley through the application's request queue. The categories array becomes StickerCategoryPojo
 * items that settingAdapterCategory puts into a StrickerGridViewAdapter on the main grid. The sub
 * grid and hide button pass through unchanged for that adapter's own use.
 */
package com.telrania.dslrblur.ServerStickerLoading;

import android.content.Context;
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
import com.telrania.dslrblur.StickerCategoryPojo;
import com.telrania.dslrblur.utils.ImageUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadingSticker {
    String TAG = "LOADING STICKERS";
    Context context;
    /**
     * Set inside the Parse callback just before the JSON request is made.
     */
    String urlJsonObj;
    ArrayList<StickerCategoryPojo> stickerGridDataCategory = new ArrayList<StickerCategoryPojo>();

    //Constructor
    public LoadingSticker(Context context) {
        this.context = context;
    }

    public void getDetail(final GridView mainGridView,final GridView subGridView,final ImageButton hideButton){
        ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
        // Only these two columns are fetched for the matching row.
        query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
        query.whereEqualTo("refCode", 201);
        query.getFirstInBackground(new GetCallback<ParseObject>() {

            @Override
            public void done(ParseObject object, ParseException e) {
                // A non-null ParseException, for example when no row matches, skips everything
                // without any message.
                if (e == null) {
                    try {
                        System.out.println("json"+object.get("jsonFile"));
                        System.out.println("changetag"+object.get("jsonChangeTag"));
                        ParseFile parseFile = (ParseFile) object.get("jsonFile");
                        urlJsonObj = parseFile.getUrl();
                        System.out.println("PARSEOBJECTURLLL"+urlJsonObj);
                        ImageUtils imageUtils = new ImageUtils(context);

                        // With no network the request is not made, and no message is shown.
                        if (imageUtils.isNetworkAvailable()){
                            makeJsonObjectRequest(urlJsonObj, mainGridView, subGridView, hideButton);

                        }
                    } catch (Exception ie) {
                        // A row without a usable jsonFile: Parse has no data for it, or it is null.
                        Toast.makeText(context, "No File Avail", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    public void makeJsonObjectRequest(String urlJsonObj,final GridView mainGridView,final GridView subGridView,final ImageButton hideButton) {

        // A GET with no body; Volley delivers both callbacks on the main thread, so toasts and
        // adapter changes are allowed there.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, (JSONObject) null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        try {
                            // A missing imageUrl or categories key throws JSONException, which
                            // ends in the error toast below. The array is read as a string here
                            // only for logging.
                            String imageUrlString = response.getString("imageUrl");
                            String appliesString = response.getString("categories");
                            System.out.println("ICONURLLLL"+imageUrlString);
                            System.out.println("APPURLLLL"+appliesString);

                            JSONArray arrayApp = response.getJSONArray("categories");
                            stickerGridDataCategory = new ArrayList<StickerCategoryPojo>();
                            for (int i = 0; i < arrayApp.length(); i++) {
                                StickerCategoryPojo obj = new StickerCategoryPojo();
                                JSONObject objApp = arrayApp.getJSONObject(i);

                                // Each key is optional, and a missing key leaves the pojo field at
                                // its default. For example, with imageUrl "base/" and an entry
                                // {"name":"A","image":"a.png"}, the name is "A" and the image
                                // becomes "base/a.png".
                                if (objApp.has("name"))
                                    obj.setName(objApp.getString("name"));
                                if (objApp.has("version"))
                                    obj.setVersion(objApp.getString("version"));
                                if (objApp.has("image")) {
                                    String icon = imageUrlString + objApp.getString("image");
                                    obj.setImage(icon);
                                }
                                if (objApp.has("packageId"))
                                    obj.setPackageId(objApp.getString("packageId"));
                                if (objApp.has("id"))
                                    obj.setId(objApp.getString("id"));

                                stickerGridDataCategory.add(obj);
                                System.out.println("LISTTTTAPPSETTING"+stickerGridDataCategory);
                            }

                            // Each response fills a fresh list. An empty result leaves the grid
                            // untouched.
                            if (stickerGridDataCategory.size() != 0)
                                settingAdapterCategory(stickerGridDataCategory,mainGridView,subGridView,hideButton);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end in a toast; a null message is shown as "Error:
                // null".
                Toast.makeText(context, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Adding request to request queue
        DslrBlurApplication.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * Each call replaces the main grid's adapter with a new one built from data.
     */
    public void settingAdapterCategory(ArrayList<StickerCategoryPojo> data,GridView mainGridView,GridView subGridView,ImageButton hideButton) {
        stickerGridDataCategory = data;
        StrickerGridViewAdapter adapter = new StrickerGridViewAdapter(context,
                R.layout.category_sticker_layout, stickerGridDataCategory);
        adapter.setGridData(stickerGridDataCategory,mainGridView, subGridView,hideButton);
        mainGridView.setAdapter(adapter);
    }
}
