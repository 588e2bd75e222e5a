package com.telnonix.osmtransfer;

/**
 * One slide of the events slider: the picture's URL and its caption.
 */
public class EventosSliderItem {

    private String description;
    private String imageUrl;

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
