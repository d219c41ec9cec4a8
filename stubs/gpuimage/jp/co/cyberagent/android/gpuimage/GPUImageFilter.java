// Stand-in for GPUImage for Android's base filter jp.co.cyberagent.android.gpuimage.GPUImageFilter:
// keeps the shader sources it is given; nothing is compiled or drawn. The filters built on it keep
// their parameters only, their shaders are not rebuilt.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    private final String mVertexShader;
    private final String mFragmentShader;

    public GPUImageFilter() {
        this(null, null);
    }

    public GPUImageFilter(final String vertexShader, final String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }
}
