// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter: keeps its gamma (0 to 3, 1 = unchanged).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGammaFilter extends GPUImageFilter {

    private float mGamma;

    public GPUImageGammaFilter(final float gamma) {
        mGamma = gamma;
    }
}
