package com.norbeno.labu.wy.model;

/**
 * The order that a loan application opened.
 */
public class ApplyLoanModel {
    public String orderId;
}
