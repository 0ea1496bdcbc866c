/*
 * Placeholder screen for features not yet built: it shows an empty-state message and a button that
 * goes back to MainActivity.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.utils.CartEmptyViewHelper;

public class NoContextActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_context);

        RelativeLayout layout = new RelativeLayout(this);
        Button backToMainButton = new Button(this);
        CartEmptyViewHelper.showEmptyView(this, layout,
                "我们努力开发中,去逛别的 吧~", R.drawable.bg_noacition_nocontent,
                backToMainButton, "去逛逛");
        // Without this listener the empty-state button would do nothing.
        backToMainButton.setOnClickListener(new NoContextBackToMainClickListener());
    }
    /**
     * 返回
     *
     * @param v
     */
    public void back(View v) {
        finish();
    }

    private class NoContextBackToMainClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(NoContextActivity.this, MainActivity.class);
            // CLEAR_TOP finishes any activities above an existing MainActivity, so this screen is
            // not left on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
