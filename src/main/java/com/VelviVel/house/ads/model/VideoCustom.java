/*
 * Holds one video ad's data in public fields with getters and setters: text fields, a main image
 * URL, two video URLs, two more image URLs, a loaded flag and an orientation code. Nothing here
 * loads or validates these values; they are plain state for other code to fill and read.
 */
package com.VelviVel.house.ads.model;

public class VideoCustom {
    public int id;
    public String com;
    public String title;
    public String desc;

    public String imgUrl;
    /**
     * Both video URLs start null, and getVideoL or getVideoP return null until a setter fills
     * them.
     */
    public String videoL = null;
    public String videoP = null;

    public boolean isLoad = false;

    public int orientation = 1;


    /**
     * These two have no initializer, so like the explicit nulls above they begin as null; isLoad
     * begins false and orientation at 1.
     */
    public String imgUrlL;

    public String imgUrlP;

    public String getCom() {
        return com;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoL() {
        return videoL;
    }

    public String getVideoP() {
        return videoP;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLoad() { return isLoad; }

    public void setCom(String com) {
        this.com = com;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setVideoL(String url) {
        this.videoL = url;
    }

    public void setVideoP(String url) {
        this.videoP = url;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoad(boolean load) {isLoad = load;}

    public String getImgUrlL() {
        return imgUrlL;
    }

    public String getImgUrlP() {
        return imgUrlP;
    }

    public void setImgUrlL(String imgUrlL) {
        this.imgUrlL = imgUrlL;
    }

    public void setImgUrlP(String imgUrlP) {
        this.imgUrlP = imgUrlP;
    }
}
