package com.norbeno.labu.wy.model;

/**
 * The result of comparing the ID card photo with the face photo.
 */
public class FaceVerifyModel {
    public boolean passed;
}
