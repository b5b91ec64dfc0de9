/*
 * Holds the work section's fields, including the uploaded certificate's URL, and checks them in
 * one static call that returns 0 or the first failure's message.
 */
package com.norbeno.labu.wy.model;

import com.norbeno.labu.wy.R;

/**
 * The work information section.
 */
public class WorkInfoModel {
    public String identity;
    public String companyName;
    public String companyTel;
    public String companyAddress;
    public String entryTime;
    public String monthIncome;
    public String payday;
    public String province;
    public String city;
    public String district;
    public String smallDistrict;
    public String certificateUrl;

    /**
     * companyTel must be digits only after trimming, so "0221234" passes and "022 1234" returns
     * phone_number_error; a missing certifUrl, checked last, returns
     * please_upload_work_certificate.
     */
    public static int checkData(String identity, String companyName, String companyTel, String companyAddress, String entryTime,
                                String monthSalary, String paydate, String probince, String city, String district,
                                String smallDistrict, String certifUrl) {
        // The four region parts share one message.
        int region = R.string.please_input_region;
        return DataChecker.check(new String[]{identity, companyName, companyTel, companyAddress, entryTime, monthSalary, paydate,
                        probince, city, district, smallDistrict, certifUrl},
                R.string.please_input_identity, R.string.please_input_company_name, R.string.please_input_company_tel,
                R.string.please_input_company_address, R.string.please_input_entry_time, R.string.please_input_month_income,
                R.string.please_input_payday, region, region, region, region, R.string.please_upload_work_certificate);
    }
}
