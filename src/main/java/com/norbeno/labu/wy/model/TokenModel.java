package com.norbeno.labu.wy.model;

/**
 * The token that a sign-in answers.
 */
public class TokenModel {
    public String token;

    public String getToken() {
        return token;
    }
}
