// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter: keeps its red, green and blue factors (1 = unchanged).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBFilter extends GPUImageFilter {

    private float mRed;
    private float mGreen;
    private float mBlue;

    public GPUImageRGBFilter(final float red, final float green, final float blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
    }
}
