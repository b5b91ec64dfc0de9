/*
 * Maps the work section onto ProfileApi. Eight text items and one certificate photo are counted,
 * submitted in profileWork's order, and filled back from a WorkInfoModel.
 */
package com.norbeno.labu.wy.fragment;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.model.WorkInfoModel;

/**
 * Section 2: work information, with a photo of the work certificate.
 */
public class WorkInfomationFragment extends ProfileFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_infomation;
    }

    @Override
    protected int[] getItemIds() {
        // Nine counted items, where the region counts as one and the last item is a photo whose
        // value is its uploaded url.
        return new int[]{R.id.et_identity, R.id.et_company_name, R.id.et_company_tel, R.id.et_company_address,
                R.id.et_entry_time, R.id.et_month_income, R.id.et_payday, R.id.et_region, R.id.iv_work_certificate};
    }

    @Override
    protected int getSection() {
        return 2;
    }

    @Override
    protected String getCountKey() {
        return "workInformationDataNum";
    }

    @Override
    protected void load() {
        api.getWorkInfo();
    }

    @Override
    protected void submit() {
        // The region field is split into four parts, with null for missing ones.
        String[] region = region(R.id.et_region);
        // The arguments must follow profileWork's parameter order: the region parts come before
        // the certificate url.
        api.profileWork(value(R.id.et_identity), value(R.id.et_company_name), value(R.id.et_company_tel),
                value(R.id.et_company_address), value(R.id.et_entry_time), value(R.id.et_month_income),
                value(R.id.et_payday), region[0], region[1], region[2], region[3], value(R.id.iv_work_certificate));
    }

    @Override
    protected void fill(Object data) {
        if (!(data instanceof WorkInfoModel)) return;
        WorkInfoModel model = (WorkInfoModel) data;
        setValue(R.id.et_identity, model.identity);
        setValue(R.id.et_company_name, model.companyName);
        setValue(R.id.et_company_tel, model.companyTel);
        setValue(R.id.et_company_address, model.companyAddress);
        setValue(R.id.et_entry_time, model.entryTime);
        setValue(R.id.et_month_income, model.monthIncome);
        setValue(R.id.et_payday, model.payday);
        // The region is filled as "" when the province is empty.
        setRegion(R.id.et_region, model.province, model.city, model.district, model.smallDistrict);
        // The certificate url is kept only as the image view's tag; no image is loaded from it.
        setValue(R.id.iv_work_certificate, model.certificateUrl);
    }
}
