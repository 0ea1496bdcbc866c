/*
 * Edits the user's nickname: the current value arrives as the "nickname" extra,
 * NickNameTextWatcher reacts to each edit, and the save button posts the cleaned text with the
 * stored user id to the update endpoint. NickNameSaveResponseHandler receives the result
 * asynchronously; the clear icon empties the field.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class NickNameActivity extends Activity implements View.OnClickListener {
    LinearLayout saveButton;
    TextView saveText;
    EditText nicknameEdit;
    private ImageView clearButton;
    private SharedPreferences prefs;
    private String nickname;
    private RequestQueue requestQueue;
    /**
     * Allows one or more letters, digits, underscores or CJK ideographs, with no leading
     * underscore: "a_1" matches, while "_a" and "a b" do not.
     */
    final private String nicknameRegex = "^(?!_)[a-zA-Z0-9_\\u4e00-\\u9fa5]+$";
    Pattern nicknamePattern = Pattern.compile(nicknameRegex);
    /**
     * Created with the activity instance; it starts acting only once setListeners attaches it.
     */
    TextWatcher textWatcher = new NickNameTextWatcher(this);
    int inputLimit;
    String previousText;
    boolean isValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.activity_nickname);
        initViews();
        requestQueue = Volley.newRequestQueue(this);
        // The nickname is loaded after initViews because it writes into nicknameEdit. It may be
        // null if no extra was passed. The listeners are set first so the watcher checks it.
        setListeners();
        loadNickname();
    }

    private void initViews() {
        saveButton = (LinearLayout) findViewById(R.id.sure);
        saveText = (TextView) findViewById(R.id.sure_tv);
        nicknameEdit = (EditText) findViewById(R.id.nickname);
        clearButton = (ImageView) findViewById(R.id.nickname_clear);
    }

    private void loadNickname() {
        Intent intent = getIntent();
        nickname = intent.getStringExtra("nickname");
        nicknameEdit.setText(nickname);
    }

    private void setListeners() {
        saveButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nicknameEdit.addTextChangedListener(textWatcher);
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                saveNickname();
                break;
            case R.id.nickname_clear:
                // Emptying the field also fires the text watcher; the case then falls through to
                // default's break.
                nicknameEdit.setText("");
            default:
                break;
        }
    }

    private void saveNickname() {
        prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Empty string when no user is stored; it is sent as-is.
        String userId = prefs.getString("userId", "");

        Map<String, String> map = HttpRequestUtils.buildSignedParams();
        // nickname可能带表情符号，将表情和空白字符替换成?
        map.put("nickName", nicknameEdit.getText().toString().replaceAll(
                "[\\s\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "?"));
        map.put("userId", userId);
        HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/api/user/updateUserInfo.do", (HashMap<String, String>) map, new NickNameSaveResponseHandler(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.cancelAll(this);
        // Requests tagged with this activity are cancelled so no response handler runs after the
        // screen is gone.
        requestQueue.stop();
    }
}
