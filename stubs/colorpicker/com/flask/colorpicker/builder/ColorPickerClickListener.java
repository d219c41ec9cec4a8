// Stand-in for QuadFlask's colorpicker library (com.flask.colorpicker): the dialog's positive
// button listener, handed the picked colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
