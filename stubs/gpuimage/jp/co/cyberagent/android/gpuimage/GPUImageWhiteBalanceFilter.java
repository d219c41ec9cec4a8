// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter: keeps its temperature (Kelvin, 5000 = unchanged) and tint (0 = unchanged).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {

    private float mTemperature;
    private float mTint;

    public GPUImageWhiteBalanceFilter(final float temperature, final float tint) {
        mTemperature = temperature;
        mTint = tint;
    }
}
