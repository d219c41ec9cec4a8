// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter: keeps its intensity (0 to 1) and the colour (r, g, b, a) the image is toned with.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMonochromeFilter extends GPUImageFilter {

    private float mIntensity;
    private float[] mColor;

    public GPUImageMonochromeFilter(final float intensity, final float[] color) {
        mIntensity = intensity;
        mColor = color;
    }
}
