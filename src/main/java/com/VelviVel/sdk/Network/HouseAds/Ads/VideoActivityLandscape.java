package com.VelviVel.sdk.Network.HouseAds.Ads;

/**
 * The landscape house video: the same screen as VideoActivityPotrait, held in landscape by the
 * manifest.
 */
public class VideoActivityLandscape extends VideoActivityPotrait {
}
