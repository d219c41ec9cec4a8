// Stand-in for the StickerView sticker library (wuapnjie, com.xiaopo.flying.sticker, kept here as
// com.TextSticker): what an icon does while it is pressed, dragged and released.
package com.TextSticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
