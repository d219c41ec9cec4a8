// Stand-in for GPUImage for Android's jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter:
// keeps the control points of its four tone curves (RGB composite, red, green, blue), read from a
// Photoshop .acv curve file.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    private PointF[] mRgbCompositeControlPoints;
    private PointF[] mRedControlPoints;
    private PointF[] mGreenControlPoints;
    private PointF[] mBlueControlPoints;

    public GPUImageToneCurveFilter() {
        PointF[] identity = {new PointF(0.0f, 0.0f), new PointF(0.5f, 0.5f), new PointF(1.0f, 1.0f)};
        mRgbCompositeControlPoints = identity;
        mRedControlPoints = identity;
        mGreenControlPoints = identity;
        mBlueControlPoints = identity;
    }

    /**
     * An .acv file holds big-endian shorts: version, curve count, then per curve its point count
     * and each point as (output, input), both 0 to 255. The first four curves are kept, as points
     * (input, output) scaled to 0..1. A file that cannot be read leaves the curves as they were.
     */
    public void setFromCurveFileInputStream(InputStream input) {
        try {
            DataInputStream in = new DataInputStream(input);
            in.readShort();
            PointF[][] curves = new PointF[in.readShort()][];
            for (int i = 0; i < curves.length; i++) {
                curves[i] = new PointF[in.readShort()];
                for (int j = 0; j < curves[i].length; j++) {
                    float output = in.readShort() / 255.0f;
                    curves[i][j] = new PointF(in.readShort() / 255.0f, output);
                }
            }
            in.close();
            mRgbCompositeControlPoints = curves[0];
            mRedControlPoints = curves[1];
            mGreenControlPoints = curves[2];
            mBlueControlPoints = curves[3];
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
