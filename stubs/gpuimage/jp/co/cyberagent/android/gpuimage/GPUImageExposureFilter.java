// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter: keeps its exposure (-10 to 10, 0 = unchanged).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExposureFilter extends GPUImageFilter {

    private float mExposure;

    public GPUImageExposureFilter(final float exposure) {
        mExposure = exposure;
    }
}
