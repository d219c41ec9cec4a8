/*
 * Robolectric tests of the final screen. Each test puts a red 60×40 bitmap in
 * FinalActivity.sharebitmap, builds the activity with launch(), then clicks its views and checks
 * the resulting intents, toasts, dialogs, saved file and Timer threads. The promo grid is filled
 * from the network, so that test polls with TestSupport.waitFor. The others check state right
 * after the click, or after idling the main looper.
 */
package com.telrania.dslrblur;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The final screen, opened as AfterEffect_Activity and EffectActivity open it: sharebitmap set, no extras. */
@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {
    /**
     * The application id: no promo entry may point at it, and the expected store link and
     * FileProvider authority are built from it.
     */
    private static final String PACKAGE = "com.telrania.dslrblur";

    @Before
    public void composedImage() {
        // A plain red image lets the share test tell that the saved JPEG is this bitmap, by its
        // width of 60 and the red pixel at its centre (30, 20).
        Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // The field is static, so it must be set before launch(); this also replaces whatever an
        // earlier test left there.
        FinalActivity.sharebitmap = image;
    }

    private FinalActivity launch() {
        // setup() runs create, start and resume and makes the activity visible, so anything the
        // screen starts on create or resume is already running when a test gets it.
        return Robolectric.buildActivity(FinalActivity.class).setup().get();
    }

    @Test
    public void moreAppsGridListsTheServerPromosButNotThisApp() {
        FinalActivity activity = launch();
        GridView grid = activity.findViewById(R.id.rv_banner);
        // Both lists fill the grid: more apps (1701, three entries, one of them this app) and the
        // banners (539, two entries) that JsonClass loads.
        TestSupport.waitFor("the promo grid", 30000,
                () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);

        ListAdapter adapter = grid.getAdapter();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            AppSettings app = (AppSettings) adapter.getItem(i);
            // An appId ending in the package name would be this app's own listing; the assertion
            // message names the offending entry.
            assertFalse(app.getAppId(), app.getAppId().endsWith(PACKAGE));
            names.add(app.getAppName());
        }
        // A set ignores order, and because the adapter holds 4 items and the set has 4 names, the
        // names are also distinct.
        assertEquals(new HashSet<>(Arrays.asList("Photo Collage", "Selfie Camera", "Photo Frames", "Sketch Maker")), names);

        // getView with no convertView builds a fresh cell. Clicking it must start an ACTION_VIEW
        // whose data is that entry's appId, so the appId serves as the link itself.
        adapter.getView(0, null, grid).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(((AppSettings) adapter.getItem(0)).getAppId(), link.getDataString());
    }

    @Test
    public void ratingDialogShowsOnFirstStartAndNotAgainAfterRating() {
        FinalActivity activity = launch();
        // Robolectric resets its dialog records between tests, so the latest dialog is the one
        // this launch showed.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof CustomDialogClass && rate.isShowing());

        rate.findViewById(R.id.btn_rate).performClick();
        // Rating closes the dialog and opens the store page of this package.
        assertFalse(rate.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE,
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A second screen is launched in the same test, and the count of shown dialogs stays at 1,
        // so the rated state outlives the first activity instance.
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void shareOffersTheSavedImageThroughTheFileProvider() throws Exception {
        FinalActivity activity = launch();
        // The click writes the file and starts a chooser; the actual send intent sits in the
        // chooser's EXTRA_INTENT.
        activity.findViewById(R.id.llShare).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The stream is a content URI from the app's FileProvider, not a file URI.
        assertEquals(PACKAGE + ".provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/Overlays/image.jpg"));

        // The file under external storage that the URI names is decoded, which checks its content
        // and not just its name.
        byte[] jpeg = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Overlays/image.jpg").toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(60, saved.getWidth());
        int pixel = saved.getPixel(30, 20);
        // JPEG is lossy, so the colour check uses bounds rather than exact values.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16);
    }

    @Test
    public void facebookAndInstagramSayWhenTheyAreNotInstalled() {
        FinalActivity activity = launch();
        activity.findViewById(R.id.llFacebook).performClick();
        // Robolectric's package manager has neither app installed, so each button only shows a
        // toast.
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.llInstagram).performClick();
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        // Neither click may start an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreOpensTheStorePage() {
        FinalActivity activity = launch();
        activity.findViewById(R.id.llMore).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", store.getDataString());
    }

    /** Live threads of java.util.Timer, which names them Timer-N. */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void buttonShakeTimerRunsOnlyWhileTheScreenIsResumed() {
        ActivityController<FinalActivity> controller = Robolectric.buildActivity(FinalActivity.class).setup();
        // This counts every Timer thread in the JVM, including any left by earlier tests, so only
        // the change matters: with 3 here, destroy must bring the count to 2.
        long withThisScreen = timerThreads();
        // Two pause/resume rounds: if a resume started a new timer without the pause ending the
        // old one, extra threads would remain and the count would not fall to withThisScreen - 1.
        controller.pause().resume().pause().resume();
        controller.pause().stop().destroy();
        // A cancelled Timer's thread ends shortly afterwards rather than at once, hence the wait
        // instead of a single check.
        TestSupport.waitFor("the timers to stop", 5000, () -> timerThreads() == withThisScreen - 1);
    }

    @Test
    public void backAsksBeforeLeaving() {
        FinalActivity activity = launch();
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's effect may be posted to the main looper; idling runs it before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
