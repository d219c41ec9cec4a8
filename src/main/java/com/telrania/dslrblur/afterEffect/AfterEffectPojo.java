package com.telrania.dslrblur.afterEffect;

/**
 * One frame, bokeh or light item from the server JSON. image holds the full URL (the JSON's
 * "imageUrl" prefix plus the item's name); templates (in EffectActivity, and as
 * AfterEffectTemplatePojo on the download screen) fill thumbnail and foreground instead. A
 * sticker (SubBannerPojo) has the same shape.
 */
public class AfterEffectPojo {
    private String name;
    private String changeTag;
    private String image;
    private String productId;
    private String thumbnail;
    private String foreground;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChangeTag(String changeTag) {
        this.changeTag = changeTag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getForeground() {
        return foreground;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
    }
}
