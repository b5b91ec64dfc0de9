package com.norbeno.labu.wy.fragment;

import android.support.v4.app.Fragment;

public class BankAccountFragment extends Fragment {
}
