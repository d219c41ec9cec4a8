// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter: keeps its brightness (-1 to 1, 0 = unchanged).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float mBrightness;

    public GPUImageBrightnessFilter(final float brightness) {
        mBrightness = brightness;
    }
}
