// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter: the greyscale filter; it has no parameter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
