// Stand-in for QuadFlask's colorpicker library (com.flask.colorpicker): told of the colour a touch
// on the ColorPickerView picked.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
