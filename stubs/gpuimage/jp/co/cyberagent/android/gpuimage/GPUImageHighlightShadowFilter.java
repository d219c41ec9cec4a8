// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter: keeps its shadows (0 = unchanged, up to 1 lightens them) and highlights (1 = unchanged, down to 0 darkens them).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    private float mShadows;
    private float mHighlights;

    public GPUImageHighlightShadowFilter(final float shadows, final float highlights) {
        mShadows = shadows;
        mHighlights = highlights;
    }
}
