package com.norbeno.labu.wy.model;

/**
 * The token that a sign-in answers (the other name of TokenModel).
 */
public class UserModel extends TokenModel {
}
