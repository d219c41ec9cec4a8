/*
 * Robolectric tests of LoadingSticker against a local Parse server, which is started once for the
 * class. Before each test, a visible screen with a hide button and two three-column grids is
 * handed to getDetail, and the test waits until the category grid shows two cells. Tests then tap
 * cells and check which grid is shown, which adapter fills the sticker grid and what lands in the
 * sticker folder on external storage. All tests share the server's content, so a test that changes
 * it puts it back.
 */
package com.telrania.dslrblur;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.telrania.dslrblur.ServerStickerLoading.LoadingSticker;
import com.telrania.dslrblur.ServerStickerLoading.StickerGridAdapter;
import com.telrania.dslrblur.ServerStickerLoading.StickerSubGridAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/** A screen hands LoadingSticker its category grid, sticker grid and hide button. */
@RunWith(RobolectricTestRunner.class)
public class ServerStickerLoadingTest {
    private AppCompatActivity activity;
    private GridView mainGrid, subGrid;
    private ImageButton hideButton;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startParseServer();
    }

    @Before
    public void caller() {
        // visible() attaches the window, so the grids get laid out and getChildCount counts real
        // cells.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        mainGrid = new GridView(activity);
        subGrid = new GridView(activity);
        hideButton = new ImageButton(activity);
        mainGrid.setNumColumns(3);
        subGrid.setNumColumns(3);
        root.addView(hideButton);
        // Height 0 with weight 1 makes the two grids split the space under the button equally, so
        // both have room to lay out cells.
        root.addView(mainGrid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(subGrid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(root);
        // getDetail loads in the background; the wait polls the main looper until two category
        // cells exist.
        new LoadingSticker(activity).getDetail(mainGrid, subGrid, hideButton);
        TestSupport.waitFor("the categories of refCode 201", 20000, () -> mainGrid.getChildCount() == 2);
    }

    private static void tap(GridView grid, int position) {
        // Clicks the sticker_image inside the cell at that position; the cell must already be laid
        // out, or getChildAt gives null.
        grid.getChildAt(position).findViewById(R.id.sticker_image).performClick();
    }


    private static File folder(String packageId) {
        // A hidden folder per category; the two tests below show that its presence decides whether
        // a category loads from disk or from the server.
        return new File(Environment.getExternalStorageDirectory(), ".PixelMovieEffectsSticker/" + packageId);
    }

    @Test
    public void categoryWithoutFolderLoadsItsStickersAndYesDownloadsThem() {
        assertEquals("Circles", ((StickerCategoryPojo) mainGrid.getAdapter().getItem(0)).getName());
        tap(mainGrid, 0);
        // Tapping a category hides the category grid at once, before any stickers arrive.
        assertEquals(View.GONE, mainGrid.getVisibility());
        // The adapter type tells the server list (StickerSubGridAdapter) apart from the downloaded
        // set (StickerGridAdapter) shown later.
        TestSupport.waitFor("the stickers of refCode 202", 20000, () -> subGrid.getAdapter() instanceof StickerSubGridAdapter && subGrid.getChildCount() == 2);

        tap(subGrid, 1);
        // Tapping a sticker that is not on disk asks first, and Yes downloads the whole category.
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        unlock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the downloaded set", 20000, () -> subGrid.getAdapter() instanceof StickerGridAdapter && subGrid.getChildCount() == 2);
        List<String> saved = new ArrayList<>(Arrays.asList(folder("circles").list()));
        // File.list returns no fixed order, hence the sort.
        Collections.sort(saved);
        assertEquals(Arrays.asList("circle_green.png", "circle_red.png"), saved);

        // Picking a downloaded sticker hides both the sticker grid and the hide button.
        tap(subGrid, 0);
        assertEquals(View.GONE, subGrid.getVisibility());
        assertEquals(View.GONE, hideButton.getVisibility());
    }

    @Test
    public void categoryWithFolderShowsItsStickersFromDisk() throws Exception {
        // Creating the folder first sends the tap down the disk path, so the grid then holds the
        // one file written here.
        folder("diamonds").mkdirs();
        Bitmap sticker = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(folder("diamonds"), "mine.png"))) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // No wait follows the tap, so in the disk case the sticker grid must be filled during the
        // click.
        tap(mainGrid, 1);
        assertEquals(View.GONE, mainGrid.getVisibility());
        assertEquals(1, subGrid.getAdapter().getCount());
        // Items here are Bitmaps read from the folder; a width of 20 matches the file written
        // above.
        assertEquals(20, ((Bitmap) subGrid.getAdapter().getItem(0)).getWidth());
    }

    /** One call to the local Parse server's REST API with its master key; returns the JSON answer. */
    private JSONObject parse(String method, String path, String body) throws Exception {
        // The server URL and app id come from the app's string resources.
        HttpURLConnection c = (HttpURLConnection) new URL(activity.getString(R.string.parse_server_url) + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", activity.getString(R.string.parse_app_id));
        c.setRequestProperty("X-Parse-Master-Key", "dslrblurmaster");
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The \\A delimiter matches only at the start of input, so next() returns the whole body;
        // a non-2xx answer makes getInputStream throw an IOException instead.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    @Test
    public void categoryRowWithoutItsFileSaysSo() throws Exception {
        // Finds the AppXML row with refCode 201, the one the category grid was loaded from,
        // through a URL-encoded where query.
        JSONObject row = parse("GET", "classes/AppXML?where=" + URLEncoder.encode("{\"refCode\":201}", "UTF-8"), null)
                .getJSONArray("results").getJSONObject(0);
        String path = "classes/AppXML/" + row.getString("objectId");
        // Parse's Delete op removes only the jsonFile field from the row.
        parse("PUT", path, "{\"jsonFile\":{\"__op\":\"Delete\"}}");
        try {
            // A fresh load now meets a row with no file and must show the toast.
            new LoadingSticker(activity).getDetail(mainGrid, subGrid, hideButton);
            TestSupport.waitFor("the toast", 20000, () -> "No File Avail".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Puts the saved jsonFile back even when the wait fails, since the server stays up for
            // the later tests.
            parse("PUT", path, new JSONObject().put("jsonFile", row.getJSONObject("jsonFile")).toString());
        }
    }
}
