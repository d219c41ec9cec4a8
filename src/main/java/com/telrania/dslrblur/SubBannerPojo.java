package com.telrania.dslrblur;

import com.telrania.dslrblur.afterEffect.AfterEffectPojo;

/** One sticker of a category, from the "stickers" array of the category's JSON. */
public class SubBannerPojo extends AfterEffectPojo {
}
