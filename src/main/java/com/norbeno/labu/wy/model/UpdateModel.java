package com.norbeno.labu.wy.model;

/**
 * Whether the app's version is older than the latest one.
 */
public class UpdateModel {
    public boolean update;
    public String version;
}
