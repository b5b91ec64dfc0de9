/*
 * Maps the contact section onto ProfileApi. The item ids decide what is counted, submit sends the
 * values in a fixed order, and fill copies a ContactModel back into the fields.
 */
package com.norbeno.labu.wy.fragment;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.model.ContactModel;

/**
 * Section 3: the household and three contacts.
 */
public class ContactInfomationFragment extends ProfileFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_infomation;
    }

    @Override
    protected int[] getItemIds() {
        // Thirteen counted items: twelve text fields and a region, which counts as one, so the
        // stored count runs from 0 to 13.
        return new int[]{R.id.et_families_number, R.id.et_home_phone, R.id.et_home_address,
                R.id.et_contact_one_name, R.id.et_contact_one_relation, R.id.et_contact_one_phone,
                R.id.et_contact_two_name, R.id.et_contact_two_relation, R.id.et_contact_two_phone,
                R.id.et_contact_three_name, R.id.et_contact_three_relation, R.id.et_contact_three_phone, R.id.et_region};
    }

    @Override
    protected int getSection() {
        return 3;
    }

    @Override
    protected String getCountKey() {
        return "contactInformationDataNum";
    }

    @Override
    protected void load() {
        api.getContact();
    }

    @Override
    protected void submit() {
        // Always four entries, with null for the parts that are missing.
        String[] region = region(R.id.et_region);
        // The arguments must stay in profileContact's parameter order, with the four region parts
        // last.
        api.profileContact(value(R.id.et_families_number), value(R.id.et_home_phone), value(R.id.et_home_address),
                value(R.id.et_contact_one_name), value(R.id.et_contact_one_relation), value(R.id.et_contact_one_phone),
                value(R.id.et_contact_two_name), value(R.id.et_contact_two_relation), value(R.id.et_contact_two_phone),
                value(R.id.et_contact_three_name), value(R.id.et_contact_three_relation), value(R.id.et_contact_three_phone),
                region[0], region[1], region[2], region[3]);
    }

    @Override
    protected void fill(Object data) {
        // Replies of other types leave the fields as they are.
        if (!(data instanceof ContactModel)) return;
        ContactModel model = (ContactModel) data;
        setValue(R.id.et_families_number, model.familiesNumber);
        setValue(R.id.et_home_phone, model.homePhone);
        setValue(R.id.et_home_address, model.homeAddress);
        setValue(R.id.et_contact_one_name, model.contactOneName);
        setValue(R.id.et_contact_one_relation, model.contactOneRelation);
        setValue(R.id.et_contact_one_phone, model.contactOnePhone);
        setValue(R.id.et_contact_two_name, model.contactTwoName);
        setValue(R.id.et_contact_two_relation, model.contactTwoRelation);
        setValue(R.id.et_contact_two_phone, model.contactTwoPhone);
        setValue(R.id.et_contact_three_name, model.contactThreeName);
        setValue(R.id.et_contact_three_relation, model.contactThreeRelation);
        setValue(R.id.et_contact_three_phone, model.contactThreePhone);
        // The region is filled as "" when the province is empty, whatever the other parts hold.
        setRegion(R.id.et_region, model.province, model.city, model.district, model.smallDistrict);
    }
}
