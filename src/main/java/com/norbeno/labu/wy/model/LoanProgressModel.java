package com.norbeno.labu.wy.model;

import java.util.List;

/**
 * The steps of the user's order, each with its time.
 */
public class LoanProgressModel {
    public String orderId;
    public List<Step> steps;

    public static class Step {
        public String title;
        public String time;
    }
}
