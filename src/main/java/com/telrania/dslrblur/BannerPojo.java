package com.telrania.dslrblur;

/**
 * One banner of the final screen's banner list: the promoted app's description, icon URL, banner
 * image URL, package id, and promoApp ("1" when a tap opens its store page).
 */
public class BannerPojo {
    private String packageDesc;
    private String icon;
    private String imageNew;
    private String packageId;
    private String promoApp;

    public String getPackageDesc() {
        return packageDesc;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageNew() {
        return imageNew;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPromoApp() {
        return promoApp;
    }
}
