// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter: keeps its 4x4 colour matrix and the intensity it is mixed in with (0 to 1).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorMatrixFilter extends GPUImageFilter {

    private float mIntensity;
    private float[] mColorMatrix;

    public GPUImageColorMatrixFilter(final float intensity, final float[] colorMatrix) {
        mIntensity = intensity;
        mColorMatrix = colorMatrix;
    }
}
