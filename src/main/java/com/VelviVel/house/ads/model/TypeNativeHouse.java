/*
 * Enumerates the two variants a native house ad can take.
 */
package com.VelviVel.house.ads.model;

public enum TypeNativeHouse {
    NATIVE_FULLWIDTH,
    NATIVE_KOTAK }
