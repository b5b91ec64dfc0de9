/*
 * Holds the contact section's fields and checks them in one static call that pairs each value with
 * the message shown when it is missing or malformed.
 */
package com.norbeno.labu.wy.model;

import com.norbeno.labu.wy.R;

/**
 * The contact information section: the household and three contacts.
 */
public class ContactModel {
    public String familiesNumber;
    public String homePhone;
    public String homeAddress;
    public String contactOneName;
    public String contactOneRelation;
    public String contactOnePhone;
    public String contactTwoName;
    public String contactTwoRelation;
    public String contactTwoPhone;
    public String contactThreeName;
    public String contactThreeRelation;
    public String contactThreePhone;
    public String province;
    public String city;
    public String district;
    public String smallDistrict;

    /**
     * Returns 0 when all sixteen values pass, else the message of the first failing one in
     * argument order; homePhone and the three contact phones must be digits after trimming, so a
     * homePhone of "022-5555" returns phone_number_error.
     */
    public static int chechData(String familiesNumber, String homePhone, String homeAddress, String contactOneName,
                                String contactOneRealtion, String contactOnePhone, String contactTwoName,
                                String contactTwoRealtion, String contactTwoPhone, String contactThreeName,
                                String contactThreeRealtion, String contactThreePhone, String addressProbince,
                                String addressCity, String addressDistrcit, String addressSmallDistrcit) {
        // The three contacts share these messages, so the result does not say which contact
        // failed.
        int name = R.string.please_input_contact_name;
        int relation = R.string.please_input_contact_relation;
        int phone = R.string.please_input_contact_phone;
        int region = R.string.please_input_region;
        // Values and messages are matched by index and the digits check is picked by message, so
        // both lists must keep the same order.
        return DataChecker.check(new String[]{familiesNumber, homePhone, homeAddress, contactOneName, contactOneRealtion,
                        contactOnePhone, contactTwoName, contactTwoRealtion, contactTwoPhone, contactThreeName,
                        contactThreeRealtion, contactThreePhone, addressProbince, addressCity, addressDistrcit,
                        addressSmallDistrcit},
                R.string.please_input_families_number, R.string.please_input_home_phone, R.string.please_input_home_address,
                name, relation, phone, name, relation, phone, name, relation, phone, region, region, region, region);
    }
}
