/*
 * Holds one banner ad's data in public fields, each also exposed through a getter and setter, and
 * can render the id and text fields as a JSON-style string.
 */
package com.VelviVel.house.ads.model;

public class BannerCustom {

    public int id;
    public String com;
    public String title;
    public String desc;
    public String imgUrl;
    public boolean isLoad;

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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoad(boolean load) { isLoad = load; }

    /**
     * Named with a capital T, so it does not override Object.toString and must be called directly.
     * It leaves out isLoad and puts quotes around each string field, so id 7, com "a" and a null
     * title give {"id":7,"com":"a","title":"null",...}.
     */
    public String ToString(){
        String tmp = "{";
        tmp += "\"id\":"+id+",";
        tmp += "\"com\":"+"\""+com+"\""+",";
        tmp += "\"title\":"+"\""+title+"\""+",";
        tmp += "\"desc\":"+"\""+desc+"\""+",";
        tmp += "\"imgUrl\":"+"\""+imgUrl+"\"";
        tmp += "}";

        return tmp;
    }
}
