// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImage: the OpenGL
// renderer is not rebuilt. It keeps the image, filter and surface view it is given, and
// getBitmapWithFilterApplied returns a copy of the image, unfiltered.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class GPUImage {

    private final Context mContext;
    private GLSurfaceView mGlSurfaceView;
    private GPUImageFilter mFilter;
    private Bitmap mCurrentBitmap;

    public GPUImage(final Context context) {
        mContext = context;
        mFilter = new GPUImageFilter();
    }

    public void setGLSurfaceView(final GLSurfaceView view) {
        mGlSurfaceView = view;
    }

    // No renderer draws into the surface view, so there is nothing to render.
    public void requestRender() {
    }

    public void setFilter(final GPUImageFilter filter) {
        mFilter = filter;
    }

    public void setImage(final Bitmap bitmap) {
        mCurrentBitmap = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(mCurrentBitmap);
    }

    public Bitmap getBitmapWithFilterApplied(final Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
