/*
 * Robolectric tests of the after-effect editor, AfterEffect_Activity, and the four download
 * screens it starts. Tests that need the editor go through open(), which writes a W x H photo and
 * hands its path to the editor before building it. Helpers read back what an ImageView shows,
 * which drawable resource it came from, and the private control points of a tone-curve filter. The
 * download test follows each tab through the server screen, its result and the editor's grid, and
 * checks which overlay layer holds the picked item. The server from TestSupport is started once
 * before all tests.
 */
package com.telrania.dslrblur;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.telrania.dslrblur.afterEffect.AfterEffect_Activity;
import com.telrania.dslrblur.afterEffect.ServerBokehActivity;
import com.telrania.dslrblur.afterEffect.ServerFrameActivity;
import com.telrania.dslrblur.afterEffect.ServerLightActivity;
import com.telrania.dslrblur.afterEffect.ServerTemplateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Filters, the four download screens and their overlays, share. */
@RunWith(RobolectricTestRunner.class)
public class AfterEffectTest {
    /**
     * The photo size; overlays picked from the grid must come back at exactly this size.
     */
    private static final int W = 160, H = 120;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startParseServer();
    }

    /** Opens the editor the way EffectFragment does: the saved image's path, then disPlayTheFullAd's intent. */
    private AfterEffect_Activity open() throws Exception {
        File photo = TestSupport.photo("composed.png", W, H);
        // The path goes in through the static setBitmap before the activity is built, while the
        // intent's "image" extra stays empty.
        AfterEffect_Activity.setBitmap(photo.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterEffect_Activity.class).putExtra("image", "");
        return Robolectric.buildActivity(AfterEffect_Activity.class, intent).setup().get();
    }

    private static Bitmap shown(Activity a, int id) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // Null when the view shows nothing; otherwise the drawable is taken to be a
        // BitmapDrawable.
        return d == null ? null : ((BitmapDrawable) d).getBitmap();
    }

    private static Rect bounds(View v) {
        return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    private static int resOf(Activity a, int id) {
        // The resource id the drawable was loaded from, so icons are compared by resource and not
        // by pixels.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The four tone curves a filter holds (composite, red, green, blue), as text. */
    private static String curves(Object filter) {
        // Reads four private PointF arrays by reflection and joins them, so the text can tell two
        // filters' curves apart in a set.
        StringBuilder text = new StringBuilder();
        for (String name : new String[]{"mRgbCompositeControlPoints", "mRedControlPoints", "mGreenControlPoints", "mBlueControlPoints"}) {
            text.append(Arrays.toString((PointF[]) ReflectionHelpers.getField(filter, name)));
        }
        return text.toString();
    }

    @Test
    public void filterThumbnailsSetTheirFilterAndMarkThemselves() throws Exception {
        AfterEffect_Activity a = open();
        // Twenty-five thumbnails; only the first 24 are checked for a tone-curve filter, and all
        // 25 for their icons.
        int[] thumbs = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
                R.id.eight, R.id.nine, R.id.ten, R.id.eleven, R.id.twelve, R.id.thirteen, R.id.fourteen,
                R.id.fifteen, R.id.sixteen, R.id.seventeen, R.id.eighteen, R.id.ninteen, R.id.twenty,
                R.id.twentyone, R.id.twentytwo, R.id.twentythree, R.id.twentyfour, R.id.twentyfive};
        Object last = null;
        Set<String> curves = new HashSet<>();
        for (int i = 0; i < thumbs.length; i++) {
            a.findViewById(thumbs[i]).performClick();
            if (i < 24) {
                Object filter = ReflectionHelpers.getField(a, "filter");
                assertTrue("thumbnail " + (i + 1), filter instanceof GPUImageToneCurveFilter);
                // Each click must make a new filter object, and the set below needs each curve to
                // be different.
                assertNotSame(last, filter);
                assertTrue("thumbnail " + (i + 1) + " has a curve of its own", curves.add(curves(filter)));
                last = filter;
            }
            for (int j = 0; j < thumbs.length; j++) {
                // The clicked thumbnail shows a tick (tickhighlight2 for the 25th), every other
                // one its own effectN drawable, the 25th fault; e.g. after thumbnail 3, icon 3 is
                // tickfilter, icon 1 effect1 and icon 25 fault.
                int expected = j == i ? (j == 24 ? R.drawable.tickhighlight2 : R.drawable.tickfilter)
                        : j == 24 ? R.drawable.fault
                        : a.getResources().getIdentifier("effect" + (j + 1), "drawable", a.getPackageName());
                assertEquals("after thumbnail " + (i + 1) + ", icon " + (j + 1), expected, resOf(a, thumbs[j]));
            }
        }
        // Closing the panel keeps the photo at width W and hides the filter layout.
        a.findViewById(R.id.imageButton1).performClick();
        assertEquals(W, shown(a, R.id.aftereffectmyImage).getWidth());
        assertEquals(View.GONE, a.findViewById(R.id.effect_layout).getVisibility());
    }

    @Test
    public void eachTabDownloadsItsItemsAndLaysThemOnItsLayer() throws Exception {
        AfterEffect_Activity a = open();
        // Columns: tab button, download screen, refCode extra, filename extra and folder, request
        // code, and the layer that shows the picked item; bokeh and light share one layer.
        Object[][] tabs = {
                {R.id.framesButton, ServerFrameActivity.class, "294", "frame", 111, R.id.aftereffecttoplayerframe},
                {R.id.bokehButton, ServerBokehActivity.class, "295", "bookeh", 111, R.id.aftereffecttoplayer},
                {R.id.lightButton, ServerLightActivity.class, "296", "light", 111, R.id.aftereffecttoplayer},
                {R.id.templatesButton, ServerTemplateActivity.class, "297", "template", 112, R.id.templateImage}};
        int[] layers = {R.id.aftereffecttoplayerframe, R.id.aftereffecttoplayer, R.id.templateImage};
        File root = new File(Environment.getExternalStorageDirectory(), "DslrBlur");
        GridView grid = a.findViewById(R.id.GridViewCategory);
        ShadowActivity shadow = shadowOf(a);
        for (Object[] tab : tabs) {
            String folder = (String) tab[3];
            a.findViewById((Integer) tab[0]).performClick();
            // On the first visit the folder is absent, so the click starts the download screen for
            // a result.
            ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
            assertEquals(((Class<?>) tab[1]).getName(), asked.intent.getComponent().getClassName());
            assertEquals(tab[2], asked.intent.getStringExtra("refCode"));
            assertEquals(folder, asked.intent.getStringExtra("filename"));
            assertEquals(tab[4], asked.requestCode);

            // The download screen is built from the same intent the editor asked for.
            Activity server = Robolectric.buildActivity((Class<? extends Activity>) tab[1], asked.intent).setup().get();
            GridView list = server.findViewById(R.id.sub_banner_grid_view);
            // The list fills in asynchronously, so the test polls for up to 20 seconds.
            TestSupport.waitFor(folder + " items", 20000, () -> list.getAdapter() != null);
            int items = list.getAdapter().getCount();
            assertTrue(items > 0);
            assertNotNull(list.getAdapter().getView(0, null, list).findViewById(R.id.sticker_image));
            // The action button downloads every listed item; the screen finishes with RESULT_OK
            // and one file per item in the folder.
            server.findViewById(R.id.action_button).performClick();
            TestSupport.waitFor(folder + " download", 20000, server::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(server).getResultCode());
            assertEquals(items, new File(root, folder).list().length);

            // Delivers the result to the editor under the request code recorded for this intent,
            // as the system would.
            shadow.receiveResult(asked.intent, Activity.RESULT_OK, null);
            assertEquals(View.VISIBLE, grid.getVisibility());
            assertEquals(items, grid.getAdapter().getCount());
            // Tapping the first item lays it on the tab's layer and hides the grid.
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.sticker_image).performClick();
            assertEquals(View.GONE, grid.getVisibility());
            // Only this tab's layer may hold a bitmap; the others must be empty, including layers
            // filled by earlier tabs.
            for (int layer : layers) {
                Bitmap laid = shown(a, layer);
                if (layer != (Integer) tab[5]) {
                    assertNull(folder, laid);
                    continue;
                }
                assertEquals(W, laid.getWidth());
                assertEquals(H, laid.getHeight());
                if (folder.equals("template")) {
                    // the template layer shows the foreground saved under the thumbnail's name
                    String name = new File(root, folder).list()[0];
                    Bitmap fg = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(
                            new File(root, "templateforeground/" + name).getPath()), W, H, true);
                    assertTrue(fg.sameAs(laid));
                    // drawn unscaled over the photo, not stretched over the container
                    shadowOf(Looper.getMainLooper()).idle();
                    assertEquals(bounds(a.findViewById(R.id.aftereffectmyImage)), bounds(a.findViewById(layer)));
                }
            }

            // a second visit finds the folder and opens the grid straight away
            a.findViewById((Integer) tab[0]).performClick();
            // Nothing is started, since the folder now exists.
            assertNull(shadow.getNextStartedActivityForResult());
            assertEquals(View.VISIBLE, grid.getVisibility());
        }

        a.findViewById(R.id.bokehButton).performClick();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.sticker_image).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.alphalayout).getVisibility());
        ((SeekBar) a.findViewById(R.id.blend_seekbar)).setProgress(30);
        assertEquals(80, ((ImageView) a.findViewById(R.id.aftereffecttoplayer)).getImageAlpha());

        a.findViewById(R.id.framesButton).performClick();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.sticker_image).performClick();
        // One delete empties all three layers, not only the frame.
        a.findViewById(R.id.ivDelete).performClick();
        for (int layer : layers) {
            assertNull(shown(a, layer));
        }
    }

    @Test
    public void downloadBeforeTheListLoadsSaysNotLoaded() {
        // The same extras the editor sends for the light tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServerLightActivity.class)
                .putExtra("refCode", "296").putExtra("filename", "light");
        // Only created, so the list has not loaded when download is pressed; the screen must stay
        // open with a toast.
        Activity server = Robolectric.buildActivity(ServerLightActivity.class, intent).create().get();
        server.findViewById(R.id.action_button).performClick();
        assertEquals("Sticker are not loaded", ShadowToast.getTextOfLatestToast().trim());
        assertFalse(server.isFinishing());
    }

    @Test
    public void shareSavesAJpegAndOpensTheFinalScreen() throws Exception {
        AfterEffect_Activity a = open();
        a.findViewById(R.id.shareaftereffect).performClick();
        // One file with a name in the UUID text form, 8-4-4-4-12 hex digits, then .jpg, which must
        // decode as an image.
        String[] saved = new File(Environment.getExternalStorageDirectory(), "Dslrblur").list();
        assertEquals(1, saved.length);
        assertTrue(saved[0], saved[0].matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}\\.jpg"));
        assertNotNull(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "Dslrblur/" + saved[0]).getPath()));
        assertEquals(FinalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
