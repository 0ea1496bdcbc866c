/*
 * Displays the fragment_telecharge_tips layout as static content, inflated without a parent so the
 * root's layout_ attributes are not applied.
 */
package com.hf.yuguo.user.tipsfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hf.yuguo.R;

public class TeleChargeTipsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_telecharge_tips, null);
        return view;
    }
}
