/*
 * Click handler for the last guide page's login image that delegates to the adapter to open login.
 */
package com.hf.yuguo.welcome;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    LoginClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.startLogin();
    }
}
