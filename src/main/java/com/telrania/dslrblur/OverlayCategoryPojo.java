package com.telrania.dslrblur;

/**
 * One overlay category from the server's category JSON (refCode 270). The id is the refCode of
 * the category's own overlay list, and packageId names its folder on disk.
 */
public class OverlayCategoryPojo {
    private String name;
    private String version;
    private String packageId;
    private String id;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
