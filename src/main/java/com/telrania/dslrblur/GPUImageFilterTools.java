package com.telrania.dslrblur;

import android.content.Context;
import android.graphics.PointF;

import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Filters for the effects gallery of EffectFragment and the tone-curve thumbnails of
 * AfterEffect_Activity.
 */
public class GPUImageFilterTools {

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    /**
     * Hands the listener the filter of the effect at position (0 = "1977" ... 15 = "Xproll", the
     * gallery entries after "Original"). EffectFragment skips a filter of the class already set,
     * so each effect uses a filter class of its own.
     */
    public void Applyeffects(int position, Context context, OnGpuImageFilterChosenListener listener) {
        GPUImageFilter filter;
        switch (position) {
            case 0: // 1977: rosy, faded
                filter = new GPUImageColorMatrixFilter(1.0f, new float[]{
                        1.1f, 0.1f, 0.0f, 0.0f,
                        0.0f, 0.9f, 0.0f, 0.0f,
                        0.0f, 0.1f, 1.0f, 0.0f,
                        0.0f, 0.0f, 0.0f, 1.0f});
                break;
            case 1: // Amaro: more light
                filter = new GPUImageExposureFilter(0.3f);
                break;
            case 2: // Brannan: high contrast
                filter = new GPUImageContrastFilter(1.4f);
                break;
            case 3: // Earlybird: faded yellow tint
                filter = new GPUImageSepiaFilter(0.6f);
                break;
            case 4: // Hefe: rich colours
                filter = new GPUImageSaturationFilter(1.5f);
                break;
            case 5: // Hudson: cool, icy
                filter = new GPUImageRGBFilter(0.9f, 1.0f, 1.15f);
                break;
            case 6: // Inkwell: black and white
                filter = new GPUImageGrayscaleFilter();
                break;
            case 7: // Lomo: the lomo tone curve
                filter = createFilterForType(context, FilterType.ACV_LOMO);
                break;
            case 8: // LordKelvin: warm glow
                filter = new GPUImageWhiteBalanceFilter(7000.0f, 0.0f);
                break;
            case 9: // Nashville: washed-out pastel
                filter = new GPUImageHazeFilter(-0.2f, 0.0f);
                break;
            case 10: // Rise: soft, brighter mid-tones
                filter = new GPUImageGammaFilter(0.8f);
                break;
            case 11: // Sierra: faded, soft shadows and highlights
                filter = new GPUImageHighlightShadowFilter(0.3f, 0.8f);
                break;
            case 12: // Sutro: muted purple-brown
                filter = new GPUImageMonochromeFilter(0.6f, new float[]{0.5f, 0.35f, 0.45f, 1.0f});
                break;
            case 13: // Toaster: burnt edges
                filter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.3f, 0.1f, 0.0f}, 0.3f, 0.75f);
                break;
            case 14: // Valencial: faded, brighter
                filter = new GPUImageBrightnessFilter(0.1f);
                break;
            case 15: // Xproll: cross-processed, blue shadows and yellow highlights
                GPUImageColorBalanceFilter colorBalanceFilter = new GPUImageColorBalanceFilter();
                colorBalanceFilter.setShowdows(new float[]{0.0f, 0.05f, 0.2f});
                colorBalanceFilter.setHighlights(new float[]{0.1f, 0.1f, -0.15f});
                filter = colorBalanceFilter;
                break;
            default:
                return;
        }
        listener.onGpuImageFilterChosenListener(filter);
    }

    /**
     * The tone curves of the after-effect thumbnails, each read from its .acv file in the assets.
     */
    public enum FilterType {
        ACV_AIMEI("aimei.acv"), ACV_DANHUANG("danhuang.acv"), ACV_DANLAN("danlan.acv"),
        ACV_FUGU("fugu.acv"), ACV_GAOLENG("gaoleng.acv"), ACV_HUAIJIU("huaijiu.acv"),
        ACV_JIAOPIAN("jiaopian.acv"), ACV_KEAI("keai.acv"), ACV_LOMO("lomo.acv"),
        ACV_MORENJIAQIANG("morenjiaqiang.acv"), ACV_NUANXIN("nuanxin.acv"), ACV_QINGXIN("qingxin.acv"),
        ACV_RIXI("rixi.acv"), ACV_WENNUAN("wennuan.acv"), ACV_CURVES01("curves01.acv"),
        ACV_CURVES02("curves02.acv"), ACV_CURVES03("curves03.acv"), ACV_AQUA("aqua.acv"),
        ACV_ARROW("arrow.acv"), ACV_ZEEBRA("zeebra.acv"), ACV_GREEN("green.acv"),
        ACV_MIXED("mixed.acv"), ACV_YELLOW("yellow.acv"), ACV_BLUE("blue.acv");

        private final String curveFile;

        FilterType(String curveFile) {
            this.curveFile = curveFile;
        }
    }

    public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
        try {
            toneCurveFilter.setFromCurveFileInputStream(context.getAssets().open(type.curveFile));
        } catch (IOException e) {
            // The curve files ship with the app, so a missing one is a packaging fault.
            throw new IllegalStateException("Missing tone curve asset " + type.curveFile, e);
        }
        return toneCurveFilter;
    }

    /**
     * Kept by AfterEffect_Activity for the filter it installs. A tone curve has no single
     * strength to adjust, so the adjuster only holds its filter.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(final GPUImageFilter filter) {
            this.filter = filter;
        }
    }
}
