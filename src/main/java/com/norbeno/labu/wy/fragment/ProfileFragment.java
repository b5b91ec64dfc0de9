/*
 * onCreateView inflates the section and wires each item, a text watcher for a text field or a
 * camera tap for anything else. It then wires the submit button and asks the server for the saved
 * data. Replies come to loadSuccess, which picks by model type: fill and count, advance after a
 * submit, record an uploaded photo, or close after a loan application. The filled count is written
 * to SPUtils under getCountKey, and each change made while typing is posted as a CountUpdateEvent.
 * The filling flag links setValue to the watchers, and photoItem carries the tapped photo through
 * the permission request, the camera result and the upload reply.
 */
package com.norbeno.labu.wy.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.api.ProfileApi;
import com.norbeno.labu.wy.base.BaseView;
import com.norbeno.labu.wy.event.CountUpdateEvent;
import com.norbeno.labu.wy.event.PageSelectEvent;
import com.norbeno.labu.wy.event.SwitchFragmentEvent;
import com.norbeno.labu.wy.model.ApplyLoanModel;
import com.norbeno.labu.wy.model.BaseResponse;
import com.norbeno.labu.wy.model.ImageUploadModel;
import com.weiyun.lib.event.EventBusUtils;
import com.weiyun.lib.utils.SPUtils;
import com.weiyun.lib.utils.StringUtils;
import com.weiyun.lib.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * One personal data section: an input per counted item (a text field, or a photo taken with the
 * camera and uploaded), filled from the server, counted as the user fills or empties it, and
 * submitted through ProfileApi. A region (province / city / district / sub-district) is one item.
 */
public abstract class ProfileFragment extends Fragment implements BaseView {
    /**
     * The same code marks both the permission request and the camera result.
     */
    private static final int REQUEST_CAMERA = 7;
    protected ProfileApi api;
    private View root;
    /**
     * True only while setValue runs, so that filling from the server posts no count events.
     */
    private boolean filling;
    /**
     * The id of the photo item tapped last, 0 until a tap; being one field, it lets only one photo
     * be in progress at a time.
     */
    private int photoItem;

    protected abstract int getLayoutId();

    protected abstract int[] getItemIds();

    protected abstract int getSection();

    /** The key under which PersonDataManageActivity reads the section's filled count. */
    protected abstract String getCountKey();

    protected abstract void load();

    protected abstract void submit();

    protected abstract void fill(Object model);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(getLayoutId(), container, false);
        api = new ProfileApi(getActivity(), this);
        // Any item that is not an EditText is treated as a photo.
        for (final int id : getItemIds()) {
            View item = root.findViewById(id);
            if (item instanceof EditText) {
                ((EditText) item).addTextChangedListener(new TextWatcher() {
                    private boolean wasEmpty;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Records whether the field was empty before this change.
                        wasEmpty = StringUtils.isEmpty(s.toString());
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only a change between empty and filled is posted: typing "a" into an
                        // empty field posts increase true, typing more posts nothing, and deleting
                        // back to empty posts false.
                        if (!filling && wasEmpty != StringUtils.isEmpty(s.toString())) {
                            EventBusUtils.post(new CountUpdateEvent(wasEmpty));
                        }
                    }
                });
            } else {
                item.setOnClickListener(v -> {
                    photoItem = id;
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                });
            }
        }
        root.findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        // The load runs each time the view is created, so a recreated view asks the server again.
        load();
        return root;
    }

    /** The text of a field, or the url of an uploaded photo; empty when not filled. */
    protected String value(int id) {
        View item = root.findViewById(id);
        if (item instanceof EditText) return StringUtils.getEditText((EditText) item);
        // A photo's value is the url stored as its tag, or "" when nothing has been uploaded.
        return item.getTag() == null ? "" : (String) item.getTag();
    }

    /** Fills an item from the server, sending no count event. */
    protected void setValue(int id, String value) {
        filling = true;
        View item = root.findViewById(id);
        if (item instanceof EditText) {
            ((EditText) item).setText(value);
        } else {
            item.setTag(value);
        }
        filling = false;
    }

    /** The four parts of a region field, null where one is missing. */
    protected String[] region(int id) {
        // The value is split on a slash with any spaces around it and padded or cut to four: "A /
        // B" gives A, B, null, null, and "" gives "", null, null, null.
        return Arrays.copyOf(value(id).split("\\s*/\\s*"), 4);
    }

    protected void setRegion(int id, String... parts) {
        setValue(id, TextUtils.isEmpty(parts[0]) ? "" : TextUtils.join(" / ", parts));
    }

    /** After a successful submit; the bank section applies for the loan first. */
    protected void next() {
        // Moves on to the next section number; BankAccountFragment overrides this.
        EventBusUtils.post(new SwitchFragmentEvent(getSection() + 1, true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The activity hands the result to every section; only the one on screen asked.
        if (requestCode == REQUEST_CAMERA && photoItem != 0 && !isHidden() && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // No output file is given, so the camera returns a thumbnail in the "data" extra,
            // which onActivityResult reads.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, another request code or a reply without extras is ignored.
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) return;
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        if (bitmap == null) return;
        ((ImageView) root.findViewById(photoItem)).setImageBitmap(bitmap);
        // Each photo gets a new file in the cache directory, named with the current time, and is
        // written as JPEG at quality 90.
        File file = new File(getActivity().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            loadFailed(e.getMessage());
            return;
        }
        // The reply arrives as an ImageUploadModel, which sets the photo's url.
        api.uploadIamge(file);
    }

    @Override
    public void loadBefore(int requestCode) {
    }

    @Override
    public void loadSuccess(Object data) {
        // A bare BaseResponse is what the submit calls return: the count is stored and then the
        // next step runs.
        if (data instanceof BaseResponse) {
            storeCount();
            next();
        } else if (data instanceof ImageUploadModel) {
            // The count goes up only when the item held no url before, so taking a second photo
            // does not count it twice; the tag is set afterwards for the same reason.
            if (value(photoItem).isEmpty()) EventBusUtils.post(new CountUpdateEvent(true));
            root.findViewById(photoItem).setTag(((ImageUploadModel) data).url);
        } else if (data instanceof ApplyLoanModel) {
            ToastUtils.showShort(getActivity(), R.string.apply_loan_success);
            // MainActivity reloads its index on this event, and section 9 then closes the personal
            // data screen.
            EventBusUtils.post(new PageSelectEvent(getSection(), true));
            EventBusUtils.post(new SwitchFragmentEvent(9, true));
        } else {
            // Any other reply is taken as this section's saved data; fill ignores types that are
            // not its own.
            fill(data);
            storeCount();
            // Reloads the counter from the stored count while this section is on screen.
            if (!isHidden()) EventBusUtils.post(new SwitchFragmentEvent(getSection(), false));
        }
    }

    private void storeCount() {
        // Counts the items that are not empty; for example, four filled items out of nine store 4.
        int filled = 0;
        for (int id : getItemIds()) {
            if (!value(id).isEmpty()) filled++;
        }
        SPUtils.putInt(getActivity(), getCountKey(), filled);
    }

    @Override
    public void loadAfter() {
    }

    @Override
    public void loadFailed(String msg) {
        ToastUtils.showShort(getActivity(), msg);
    }
}
