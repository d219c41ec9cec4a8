/*
 * Robolectric tests of EffectFragment, reached the way a user reaches it: BlurActivity opened on a
 * 320 px square photo, then Done. Each test covers one editor feature: the effects gallery, the
 * watermark picker, text stickers with editing and styling, sticker and overlay categories from
 * the test server, saving the composed PNG, and the offline toast. Helpers read private fields by
 * reflection, pull bitmaps out of ImageViews, count StickerView2 children, draw a text sticker on
 * its own and build raw touch events. Server-backed and delayed steps are polled with waitFor, and
 * queued main-looper work is run with idle before the result is checked.
 */
package com.telrania.dslrblur;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.TextSticker.BitmapStickerIcon;
import com.TextSticker.StickerView;
import com.TextSticker.TextSticker;
import com.flask.colorpicker.ColorPickerView;
import com.telrania.dslrblur.afterEffect.AfterEffect_Activity;
import com.telrania.dslrblur.view.StickerView2;
import com.telrania.dslrblur.watersample.EffectFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;

import static com.telrania.dslrblur.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The effect editor, opened by the blur editor's Done on a 320 px square photo. */
@RunWith(RobolectricTestRunner.class)
public class EffectFragmentTest {
    private static final int SIZE = 320; // the test screen's width, so the photo is not rescaled

    private BlurActivity activity;
    private EffectFragment fragment;

    @BeforeClass
    public static void startServer() throws Exception {
        // Needed before any test taps sticker or overlay categories, which load from this server.
        TestSupport.startParseServer();
    }

    @Before
    public void openTheEffectEditor() throws Exception {
        // Registers the gallery provider before the activity starts, because the save test goes
        // through MediaStore.
        Robolectric.setupContentProvider(TestSupport.Gallery.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)
                .putExtra("image", TestSupport.photo("effect.png", SIZE, SIZE).getAbsolutePath());
        activity = Robolectric.buildActivity(BlurActivity.class, intent).setup().get();
        activity.findViewById(R.id.floatindonebutton).performClick(); // the slider panel goes
        // Advances the main looper 1.5 s so the delayed work posted by the first tap runs before
        // the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.findViewById(R.id.floatindonebutton).performClick(); // Done
        // Runs the pending fragment transaction so findFragmentByTag can find the editor.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (EffectFragment) activity.getFragmentManager().findFragmentByTag("EffectFragment");
    }

    private View v(int id) {
        return activity.findViewById(id);
    }

    /**
     * Reads a private field by reflection; pass null as the object for a static field. A lookup
     * failure becomes an AssertionError, so the test fails instead of erroring.
     */
    private Object field(Class<?> type, Object of, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(of);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Throws ClassCastException if the drawable is not a BitmapDrawable, and
        // NullPointerException if the view has none.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Bitmap shown() {
        return bitmapOf((ImageView) v(R.id.rlSelectedFrame));
    }

    private int stickerViews() {
        // Only StickerView2 children are counted, so any other child of mainstickerview does not
        // change the count.
        ViewGroup stickers = (ViewGroup) v(R.id.mainstickerview);
        int n = 0;
        for (int i = 0; i < stickers.getChildCount(); i++) {
            if (stickers.getChildAt(i) instanceof StickerView2) n++;
        }
        return n;
    }

    /** The text sticker alone, as the sticker view draws it. */
    private static Bitmap draw(TextSticker text) {
        // A SIZE-square canvas, so any part of the sticker outside 320×320 is clipped.
        Bitmap shot = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(shot));
        return shot;
    }

    private static void touch(View view, int action, long down, long time, float x, float y) {
        // Uses metaState 0; the events are not recycled after dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, y, 0));
    }

    @Test
    public void effectSetsTheResultImageAndOriginalRestoresThePhoto() {
        Bitmap photo = shown();
        assertEquals(SIZE, photo.getWidth());
        v(R.id.btnEffects).performClick();
        assertEquals(View.VISIBLE, v(R.id.effectsLayout).getVisibility());
        Gallery effects = (Gallery) v(R.id.effectsGallery);
        effects.performItemClick(null, 7, 7); // Inkwell
        // An effect installs a new bitmap object, so reference inequality shows it was applied.
        waitFor("the effect", 10000, () -> shown() != photo);
        assertTrue(field(EffectFragment.class, fragment, "mFilter") instanceof GPUImageGrayscaleFilter);
        effects.performItemClick(null, 0, 0); // Original
        // Original must bring back the very same bitmap instance, checked with ==.
        waitFor("the original", 10000, () -> shown() == photo);
    }

    @Test
    public void pickedWatermarkShowsInTheCorner() {
        ImageView mark = (ImageView) v(R.id.water_mark_img);
        Bitmap first = BitmapFactory.decodeResource(activity.getResources(), R.drawable.blurred1);
        // A square photo is mode 2: the watermark sits flush in the bottom-right corner.
        assertEquals(SIZE - first.getWidth(), mark.getLeft());
        // With a 320 px square photo and a 60 px mark, left and top both equal 260, for example.
        assertEquals(SIZE - first.getHeight(), mark.getTop());
        v(R.id.btn_water_mrk).performClick();
        assertEquals(View.VISIBLE, v(R.id.bg_Layout).getVisibility());
        ((Gallery) v(R.id.bg_Gallery)).performItemClick(null, 4, 4);
        // Gallery item 4 sets blurred5; sameAs compares dimensions and pixels, not identity.
        assertTrue(bitmapOf(mark).sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blurred5)));
    }

    @Test
    public void textIsAddedEditedByDoubleTapAndStyled() {
        v(R.id.btn_text).performClick();
        assertEquals(View.VISIBLE, v(R.id.textbuttonsscroll).getVisibility());
        v(R.id.boldbutton).performClick();
        // Styling with no text only toasts.
        assertEquals("please add text ", ShadowToast.getTextOfLatestToast());
        v(R.id.addbutton).performClick();
        assertEquals("Double tap text to edit text", ShadowToast.getTextOfLatestToast());
        StickerView stickers = (StickerView) v(R.id.mainstickerview);
        TextSticker text = (TextSticker) stickers.getCurrentSticker();

        // The centre mapped into view coordinates, so the taps land on the sticker.
        PointF c = text.getMappedCenterPoint();
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs 150 ms apart at the same point form a double tap, which opens the edit
        // dialog.
        touch(stickers, MotionEvent.ACTION_DOWN, t, t, c.x, c.y);
        touch(stickers, MotionEvent.ACTION_UP, t, t + 50, c.x, c.y);
        touch(stickers, MotionEvent.ACTION_DOWN, t + 150, t + 150, c.x, c.y);
        touch(stickers, MotionEvent.ACTION_UP, t + 150, t + 200, c.x, c.y);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialogEditText)).setText("Sale");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the positive button posted before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sale", text.getText());

        for (int button : new int[]{R.id.italicbutton, R.id.underlinebutton, R.id.boldbutton}) {
            // Each button must change the drawn pixels; the bitmap before is compared with the one
            // after.
            Bitmap before = draw(text);
            v(button).performClick();
            assertFalse(before.sameAs(draw(text)));
        }
        Bitmap before = draw(text);
        v(R.id.textfont).performClick();
        AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second font in the list.
        fonts.getListView().performItemClick(null, 1, 1); // DejaVuSerif
        assertFalse(before.sameAs(draw(text)));

        v(R.id.textcolorbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the picker is laid out
        android.app.AlertDialog colours = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = find(colours.getWindow().getDecorView(), ColorPickerView.class);
        long d = SystemClock.uptimeMillis();
        // A point at 80% of the width and half the height, off the wheel's centre; the next
        // assertion needs the picked colour to be neither white nor black.
        touch(wheel, MotionEvent.ACTION_DOWN, d, d, wheel.getWidth() * 0.8f, wheel.getHeight() / 2f);
        touch(wheel, MotionEvent.ACTION_UP, d, d, wheel.getWidth() * 0.8f, wheel.getHeight() / 2f);
        int colour = wheel.getSelectedColor();
        assertTrue(colour != Color.WHITE && colour != Color.BLACK);
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // More than 20 pixels must match the picked colour exactly, so a few stray pixels are not
        // enough.
        assertTrue(count(draw(text), colour) > 20);

        v(R.id.textopacity).performClick();
        assertEquals(View.VISIBLE, v(R.id.opacitylayout).getVisibility());
        ((SeekBar) v(R.id.opacitybar)).setProgress(120); // alpha 100: no text pixel keeps the opaque colour
        assertEquals(0, count(draw(text), colour));

        // The sticker view has the fragment's icons: the delete icon (first) removes the text.
        stickers.draw(new Canvas(Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888)));
        BitmapStickerIcon delete = stickers.getIcons().get(0);
        long e = SystemClock.uptimeMillis();
        touch(stickers, MotionEvent.ACTION_DOWN, e, e, delete.getX(), delete.getY());
        touch(stickers, MotionEvent.ACTION_UP, e, e + 50, delete.getX(), delete.getY());
        // A tap on the delete icon leaves no stickers.
        assertEquals(0, stickers.getStickerCount());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A depth-first search that returns the first view of the type, or null if there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int count(Bitmap b, int colour) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // Only exact ARGB matches count, so partly transparent or anti-aliased pixels do
                // not.
                if (b.getPixel(x, y) == colour) n++;
            }
        }
        return n;
    }

    @Test
    public void serverStickerCategoryThenStickerTapAddsAStickerView() {
        v(R.id.btn_sticker).performClick();
        GridView categories = (GridView) v(R.id.stickerGridViewCategory);
        // Two grid children means both categories arrived from the server.
        waitFor("the categories of refCode 201", 20000, () -> categories.getChildCount() == 2);
        categories.getChildAt(0).findViewById(R.id.sticker_image).performClick(); // Circles, refCode 202
        GridView stickers = (GridView) v(R.id.stickerGridView);
        waitFor("the stickers of refCode 202", 20000,
                () -> stickers.getVisibility() == View.VISIBLE && stickers.getChildCount() == 2);
        // The second sticker; its picture loads asynchronously and must be there before the tap.
        ImageView sticker = stickers.getChildAt(1).findViewById(R.id.sticker_image);
        waitFor("the sticker's picture", 20000, () -> sticker.getDrawable() != null);
        sticker.performClick();
        waitFor("the sticker view", 20000, () -> stickerViews() == 1);
        // Picking a sticker hides the sticker grid and shows the save button.
        assertEquals(View.GONE, stickers.getVisibility());
        assertEquals(View.VISIBLE, v(R.id.save_next_fab_btn).getVisibility());
    }

    @Test
    public void serverOverlayCategoryThenOverlayTapAddsAStickerView() {
        // The fragment loads the overlay categories into al_overlay; the test waits for them so
        // the dialog has rows to show.
        waitFor("the categories of refCode 270", 20000,
                () -> ((List<?>) field(EffectFragment.class, fragment, "al_overlay")).size() == 2);
        v(R.id.ll_overlays).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.rv_overlays);
        waitFor("the category rows", 5000, () -> grid.getChildCount() == 2);
        // The category adapter is kept so the wait below can tell when the grid switches to the
        // overlay adapter.
        RecyclerView.Adapter<?> categories = grid.getAdapter();
        grid.getChildAt(0).findViewById(R.id.ll_image_grid).performClick(); // Glow, refCode 271
        waitFor("the overlays of refCode 271", 20000,
                () -> dialog.isShowing() && grid.getAdapter() != categories && grid.getChildCount() == 2);
        ImageView overlay = grid.getChildAt(1).findViewById(R.id.iv_image_grid);
        waitFor("the overlay's picture", 20000, () -> overlay.getDrawable() != null);
        overlay.performClick();
        waitFor("the overlay view", 20000, () -> stickerViews() == 1);
        // Picking an overlay closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveWritesTheComposedPngAndOpensAfterEffect() {
        v(R.id.btn_text).performClick();
        // Adds a text sticker so the middle of the saved image differs from the photo.
        v(R.id.addbutton).performClick();
        v(R.id.save_next_fab_btn).performClick();
        // The first save of a run is named DslrBlur_1.png.
        File saved = new File(Environment.getExternalStorageDirectory(), "DslrBlur/DslrBlur_1.png");
        Bitmap png = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(SIZE, png.getWidth());
        Bitmap mark = BitmapFactory.decodeResource(activity.getResources(), R.drawable.blurred1);
        // Pixel (48,48) of the mark must appear at the same offset from the mark's corner at the
        // bottom right, which shows the watermark was drawn into the PNG.
        assertEquals(mark.getPixel(48, 48), png.getPixel(SIZE - mark.getWidth() + 48, SIZE - mark.getHeight() + 48));
        Bitmap photo = shown();
        int text = 0; // the text sticker, in the middle, is in it
        // Scans x from 100 to 219 on the middle row; more than 5 pixels that differ from the photo
        // means the text was drawn in.
        for (int x = 100; x < 220; x++) {
            if (png.getPixel(x, SIZE / 2) != photo.getPixel(x, SIZE / 2)) text++;
        }
        assertTrue(text > 5);

        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AfterEffect_Activity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1001, next.requestCode);
        // imagePath is static, so the field is read with a null object.
        assertEquals(saved.getAbsolutePath(), field(AfterEffect_Activity.class, null, "imagePath"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineStickerButtonShowsItsToast() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the fragment treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        v(R.id.btn_sticker).performClick();
        assertEquals("please enable internet for more stickers...", ShadowToast.getTextOfLatestToast());
        // Offline, the category grid stays hidden.
        assertEquals(View.GONE, v(R.id.stickerGridViewCategory).getVisibility());
    }
}
