/*
 * Maps the personal information section onto ProfileApi. The ten counted items are sent in
 * profilePersonInfo's order, and a PersonInfoModel is copied back into them.
 */
package com.norbeno.labu.wy.fragment;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.model.PersonInfoModel;

/**
 * Section 1: personal information.
 */
public class PersonalInformationFragment extends ProfileFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_information;
    }

    @Override
    protected int[] getItemIds() {
        // Ten counted items; the region is one of them even though it is sent as four values.
        return new int[]{R.id.et_real_name, R.id.et_card_no, R.id.et_gender, R.id.et_birthday, R.id.et_region,
                R.id.et_address, R.id.et_marital, R.id.et_fertility, R.id.et_education, R.id.et_faith};
    }

    @Override
    protected int getSection() {
        return 1;
    }

    @Override
    protected String getCountKey() {
        return "personInformationDataNum";
    }

    @Override
    protected void load() {
        api.getPersonInfo();
    }

    @Override
    protected void submit() {
        // The single region field is split into province, city, district and sub-district, with
        // null for missing parts.
        String[] region = region(R.id.et_region);
        // The order of the arguments must follow profilePersonInfo's parameters, with the region
        // parts placed after the birthday.
        api.profilePersonInfo(value(R.id.et_real_name), value(R.id.et_card_no), value(R.id.et_gender),
                value(R.id.et_birthday), region[0], region[1], region[2], region[3], value(R.id.et_address),
                value(R.id.et_marital), value(R.id.et_fertility), value(R.id.et_education), value(R.id.et_faith));
    }

    @Override
    protected void fill(Object data) {
        if (!(data instanceof PersonInfoModel)) return;
        PersonInfoModel model = (PersonInfoModel) data;
        setValue(R.id.et_real_name, model.realName);
        setValue(R.id.et_card_no, model.cardNo);
        setValue(R.id.et_gender, model.gender);
        setValue(R.id.et_birthday, model.birthday);
        // The four parts are joined into one field with " / " between them.
        setRegion(R.id.et_region, model.province, model.city, model.district, model.smallDistrict);
        setValue(R.id.et_address, model.address);
        setValue(R.id.et_marital, model.marital);
        setValue(R.id.et_fertility, model.fertility);
        setValue(R.id.et_education, model.education);
        setValue(R.id.et_faith, model.faith);
    }
}
