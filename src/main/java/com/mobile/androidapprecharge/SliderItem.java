package com.mobile.androidapprecharge;

// One banner of the home screen's slider.
public class SliderItem {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
