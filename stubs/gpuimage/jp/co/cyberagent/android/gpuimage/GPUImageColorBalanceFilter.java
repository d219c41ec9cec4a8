// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter: keeps the colour shifts (r, g, b, each -1 to 1) of the shadows and highlights (the SDK spells the setter setShowdows).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorBalanceFilter extends GPUImageFilter {

    private float[] showdows = {0.0f, 0.0f, 0.0f};
    private float[] highlights = {0.0f, 0.0f, 0.0f};

    public void setShowdows(float[] showdows) {
        this.showdows = showdows;
    }

    public void setHighlights(float[] highlights) {
        this.highlights = highlights;
    }
}
