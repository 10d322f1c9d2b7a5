/*
 * Holds one interstitial ad's data in public fields with matching getters and setters. Besides the
 * main image URL, it keeps two extra image URLs, a loaded flag and an orientation code.
 */
package com.VelviVel.house.ads.model;

public class InterstitialCustom {

    public int id;
    public String com;
    public String title;
    public String desc;

    public String imgUrl;
    /**
     * Both extra image URLs start as null, so getImgUrlL and getImgUrlP return null until a setter
     * fills them, and readers must check before use.
     */
    public String imgUrlL = null;
    public String imgUrlP = null;

    /**
     * Starts false and changes only through setLoad or a direct field write; orientation below
     * starts at 1 until setOrientation replaces it.
     */
    public boolean isLoad = false;

    public int orientation = 1;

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

    public String getImgUrlL() {
        return imgUrlL;
    }

    public String getImgUrlP() {
        return imgUrlP;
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

    public void setImgUrlL(String imgUrlL) {
        this.imgUrlL = imgUrlL;
    }

    public void setImgUrlP(String imgUrlP) {
        this.imgUrlP = imgUrlP;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoad(boolean load) {isLoad = load;}
}
