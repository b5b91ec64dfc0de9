/*
 * Defines the bank section's two text fields and the calls that load and submit them. After a
 * successful submit it either applies for the chosen loan or closes the personal data screen.
 */
package com.norbeno.labu.wy.fragment;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.event.SwitchFragmentEvent;
import com.norbeno.labu.wy.model.BankInfoModel;
import com.weiyun.lib.event.EventBusUtils;

/**
 * Section 4, the last: the bank account. When opened with an amount, submitting it applies for
 * that loan before the screen closes.
 */
public class BankAccountFragment extends ProfileFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_account;
    }

    @Override
    protected int[] getItemIds() {
        return new int[]{R.id.et_bank_name, R.id.et_bank_number};
    }

    @Override
    protected int getSection() {
        return 4;
    }

    @Override
    protected String getCountKey() {
        return "bankAccountDataNum";
    }

    @Override
    protected void load() {
        api.getBankInfo();
    }

    @Override
    protected void submit() {
        api.profileBank(value(R.id.et_bank_name), value(R.id.et_bank_number));
    }

    @Override
    protected void next() {
        // No arguments, or an amount of 0 or less, means plain data entry with no application.
        int amount = getArguments() == null ? 0 : getArguments().getInt("amount");
        if (amount > 0) {
            // The ApplyLoanModel reply is handled in ProfileFragment.loadSuccess, which toasts and
            // closes the screen.
            api.applyLoan(amount, getArguments().getInt("day"));
        } else {
            // Section 9 closes the personal data screen, as the bank section is the last one.
            EventBusUtils.post(new SwitchFragmentEvent(9, true));
        }
    }

    @Override
    protected void fill(Object data) {
        // Replies of other types are ignored here.
        if (!(data instanceof BankInfoModel)) return;
        setValue(R.id.et_bank_name, ((BankInfoModel) data).bankName);
        setValue(R.id.et_bank_number, ((BankInfoModel) data).bankNumber);
    }
}
