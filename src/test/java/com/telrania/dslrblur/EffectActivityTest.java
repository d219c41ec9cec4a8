/*
 * Robolectric tests that drive EffectActivity through category taps, server previews, downloads
 * into local folders, overlay picks and saving. Each test gets its activity from start, which
 * first decodes a 120×90 PNG into the static EffectActivity.effectBitmap, because the activity
 * reads that static when it is built. The @After method clears it so a bitmap cannot carry over
 * into other tests. Server-backed steps run asynchronously, so each one is polled with
 * TestSupport.waitFor for up to 20 seconds. Saves are checked on disk under Pictures and through
 * the rows that the registered gallery provider records.
 */
package com.telrania.dslrblur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.telrania.dslrblur.utils.MultiTouchListener;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EffectActivity started with EffectActivity.effectBitmap set. */
@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {

    /**
     * Runs once for the class, before any activity exists, because category taps fetch their
     * previews and downloads from this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startParseServer();
    }


    private EffectActivity start() throws Exception {
        // The static must be set before buildActivity; setup().visible() runs create through
        // resume and attaches the window, so views lay out and child counts and clicks behave.
        EffectActivity.effectBitmap = BitmapFactory.decodeFile(TestSupport.photo("effect.png", 120, 90).getPath());
        return Robolectric.buildActivity(EffectActivity.class).setup().visible().get();
    }


    private static File folder(EffectActivity activity, String contentType) {
        // Plain string concatenation adds no separator, so any needed separators come from the
        // stickername resource; for example, "borders" gives the storage root + stickername +
        // "borders".
        return new File(Environment.getExternalStorageDirectory() + activity.getString(R.string.stickername) + contentType);
    }

    @After
    public void clear() {
        // The field is static and would otherwise hold this test's bitmap for the next test.
        EffectActivity.effectBitmap = null;
    }

    @Test
    public void downloadedBorderLaysOverTheImageAndSaveOpensFinalActivity() throws Exception {
        TestSupport.Gallery gallery = Robolectric.setupContentProvider(TestSupport.Gallery.class, MediaStore.AUTHORITY);
        EffectActivity activity = start();
        activity.findViewById(R.id.llBorders).performClick();
        assertTrue(activity.dialog.isShowing());
        assertEquals("borders", activity.btCategory.getText().toString());
        // Two children means both previews of that category arrived from the server.
        TestSupport.waitFor("the preview of refCode 294", 20000, () -> activity.rvEffect.getChildCount() == 2);

        activity.btDownload.performClick();
        // The download closes the preview dialog and opens the local-content dialog once both
        // files are listed.
        TestSupport.waitFor("the downloaded borders", 20000, () -> activity.localContentDialog.isShowing() && activity.rvLocalContent.getChildCount() == 2);
        assertFalse(activity.dialog.isShowing());
        String[] saved = folder(activity, "borders").list();
        // File.list gives no order, so it is sorted before being compared with the expected names.
        Arrays.sort(saved);
        assertEquals(Arrays.asList("frame_black.png", "frame_white.png"), Arrays.asList(saved));

        activity.rvLocalContent.getChildAt(0).findViewById(R.id.ivServerGrid).performClick();
        assertFalse(activity.localContentDialog.isShowing());
        // The picked border becomes the first child of flImage; its drawable loads later, hence
        // the wait.
        ImageView overlay = (ImageView) activity.flImage.getChildAt(0);
        TestSupport.waitFor("the overlay image", 20000, () -> overlay.getDrawable() != null);

        // Cleared first so the size check below can only pass on a bitmap set by this save.
        FinalActivity.sharebitmap = null;
        activity.findViewById(R.id.ivSave).performClick();
        // peek leaves the intent queued and getNextStartedActivity then consumes it.
        TestSupport.waitFor("FinalActivity", 20000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Exactly one JPEG must exist, and its 120×90 size matches the source photo, so saving
        // does not rescale.
        File[] jpegs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dslr Blur").listFiles();
        assertEquals(1, jpegs.length);
        assertTrue(jpegs[0].getName().endsWith("Image.jpg"));
        Bitmap written = BitmapFactory.decodeFile(jpegs[0].getPath());
        assertEquals(120, written.getWidth());
        assertEquals(90, written.getHeight());
        // the final screen shares what was saved
        assertEquals(120, FinalActivity.sharebitmap.getWidth());
        assertEquals(90, FinalActivity.sharebitmap.getHeight());
        // The gallery provider's first inserted row must carry the saved file's absolute path in
        // the DATA column.
        assertEquals(jpegs[0].getAbsolutePath(), gallery.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void downloadedTemplateAppliesItsForeground() throws Exception {
        EffectActivity activity = start();
        activity.findViewById(R.id.llTemplates).performClick();
        TestSupport.waitFor("the preview of refCode 297", 20000, () -> activity.rvEffect.getChildCount() == 2);
        activity.btDownload.performClick();
        TestSupport.waitFor("the downloaded templates", 20000, () -> activity.localContentDialog.isShowing() && activity.rvLocalContent.getChildCount() == 2);
        // A template download fills two folders: the grid thumbnails and a separate foreground
        // folder, two files each.
        assertEquals(2, folder(activity, "templates").list().length);
        assertEquals(2, folder(activity, "templatesforeground").list().length);

        activity.rvLocalContent.getChildAt(1).findViewById(R.id.ivServerGrid).performClick();
        ImageView overlay = (ImageView) activity.flImage.getChildAt(0);
        TestSupport.waitFor("the foreground", 20000, () -> overlay.getDrawable() != null);
        // the 128 px foreground, not the 64 px thumbnail the grid shows
        assertEquals(128, ((BitmapDrawable) overlay.getDrawable()).getBitmap().getWidth());
    }

    /** A PNG of the given width saved as name.png in the folder. */
    private static void png(File folder, String name, int width) throws Exception {
        // mkdirs first, because FileOutputStream does not create parent folders; the PNG is
        // square, width by width.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void saveThatCannotWriteSaysSoAndCanBeTriedAgain() throws Exception {
        Robolectric.setupContentProvider(TestSupport.Gallery.class, MediaStore.AUTHORITY);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dslr Blur");
        // A plain file at the folder's path makes creating the folder fail; createNewFile returns
        // false if something is already there, so leftover state fails the test here.
        assertTrue(folder.createNewFile()); // a file where the folder belongs
        EffectActivity activity = start();
        activity.findViewById(R.id.ivSave).performClick();
        TestSupport.waitFor("the failed save", 20000, () -> "Image Not saved".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the save button stays visible and no activity starts, so the user can
        // retry.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSave).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the blocking file gone, the retry can create the folder and writes exactly one
        // image.
        folder.delete();
        activity.findViewById(R.id.ivSave).performClick();
        TestSupport.waitFor("FinalActivity", 20000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(1, folder.list().length);
    }

    @Test
    public void templateOnDiskLaysTheForegroundOfItsOwnName() throws Exception {
        EffectActivity activity = start();
        // "plain" has no foreground: its download failed
        png(folder(activity, "templates"), "plain", 64);
        png(folder(activity, "templates"), "framed", 64);
        // Only "framed" gets a foreground, and it is 128 px wide so it can be told apart from its
        // 64 px thumbnail.
        png(folder(activity, "templatesforeground"), "framed", 128);
        ImageView[] laid = new ImageView[2];
        // The dialog closes after every pick, so each pass taps llTemplates again to reopen it.
        for (String name : new String[]{"plain.png", "framed.png"}) {
            activity.findViewById(R.id.llTemplates).performClick();
            TestSupport.waitFor("the templates on disk", 20000, () -> activity.localContentDialog.isShowing() && activity.rvLocalContent.getChildCount() == 2);
            // The list order of alTemplatesFile is not assumed; the position is found by file
            // name.
            int position = activity.alTemplatesFile.get(0).getName().equals(name) ? 0 : 1;
            activity.rvLocalContent.getChildAt(position).findViewById(R.id.ivServerGrid).performClick();
            // laid[0] holds the overlay for "plain" and laid[1] the one for "framed", whatever
            // order they were picked in.
            laid[name.equals("plain.png") ? 0 : 1] = (ImageView) activity.flImage.getChildAt(0);
        }
        TestSupport.waitFor("the framed foreground", 20000, () -> laid[1].getDrawable() != null);
        assertEquals(128, ((BitmapDrawable) laid[1].getDrawable()).getBitmap().getWidth());
        // With no matching foreground file, the "plain" overlay never gets a drawable.
        assertNull(laid[0].getDrawable());
    }

    @Test
    public void offlineCategoryWithoutFolderToastsAndOneWithFolderListsIt() throws Exception {
        EffectActivity activity = start();
        // A null active network makes the activity treat the device as offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.llBokeh).performClick();
        assertEquals("Please enable Internet for Bokeh...", ShadowToast.getTextOfLatestToast());
        // Offline with no local folder, the category only toasts and opens no dialog.
        assertFalse(activity.dialog.isShowing());

        File lighting = folder(activity, "lighting");
        lighting.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(lighting, "glow.png"))) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Offline, llSpace lists the lighting folder from disk, so one saved PNG gives one row.
        activity.findViewById(R.id.llSpace).performClick();
        TestSupport.waitFor("the local lighting", 20000, () -> activity.localContentDialog.isShowing() && activity.rvLocalContent.getChildCount() == 1);
        activity.rvLocalContent.getChildAt(0).findViewById(R.id.ivServerGrid).performClick();
        // lighting moves the overlay, not the photo
        assertTrue(shadowOf(activity.flImage.getChildAt(0)).getOnTouchListener() instanceof MultiTouchListener);
        // The photo view itself gets no touch listener and keeps its drawable.
        assertNull(shadowOf(activity.ivEffectBitmap).getOnTouchListener());
        assertNotNull(activity.ivEffectBitmap.getDrawable());
    }
}
