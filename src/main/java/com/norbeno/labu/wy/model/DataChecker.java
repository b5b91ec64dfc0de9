package com.norbeno.labu.wy.model;

import com.norbeno.labu.wy.R;
import com.weiyun.lib.utils.StringUtils;

/**
 * The checks behind the profile models' checkData: 0 when every value is there and well formed,
 * else the message of the first that is missing or malformed (phone numbers are digits only).
 */
final class DataChecker {
    static int check(String[] values, int... messages) {
        for (int i = 0; i < values.length; i++) {
            if (StringUtils.isEmpty(values[i])) return messages[i];
            boolean phone = messages[i] == R.string.please_input_company_tel || messages[i] == R.string.please_input_home_phone
                    || messages[i] == R.string.please_input_contact_phone;
            if (phone && !values[i].trim().matches("\\d+")) return R.string.phone_number_error;
        }
        return 0;
    }
}
