package com.telnonix.osmtransfer;

/**
 * One row of a tactics list: an icon, a title and a subtitle.
 */
public class RowData {

    private int imageId;
    private String title;
    private String subtitle;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
