package com.norbeno.labu.wy.model;

/**
 * Where an uploaded image is kept.
 */
public class ImageUploadModel {
    public String url;
}
