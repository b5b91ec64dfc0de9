/*
 * Hosts one of five data-entry fragments (id-card photo, personal, work, contact, bank account),
 * chosen by the integer section from the intent's "position" extra, and shows a completed/total
 * counter for that section in the toolbar. initView reads the intent extras once. showSection then
 * sets the title, counter and back action, and showFragment creates or reuses the section's
 * fragment and swaps it in. Event bus messages either move the counter by one or switch to another
 * section. Leaving posts a PageSelectEvent before finishing: the toolbar arrow sends the current
 * section, system back sends the starting position.
 */
package com.norbeno.labu.wy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.event.PageSelectEvent;
import com.norbeno.labu.wy.event.SwitchFragmentEvent;
import com.norbeno.labu.wy.event.CountUpdateEvent;
import com.norbeno.labu.wy.base.BaseActivity;
import com.norbeno.labu.wy.base.BasePresenter;
import com.norbeno.labu.wy.fragment.BankAccountFragment;
import com.norbeno.labu.wy.fragment.ContactInfomationFragment;
import com.norbeno.labu.wy.fragment.IdCardPhotoFragment;
import com.norbeno.labu.wy.fragment.PersonalInformationFragment;
import com.norbeno.labu.wy.fragment.WorkInfomationFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.weiyun.lib.event.EventBusUtils;
import com.weiyun.lib.utils.PreferenceUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonDataManageActivity extends BaseActivity {

    /**
     * 标题栏右侧显示的已完成数量和总数量
     */
    private int completedCount = 0;
    /**
     * Fixed per section by showSection (2, 10, 9, 13 or 2) and used as the right-hand number of
     * the counter.
     */
    private int totalCount = 0;
    /**
     * The fragment on screen. It is null until the first showFragment, which makes replaceFragment
     * use replace instead of hide plus add.
     */
    private Fragment currentFragment;

    private int position;

    /**
     * Intent values copied into every new fragment's arguments; isSubmit equal to 1 also makes
     * each section report itself fully complete.
     */
    private int isSubmit;
    private int workProofSubmit;
    private int dataCompleted;
    private int amount;
    private int day;
    /**
     * 已创建的Fragment缓存
     */
    private SparseArray<Fragment> fragmentCache=new SparseArray<>();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_person_data_manage;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // position defaults to 0, the id-card section, when the extra is absent. work_proof_submit
        // defaults to -1 and the other extras default to 0.
        position = getIntent().getIntExtra("position",0);
        isSubmit=getIntent().getIntExtra("is_submit",0);
        workProofSubmit=getIntent().getIntExtra("work_proof_submit",-1);
        dataCompleted=getIntent().getIntExtra("data_completed",0);
        amount=getIntent().getIntExtra("amount",0);
        day=getIntent().getIntExtra("day",0);

        //设置沉浸式状态栏
        if(position==5){
            // Position 5 gets keyboardEnable(false) and every other position true; showFragment
            // creates no fragment for 5, so only the toolbar is set up for it.
            ImmersionBar.with(this).transparentStatusBar().keyboardEnable(false).init();
        }else{
            ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true).init();
        }

        showSection(position,true);
    }

    /**
     * Left empty; the status bar is configured through ImmersionBar in initView instead.
     */
    @Override
    public void setStatusBar() {

    }


    /**
     * 显示对应分区的标题、完成数量和Fragment
     * @param section
     */
    private void showSection(final int section,boolean animate) {
        // Any section the switch does not handle keeps the bank-account title. Example: section 2
        // with isSubmit 0 and a stored workInformationDataNum of 4 gives completedCount 4 and
        // totalCount 9, so the toolbar shows subsection_number formatted with "4" and "9". With
        // isSubmit 1 it shows 9 and 9.
        int title = R.string.bank_account;
        switch (section) {
            case 0:
                title = R.string.photo_of_id_card;
                if (isSubmit == 1) {
                    completedCount = 2;
                } else {
                    // Counts come from a preference keyed per section and default to 0 when
                    // nothing has been stored.
                    completedCount = PreferenceUtils.getInt(context, "idCardDataNum", 0);
                }
                totalCount = 2;
                break;
            case 1:
                title = R.string.personal_information;
                if (isSubmit == 1) {
                    completedCount = 10;
                } else {
                    completedCount = PreferenceUtils.getInt(context, "personInformationDataNum", 0);
                }
                totalCount = 10;
                break;
            case 2:
                title = R.string.work_information;
                if (isSubmit == 1) {
                    completedCount = 9;
                } else {
                    completedCount = PreferenceUtils.getInt(context, "workInformationDataNum", 0);
                }
                totalCount = 9;
                break;
            case 3:
                if (isSubmit == 1) {
                    completedCount = 13;
                } else {
                    completedCount = PreferenceUtils.getInt(context, "contactInformationDataNum", 0);
                }
                totalCount = 13;
                title = R.string.contact_information;
                break;
            case 4:
                title = R.string.bank_account;
                if (isSubmit == 1) {
                    completedCount = 2;
                } else {
                    completedCount = PreferenceUtils.getInt(context, "bankAccountDataNum", 0);
                }
                totalCount = 2;
                break;
        }

        setToolbar(R.mipmap.icon_back, title);

        // The listener is set again on every call, so the arrow posts the section now displayed,
        // which can differ from position after a SwitchFragmentEvent.
        setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new PageSelectEvent(section, true));
                finish();
            }
        });
        setBarRightText(getString(R.string.subsection_number, String.valueOf(completedCount), String.valueOf(totalCount)),null);

        // Section 9 hides the counter, and showFragment then finishes the activity for 9.
        if (section == 9) {
            setBarRightTextVisiable(false);
        } else {
            setBarRightTextVisiable(true);
        }

        showFragment(section,animate);
    }

    /**
     * 切换Fragment
     *
     * @param from 当前显示的fragment
     * @param to   切换要显示的Fragment
     */
    private void replaceFragment(Fragment from, Fragment to) {
        if (currentFragment == null) {
            // On the first call nothing is shown yet, so replace puts to into fl_content and from
            // is ignored. commitAllowingStateLoss lets the switch go through even after state has
            // been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, to).commitAllowingStateLoss();
            currentFragment = to;
            return;
        }
        //判断是否已经切换过
        if (currentFragment != to) {
            // Later switches hide the old fragment rather than removing it, so its views and input
            // stay alive. A fragment already added is shown again and a new one is added.
            // Selecting the fragment that is already current does nothing.
            currentFragment = to; //新的currentFragment
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                ft.hide(from).add(R.id.fl_content, to).commitAllowingStateLoss();
            } else {
                ft.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }


    /**
     * Looks the fragment up in fragmentCache by section. Only on a miss does it build the argument
     * bundle and create and cache the fragment. Each section's fragment is therefore created at
     * most once per activity instance and keeps the arguments it got at creation.
     */
    private void showFragment(int section,boolean showAnim){
        Fragment fragment = null;
        if(fragmentCache!=null){
            fragment=fragmentCache.get(section,null);
        }
        //数据传递
        if(fragment==null){
            Bundle bundle=new Bundle();
            bundle.putInt("is_submit",isSubmit);
            bundle.putInt("work_proof_submit",workProofSubmit);
            bundle.putInt("data_completed",dataCompleted);
            bundle.putInt("amount",amount);
            bundle.putInt("day",day);

            switch (section) {
                case 0:
                    fragment = new IdCardPhotoFragment();
                    fragment.setArguments(bundle);
                    fragmentCache.put(section, fragment);
                    break;
                case 1:
                    fragment = new PersonalInformationFragment();
                    fragment.setArguments(bundle);
                    fragmentCache.put(section, fragment);
                    break;
                case 2:
                    fragment = new WorkInfomationFragment();
                    fragment.setArguments(bundle);
                    fragmentCache.put(section, fragment);
                    break;
                case 3:
                    fragment = new ContactInfomationFragment();
                    fragment.setArguments(bundle);
                    fragmentCache.put(section,fragment);
                    break;
                case 4:
                    fragment = new BankAccountFragment();
                    fragment.setArguments(bundle);
                    fragmentCache.put(section,fragment);
                    break;
                case 9:
                    finish();
                    break;
            }
        }
        // Only sections below 5 reach replaceFragment.
        if(section<5){
            replaceFragment(currentFragment, fragment);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result on to every attached fragment, so whichever fragment made
        // the request can react; null entries are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment != null)
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCount(CountUpdateEvent event) {
        // Each CountUpdateEvent moves the counter by one and redraws it. For example, 4 of 9
        // becomes 5 of 9 when increase is true and 3 of 9 when it is false.
        completedCount = event.increase ? completedCount + 1 : completedCount - 1;
        setBarRightText(getString(R.string.subsection_number, String.valueOf(completedCount),
                String.valueOf(totalCount)),null);
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // System back posts the starting position, not the section a SwitchFragmentEvent may have
        // moved to.
        EventBusUtils.post(new PageSelectEvent(position, true));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchFragment(SwitchFragmentEvent event) {
        // Reruns showSection for the requested section, which resets the title and counter from
        // isSubmit or preferences and shows the cached or newly created fragment.
        showSection(event.section,event.animate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initView.
        ImmersionBar.with(this).destroy();
    }
}
