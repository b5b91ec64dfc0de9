package com.norbeno.labu.wy.fragment;

import android.support.v4.app.Fragment;

public class ContactInfomationFragment extends Fragment {
}
