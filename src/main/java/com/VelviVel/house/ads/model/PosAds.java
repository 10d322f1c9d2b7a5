/*
 * Pairs a string ID with an integer sort key, both set by the constructor.
 */
package com.VelviVel.house.ads.model;

public class PosAds{
    public String ID;
    public int Sort;

    public PosAds(String ID, int sort){
        this.ID = ID;
        Sort = sort;
    }
}
