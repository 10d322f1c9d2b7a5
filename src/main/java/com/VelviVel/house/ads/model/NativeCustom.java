/*
 * A plain holder for one house native ad's com, title, description and image fields, set through
 * its public fields or setters.
 */
package com.VelviVel.house.ads.model;

/**
 * One house native ad, like BannerCustom.
 */
public class NativeCustom {
    /**
     * Has a setter but no getter, so callers read the id straight from this public field.
     */
    public int id;
    public String com;
    public String title;
    public String desc;
    public String imgUrl;

    public String getCom() {
        return com;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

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

    public void setTitle(String title) {
        this.title = title;
    }
}
