/*
 * Robolectric test of photo picking on the start screen: the pick button must ask for content, and
 * the returned file must lead to BlurActivity with the path of a copy.
 */
package com.telrania.dslrblur;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensTheBlurEditorWithItsPath() throws Exception {
        File photo = TestSupport.photo("picked.png", 120, 90);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.pick).performClick();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Feeds a file URI back as the picker's result, as a gallery app would.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent started = shadow.getNextStartedActivity();
        assertEquals(BlurActivity.class.getName(), started.getComponent().getClassName());
        File copy = new File(started.getStringExtra("image"));
        assertTrue(copy.exists());
        // The copy has the same byte length as the PNG, so it holds the picked file's bytes rather
        // than a re-encoded image.
        assertEquals(photo.length(), copy.length());
    }
}
