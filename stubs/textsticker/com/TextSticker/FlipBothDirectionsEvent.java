// Stand-in for the StickerView sticker library (wuapnjie, com.xiaopo.flying.sticker, kept here as
// com.TextSticker): mirrors the current sticker left to right and top to bottom.
package com.TextSticker;

public class FlipBothDirectionsEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        return StickerView.FLIP_HORIZONTALLY | StickerView.FLIP_VERTICALLY;
    }
}
