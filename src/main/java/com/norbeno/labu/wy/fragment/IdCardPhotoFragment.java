/*
 * Defines the ID section's two photo items, which are loaded from and submitted to ProfileApi as
 * uploaded photo urls.
 */
package com.norbeno.labu.wy.fragment;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.model.IdCardModel;

/**
 * Section 0: the ID card front photo and the face photo.
 */
public class IdCardPhotoFragment extends ProfileFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_id_card_photo;
    }

    @Override
    protected int[] getItemIds() {
        // Both ids are image views, so tapping one opens the camera and its value is the url kept
        // in its tag.
        return new int[]{R.id.iv_id_card_front, R.id.iv_face};
    }

    @Override
    protected int getSection() {
        return 0;
    }

    @Override
    protected String getCountKey() {
        return "idCardDataNum";
    }

    @Override
    protected void load() {
        api.getIdCard();
    }

    @Override
    protected void submit() {
        api.profileIdcard(value(R.id.iv_id_card_front), value(R.id.iv_face));
    }

    @Override
    protected void fill(Object model) {
        if (!(model instanceof IdCardModel)) return;
        // setValue stores each url as the view's tag; no image is loaded from the url.
        setValue(R.id.iv_id_card_front, ((IdCardModel) model).frontUrl);
        setValue(R.id.iv_face, ((IdCardModel) model).faceUrl);
    }
}
