package com.telrania.dslrblur;

/**
 * One sticker category from the server's category JSON (refCode 201). The id is the refCode of
 * the category's own sticker list, and packageId names its folder on disk.
 */
public class StickerCategoryPojo {
    private String name;
    private String version;
    private String image;
    private String packageId;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
