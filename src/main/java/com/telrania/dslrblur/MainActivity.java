/*
 * Entry screen: a button asks the system for any image through ACTION_GET_CONTENT, and the result
 * copies the chosen content into a cache file. That file's path is passed to BlurActivity under
 * the "image" extra. disPlayTheFullAd hands a path on under the same extra key.
 */
package com.telrania.dslrblur;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result that carries no content Uri.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The editor reads a file path, so the picked content is copied to a file first.
        File file = new File(getCacheDir(), "picked_image");
        try {
            copy(data.getData(), file);
        } catch (Exception e) {
            Toast.makeText(this, "Image not supported", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, BlurActivity.class);
        intent.putExtra("image", file.getAbsolutePath());
        startActivity(intent);
    }

    private void copy(Uri uri, File file) throws Exception {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream. Each chunk of up to 8192 bytes is written
            // as it is read, and try-with-resources closes both streams even on error.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Shows the full-screen ad before the next screen; no ad ever fills, so it opens the screen. */
    public void disPlayTheFullAd(Activity activity, Class<?> next, int requestCode, String image) {
        Intent intent = new Intent(activity, next);
        intent.putExtra("image", image);
        activity.startActivityForResult(intent, requestCode);
    }
}
