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

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job 16: a screen hands LoadingSticker its category grid, sticker grid and hide button. */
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
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        mainGrid = new GridView(activity);
        subGrid = new GridView(activity);
        hideButton = new ImageButton(activity);
        mainGrid.setNumColumns(3);
        subGrid.setNumColumns(3);
        root.addView(hideButton);
        root.addView(mainGrid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(subGrid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(root);
        new LoadingSticker(activity).getDetail(mainGrid, subGrid, hideButton);
        TestSupport.waitFor("the categories of refCode 201", 20000, () -> mainGrid.getChildCount() == 2);
    }

    private static void tap(GridView grid, int position) {
        grid.getChildAt(position).findViewById(R.id.sticker_image).performClick();
    }


    private static File folder(String packageId) {
        return new File(Environment.getExternalStorageDirectory(), ".PixelMovieEffectsSticker/" + packageId);
    }

    @Test
    public void categoryWithoutFolderLoadsItsStickersAndYesDownloadsThem() {
        assertEquals("Circles", ((StickerCategoryPojo) mainGrid.getAdapter().getItem(0)).getName());
        tap(mainGrid, 0);
        assertEquals(View.GONE, mainGrid.getVisibility());
        TestSupport.waitFor("the stickers of refCode 202", 20000, () -> subGrid.getAdapter() instanceof StickerSubGridAdapter && subGrid.getChildCount() == 2);

        tap(subGrid, 1);
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        unlock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the downloaded set", 20000, () -> subGrid.getAdapter() instanceof StickerGridAdapter && subGrid.getChildCount() == 2);
        List<String> saved = new ArrayList<>(Arrays.asList(folder("circles").list()));
        Collections.sort(saved);
        assertEquals(Arrays.asList("circle_green.png", "circle_red.png"), saved);

        tap(subGrid, 0);
        assertEquals(View.GONE, subGrid.getVisibility());
        assertEquals(View.GONE, hideButton.getVisibility());
    }

    @Test
    public void categoryWithFolderShowsItsStickersFromDisk() throws Exception {
        folder("diamonds").mkdirs();
        Bitmap sticker = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(folder("diamonds"), "mine.png"))) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(mainGrid, 1);
        assertEquals(View.GONE, mainGrid.getVisibility());
        assertEquals(1, subGrid.getAdapter().getCount());
        assertEquals(20, ((Bitmap) subGrid.getAdapter().getItem(0)).getWidth());
    }
}
