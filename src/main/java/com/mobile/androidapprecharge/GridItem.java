package com.mobile.androidapprecharge;

// One service tile: its title and its image.
public class GridItem {
    private String title;
    private int opimage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOpimage() {
        return opimage;
    }

    public void setOpimage(int opimage) {
        this.opimage = opimage;
    }
}
