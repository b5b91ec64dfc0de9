package com.norbeno.labu.wy.model;

import com.norbeno.labu.wy.R;

/**
 * The bank account the loan is paid into.
 */
public class BankInfoModel {
    public String bankName;
    public String bankNumber;

    public static int checkData(String bankName, String bankNumber) {
        return DataChecker.check(new String[]{bankName, bankNumber},
                R.string.please_input_bank_name, R.string.please_input_bank_number);
    }
}
