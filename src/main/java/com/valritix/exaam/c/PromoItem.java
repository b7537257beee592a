/*
 * Plain holder with a getter and setter for each field and no validation, so any field may be
 * null.
 */
package com.valritix.exaam.c;

/**
 * One app of the promo list, as read from the feed at AdConfig.APPS_URL.
 */
public class PromoItem {

    private String title;
    private String description;
    private String image;
    /**
     * The accessors are named getPackage and setPackage, while the field itself avoids the Java
     * keyword package.
     */
    private String packageName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPackage() {
        return packageName;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }
}
