/*
 * Enumerates the three banner kinds a caller can choose between.
 */
package com.VelviVel.house.ads.model;

public enum TypeBanner { BANNER, SMART_BANNER, MEDIUM_BANNER }
