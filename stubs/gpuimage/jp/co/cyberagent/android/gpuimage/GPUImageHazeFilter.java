// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter: keeps its distance (negative adds haze, positive removes it) and slope.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHazeFilter extends GPUImageFilter {

    private float mDistance;
    private float mSlope;

    public GPUImageHazeFilter(float distance, float slope) {
        mDistance = distance;
        mSlope = slope;
    }
}
