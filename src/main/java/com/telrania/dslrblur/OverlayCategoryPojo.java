package com.telrania.dslrblur;

/**
 * One overlay category from the server's category JSON (refCode 270): the same shape as a sticker
 * category. The id is the refCode of the category's own overlay list.
 */
public class OverlayCategoryPojo extends StickerCategoryPojo {
}
