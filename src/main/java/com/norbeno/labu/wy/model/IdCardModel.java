package com.norbeno.labu.wy.model;

/**
 * The uploaded ID card front and face photos.
 */
public class IdCardModel {
    public String frontUrl;
    public String faceUrl;
}
