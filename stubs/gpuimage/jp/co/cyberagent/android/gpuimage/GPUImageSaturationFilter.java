// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter: keeps its saturation (0 to 2, 1 = unchanged).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private float mSaturation;

    public GPUImageSaturationFilter(final float saturation) {
        mSaturation = saturation;
    }
}
