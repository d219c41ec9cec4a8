package com.telrania.dslrblur;

/** One overlay of a category, from the "overlays" array of the category's JSON: a sticker's shape. */
public class SubBannerOverlaypojo extends SubBannerPojo {
}
