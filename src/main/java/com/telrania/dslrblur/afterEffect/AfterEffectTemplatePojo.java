package com.telrania.dslrblur.afterEffect;

/**
 * One template from the server JSON: the thumbnail shown in the grid and the foreground laid over
 * the photo, both as full URLs.
 */
public class AfterEffectTemplatePojo extends AfterEffectPojo {
}
