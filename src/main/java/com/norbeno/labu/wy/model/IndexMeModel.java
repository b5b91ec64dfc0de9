package com.norbeno.labu.wy.model;

/**
 * The signed-in user.
 */
public class IndexMeModel {
    public String mobile;
}
