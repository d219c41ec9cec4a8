// Stand-in for the "Close Pixelate for Android" library (org.rainbowfish:close-pixelate, Boris
// Maslakov's port of David DeSandro's close-pixelate): own code with the library's class and member
// names, only the members the app calls.
package org.rainbowfish.closepixelate;

/**
 * One pixelation layer: a grid of shapes every resolution pixels, each size pixels wide (default:
 * resolution), shifted by offset, painted with the colour under its centre times alpha.
 */
public class PixelateLayer {

    public enum Shape {
        Circle, Diamond, Square
    }

    final Shape shape;
    float resolution = 16;
    Float size;
    float offset = 0;
    float alpha = 1;

    private PixelateLayer(Shape shape) {
        this.shape = shape;
    }

    public static class Builder {
        private final PixelateLayer layer;

        public Builder(Shape shape) {
            layer = new PixelateLayer(shape);
        }

        public Builder setResolution(float resolution) {
            layer.resolution = resolution;
            return this;
        }

        public Builder setSize(float size) {
            layer.size = size;
            return this;
        }

        public Builder setOffset(float offset) {
            layer.offset = offset;
            return this;
        }

        public Builder setAlpha(float alpha) {
            layer.alpha = alpha;
            return this;
        }

        public PixelateLayer build() {
            return layer;
        }
    }
}
