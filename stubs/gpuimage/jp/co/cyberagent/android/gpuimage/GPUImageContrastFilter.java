// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter: keeps its contrast (0 to 4, 1 = unchanged).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float mContrast;

    public GPUImageContrastFilter(float contrast) {
        mContrast = contrast;
    }
}
