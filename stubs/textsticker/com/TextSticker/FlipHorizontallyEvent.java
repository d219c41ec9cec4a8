// Stand-in for the StickerView sticker library (wuapnjie, com.xiaopo.flying.sticker, kept here as
// com.TextSticker): mirrors the current sticker left to right.
package com.TextSticker;

public class FlipHorizontallyEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        return StickerView.FLIP_HORIZONTALLY;
    }
}
