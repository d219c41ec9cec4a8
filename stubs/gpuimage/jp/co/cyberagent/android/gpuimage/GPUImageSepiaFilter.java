// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter: the colour matrix filter with the sepia matrix; keeps its intensity (0 to 1).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageColorMatrixFilter {

    public GPUImageSepiaFilter(final float intensity) {
        super(intensity, new float[] {
                0.3588f, 0.7044f, 0.1368f, 0.0f,
                0.2990f, 0.5870f, 0.1140f, 0.0f,
                0.2392f, 0.4696f, 0.0912f, 0.0f,
                0f, 0f, 0f, 1.0f
        });
    }
}
