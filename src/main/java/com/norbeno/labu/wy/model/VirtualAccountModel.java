package com.norbeno.labu.wy.model;

/**
 * The account the user repays into.
 */
public class VirtualAccountModel {
    public String accountNumber;
    public String payType;
    public String bankType;
    public String amount;
}
