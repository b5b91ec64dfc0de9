/*
 * Holds the personal section's fields and checks them with one static call that returns 0 or the
 * message of the first missing value.
 */
package com.norbeno.labu.wy.model;

import com.norbeno.labu.wy.R;

/**
 * The personal information section.
 */
public class PersonInfoModel {
    public String realName;
    public String cardNo;
    public String gender;
    public String birthday;
    public String province;
    public String city;
    public String district;
    public String smallDistrict;
    public String address;
    public String marital;
    public String fertility;
    public String education;
    public String faith;

    /**
     * Checks in argument order, so with realName and cardNo both empty the result is
     * please_input_real_name; no field here gets the digits-only phone check.
     */
    public static int checkData(String realName, String cardNo, String gender, String birthday, String province, String city,
                                String district, String smallDistrict, String address, String marital, String fertility,
                                String education, String faith) {
        // The four region parts share one message.
        int region = R.string.please_input_region;
        // Thirteen values and thirteen messages, matched by index.
        return DataChecker.check(new String[]{realName, cardNo, gender, birthday, province, city, district, smallDistrict,
                        address, marital, fertility, education, faith},
                R.string.please_input_real_name, R.string.please_input_card_no, R.string.please_input_gender,
                R.string.please_input_birthday, region, region, region, region, R.string.please_input_address,
                R.string.please_input_marital, R.string.please_input_fertility, R.string.please_input_education,
                R.string.please_input_faith);
    }
}
