package com.norbeno.labu.wy.model;

import java.util.List;

/**
 * What the main screen shows: the offer, the user's order and where the user stands in the five
 * profile sections.
 */
public class MainIndexModel {
    public String title;
    public List<Integer> amounts;
    public List<Integer> periods;
    public double dailyRate;
    public double serviceRate;
    public int orderState;
    public String stateText;
    public String comment;
    public String orderId;
    public String notice;
    public String payGuide;
    public String agreement;
    public int isSubmit;
    public int dataCompleted;
    public int workProofSubmit;
    public int position;
}
