/*
 * Helper that starts activities and swaps fragments into one of three containers of a
 * FragmentActivity. setActivity must be called first, because every method except startActivity
 * uses the stored activity. It returns this so calls can be chained, as in
 * setActivity(a).showPayPwdFragment(f).
 */
package com.hf.yuguo.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.hf.yuguo.R;

public class PageNavigator {
    private FragmentActivity activity;

    public PageNavigator setActivity(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public void startActivity(Activity fromActivity, Class<?> activityClass) {
        fromActivity.startActivity(new Intent(fromActivity, activityClass));
    }

    // 4097: fragment open transition
    public void showLoginPwdFragment(Fragment fragment) {
        // replace() removes any fragment already in the container. No back-stack entry is added,
        // so Back does not return to the previous step.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.login_pwd_frag_container, fragment).setTransition(4097).commit();
    }

    public void showVerifyNumFragment(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.verify_num_frag_container, fragment).setTransition(4097).commit();
    }

    public void showPayPwdFragment(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.pay_pwd_frag_container, fragment).setTransition(4097).commit();
    }

    public void startActivityWithExtra(Class<?> activityClass, String key, String value) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }
}
