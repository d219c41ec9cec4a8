/*
 * Robolectric tests that drive BlurActivity as a user does and check results on the DrawingView's
 * pixels. touch builds raw MotionEvents and dispatches them, drag strings them into one stroke
 * along a row, and screen draws the view into a bitmap, so a before and after shot can be compared
 * with changed or sameRun. Work the activity does off the main thread is awaited by polling; a new
 * blur layer shows as the DrawingView's drawPaint field becoming a different object. Most tests
 * call backToToolBar first, as the screen opens with the slider panel up.
 */
package com.telrania.dslrblur;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.SeekBar;

import com.telrania.dslrblur.view.DrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The blur editor as a user drives it: styles, slider, erase, Done, and leaving the screen. */
@RunWith(RobolectricTestRunner.class)
public class BlurActivityTest {

    private static final int SIZE = 320; // the test screen's width, so the photo is not rescaled

    private BlurActivity activity;
    private DrawingView drawingView;

    /**
     * setup runs create through resume, so the views have a size before any test touches them.
     */
    private void open(File image) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)
                .putExtra("image", image.getAbsolutePath());
        activity = Robolectric.buildActivity(BlurActivity.class, intent).setup().get();
        drawingView = activity.findViewById(R.id.drawingView);
    }

    private void openPhoto() throws Exception {
        open(TestSupport.photo("blur.png", SIZE, SIZE));
    }

    /** What the drawing view shows now. */
    private Bitmap screen() {
        // A fresh bitmap each call, so an earlier shot stays unchanged for comparison.
        Bitmap shot = Bitmap.createBitmap(drawingView.getWidth(), drawingView.getHeight(), Bitmap.Config.ARGB_8888);
        drawingView.draw(new Canvas(shot));
        return shot;
    }

    /** One touch event on the view: action and the x, y of each finger. */
    private static void touch(View view, int action, float... xy) {
        // Each x, y pair is one finger; ids run 0 to n-1, so a pointer's index equals its id.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // No meta or button state, precision 1, device 0, no edge flags, a touchscreen source;
        // dispatchTouchEvent sends it through the same listeners a real touch would reach.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /** A finger dragged along row y from x0 to x1. */
    private void drag(int y, int x0, int x1) {
        screen(); // the view has been drawn before the user touches it
        touch(drawingView, MotionEvent.ACTION_DOWN, x0, y);
        // Moves every 4 px from x0 up to x1; e.g. 40 to 110 gives 18 moves, 40, 44, ... 108, and
        // the lift lands on 110.
        for (int x = x0; x <= x1; x += 4) {
            touch(drawingView, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(drawingView, MotionEvent.ACTION_UP, x1, y);
    }

    /** Pixels of row y between x0 and x1 where the two images differ by more than tolerance. */
    private static int changed(Bitmap a, Bitmap b, int y, int x0, int x1, int tolerance) {
        int n = 0;
        for (int x = x0; x <= x1; x++) {
            int p = a.getPixel(x, y), q = b.getPixel(x, y);
            // A pixel counts when any colour channel differs by more than tolerance; alpha is not
            // compared.
            if (Math.abs(Color.red(p) - Color.red(q)) > tolerance || Math.abs(Color.green(p) - Color.green(q)) > tolerance
                    || Math.abs(Color.blue(p) - Color.blue(q)) > tolerance) {
                n++;
            }
        }
        return n;
    }

    /** The brush paint the drawing view strokes with; each new layer gets a new one. */
    private Object brush() {
        try {
            // Read by reflection and compared by identity, never by value.
            Field f = DrawingView.class.getDeclaredField("drawPaint");
            f.setAccessible(true);
            return f.get(drawingView);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int getId(String name) {
        // Looks ids up by name, so the blur0 to blur7 buttons can be found in a loop.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.telrania.dslrblur");
    }

    private void waitForNewLayer(String what, Object before) {
        // Polls for up to 20 seconds until drawPaint is a different object from before.
        TestSupport.waitFor(what, 20000, () -> brush() != before);
    }

    /** The slider panel slides down and the tool bar comes back. */
    private void backToToolBar() {
        // While the slider panel is up this button closes it; pressed again once the tool bar is
        // back, it acts as Done.
        activity.findViewById(R.id.floatindonebutton).performClick();
        // Runs the main looper 1.5 seconds ahead so the slide animation has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void pickedPhotoOpensWithItsTools() throws Exception {
        openPhoto();
        assertEquals(SIZE, drawingView.getWidth());
        // The screen opens with the slider panel shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutforseekbar).getVisibility());
        backToToolBar();
        assertEquals(View.GONE, activity.findViewById(R.id.layoutforseekbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomlayout1).getVisibility());
        activity.findViewById(R.id.mosiacblurLayout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollViewBlur).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.blurdonebutton).getVisibility());
    }

    @Test
    public void eachBlurStyleLaysALayerThatDiffersFromThePhoto() throws Exception {
        openPhoto();
        backToToolBar();
        activity.findViewById(R.id.mosiacblurLayout).performClick();
        // Strokes 20 px wide across the dark square's left (x 80) and right (x 160) edges.
        for (int i = 0; i < 8; i++) {
            // Rows 90, 110, 130, 150 repeat; styles 0 to 3 start at x 40, styles 4 to 7 at 130,
            // e.g. style 5 drags row 110 from 130 to 200.
            int y = 90 + 20 * (i % 4);
            int x0 = i < 4 ? 40 : 130;
            Object before = brush();
            activity.findViewById(getId("blur" + i)).performClick();
            // The layer for the new style must exist before the stroke, or it would draw with the
            // old one.
            waitForNewLayer("style " + i, before);
            Bitmap photo = screen();
            drag(y, x0, x0 + 70);
            // Skips 10 px at each end of the stroke; at least 10 of the 51 pixels checked must
            // change.
            assertTrue("style " + i, changed(photo, screen(), y, x0 + 10, x0 + 60, 2) >= 10);
        }
        // The oil and motion styles' progress dialogs close by themselves.
        TestSupport.waitFor("dialogs", 30000, () -> {
            // False while any dialog that was shown is still showing.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) return false;
            }
            return true;
        });
    }

    @Test
    public void sliderReleaseRebuildsTheChosenStyleAtTheNewStrength() throws Exception {
        openPhoto();
        backToToolBar();
        activity.findViewById(R.id.mosiacblurLayout).performClick();
        Object before = brush();
        activity.findViewById(R.id.blur1).performClick();
        waitForNewLayer("mosaic", before);
        activity.findViewById(R.id.adjuctLayout).performClick();
        before = brush();
        SeekBar slider = activity.findViewById(R.id.blur_seekbar);
        slider.setProgress(60);
        // setProgress alone does not end a touch, so the activity's own onStopTrackingTouch is
        // called; the rebuild happens at once, with no waiting.
        activity.onStopTrackingTouch(slider);
        assertTrue(brush() != before);
        drag(30, 5, 140);
        // Mosaic blocks are now 70 px wide (slider + 10): one colour across x 10..60, another at 80.
        Bitmap shown = screen();
        // Every pixel from x 10 to 60 on row 30 must equal the one at x 10.
        assertEquals(0, sameRun(shown, 30, 10, 60));
        assertTrue(shown.getPixel(60, 30) != shown.getPixel(80, 30));
    }

    /** Pixels of row y in x0..x1 that differ from the one at x0. */
    private static int sameRun(Bitmap b, int y, int x0, int x1) {
        int n = 0;
        for (int x = x0; x <= x1; x++) {
            if (b.getPixel(x, y) != b.getPixel(x0, y)) n++;
        }
        return n;
    }

    @Test
    public void bokehStrokesLayThePatternAtTheBrushSliderWidth() throws Exception {
        openPhoto();
        backToToolBar();
        activity.findViewById(R.id.bookeheffectLayout).performClick();
        Bitmap photo = screen();
        drag(60, 40, 200); // strokes start 100 px wide
        Bitmap shown = screen();
        // Row 100 is 40 px below the stroke, within half of its width, so it changes too.
        assertTrue(changed(photo, shown, 60, 50, 190, 2) > 20);
        assertTrue(changed(photo, shown, 100, 50, 190, 2) > 20);
        SeekBar brush = activity.findViewById(R.id.brushsize_seekbar);
        brush.setProgress(0);
        // Ends the touch through the slider's listener, since setProgress alone does not.
        shadowOf(brush).getOnSeekBarChangeListener().onStopTrackingTouch(brush); // 20 px wide
        drag(250, 40, 200);
        Bitmap thin = screen();
        assertTrue(changed(shown, thin, 250, 50, 190, 2) > 20);
        // Row 275 is 25 px below the thin stroke, beyond its half-width of 10, so nothing there
        // may change.
        assertEquals(0, changed(shown, thin, 275, 50, 190, 2));
    }

    @Test
    public void eraseRestoresTheOriginalUnderADrag() throws Exception {
        File file = TestSupport.photo("erase.png", SIZE, SIZE);
        open(file);
        // The original pixels, for checking that erase brings them back exactly.
        Bitmap photo = BitmapFactory.decodeFile(file.getAbsolutePath());
        drag(120, 40, 200); // the glass blur the screen opens with
        assertTrue(changed(photo, screen(), 120, 50, 190, 2) > 20);
        backToToolBar();
        activity.findViewById(R.id.eraselayout).performClick();
        // Choosing erase shows this hint.
        assertEquals("To Undo drag your finger on image", ShadowToast.getTextOfLatestToast());
        drag(120, 40, 200);
        // Along the same row the erased stroke must match the original with no pixel off by more
        // than 2.
        assertEquals(0, changed(photo, screen(), 120, 50, 190, 2));
    }

    @Test
    public void doneSavesThePngAndOpensTheEffects() throws Exception {
        // A test provider at the MediaStore authority that records inserted rows, so the test sees
        // what the save registers.
        TestSupport.Gallery gallery = Robolectric.setupContentProvider(TestSupport.Gallery.class, MediaStore.AUTHORITY);
        openPhoto();
        backToToolBar();
        // The second press of the same button is Done; idle runs the save work posted to the main
        // looper.
        activity.findViewById(R.id.floatindonebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(Environment.getExternalStorageDirectory(), "DslrBlur/DslrBlur_1.png");
        Bitmap png = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertNotNull(png);
        assertEquals(SIZE, png.getWidth());
        // The first registered row's DATA column must be the saved file's path.
        assertEquals(saved.getAbsolutePath(), gallery.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(View.GONE, activity.findViewById(R.id.maainlayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.effects_layout).getVisibility());
        assertNotNull(activity.getFragmentManager().findFragmentByTag("EffectFragment"));
    }

    @Test
    public void doneThatCannotWriteRegistersNothingAndTheEffectsStillRun() throws Exception {
        TestSupport.Gallery gallery = Robolectric.setupContentProvider(TestSupport.Gallery.class, MediaStore.AUTHORITY);
        // a file where the DslrBlur folder belongs, so the PNG cannot be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DslrBlur").createNewFile());
        openPhoto();
        backToToolBar();
        activity.findViewById(R.id.floatindonebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A failed write must insert no row and show this toast.
        assertTrue(gallery.rows.isEmpty());
        assertEquals("image not found..", ShadowToast.getTextOfLatestToast());

        // an effect picked on the editor that has no image ends its progress dialog
        activity.findViewById(R.id.btnEffects).performClick();
        ((Gallery) activity.findViewById(R.id.effectsGallery)).performItemClick(null, 7, 7);
        Dialog applying = ShadowDialog.getLatestDialog();
        TestSupport.waitFor("the effect", 10000, () -> !applying.isShowing());
    }

    @Test
    public void zoomToolPansAndPinchesTheImage() throws Exception {
        openPhoto();
        backToToolBar();
        activity.findViewById(R.id.zoomLayout).performClick();
        View image = activity.findViewById(R.id.edit_view);
        View root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        image.getLocationInWindow(at);
        // Window coordinates of the point 160 px into the image, as the touches go to the decor
        // view.
        float x = at[0] + 160, y = at[1] + 160;
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        touch(root, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(root, MotionEvent.ACTION_UP, x + 30, y + 20);
        // The pan moves the image by the finger's 30 and 20 px.
        assertEquals(30, image.getTranslationX(), 0.5);
        assertEquals(20, image.getTranslationY(), 0.5);
        // Two fingers around the image's centre move from 100 px apart to 200 px apart.
        x += 30;
        y += 20;
        touch(root, MotionEvent.ACTION_DOWN, x - 50, y);
        // The second finger's index, 1, is shifted into the action bits of POINTER_DOWN.
        touch(root, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y);
        touch(root, MotionEvent.ACTION_MOVE, x - 100, y, x + 100, y);
        // Distance grows from 100 to 200 px, giving scale 2; the midpoint does not move, so
        // translation stays at the pan's 30.
        assertEquals(2, image.getScaleX(), 0.01);
        assertEquals(30, image.getTranslationX(), 0.5);
    }

    @Test
    public void undecodableFileClosesWithToast() throws Exception {
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // Text bytes that no image decoder accepts.
            out.write("not an image".getBytes());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)
                .putExtra("image", broken.getAbsolutePath());
        // A screen that finishes in onCreate is never shown; it is destroyed right away.
        ActivityController<BlurActivity> controller = Robolectric.buildActivity(BlurActivity.class, intent).create();
        assertEquals("Image not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        // The test destroys it itself, since Robolectric only goes as far as asked.
        controller.destroy();
    }

    /** Presses a button of the dialog on top. */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Lets the button's handler finish before the test looks at the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        openPhoto();
        activity.onBackPressed();
        // No keeps the screen; Yes then closes it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetAsksNoKeepsTheBlurStripAndYesDiscardsTheEdit() throws Exception {
        openPhoto();
        backToToolBar();
        activity.findViewById(R.id.resetfloatingbutton).performClick();
        // No must leave the screen open and the tool bar working.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // a finger tap on Mosaic in the blur strip still lays a new layer
        activity.findViewById(R.id.mosiacblurLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap goes through the decor view at Mosaic's centre, so it is routed as a real touch
        // rather than performClick.
        View mosaic = activity.findViewById(R.id.blur1), root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        mosaic.getLocationInWindow(at);
        at[0] += mosaic.getWidth() / 2;
        at[1] += mosaic.getHeight() / 2;
        Object before = brush();
        touch(root, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(root, MotionEvent.ACTION_UP, at[0], at[1]);
        waitForNewLayer("mosaic after reset, NO", before);

        activity.findViewById(R.id.resetfloatingbutton).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Yes discards the edit and finishes the screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
