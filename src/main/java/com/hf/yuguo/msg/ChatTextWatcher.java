package com.hf.yuguo.msg;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ChatTextWatcher implements TextWatcher {
        final MsgChatActivity chatActivity;

        ChatTextWatcher(MsgChatActivity chatActivity) {
            this.chatActivity = chatActivity;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int after) {
            if (TextUtils.isEmpty(s)) {
                chatActivity.addLayout.setVisibility(View.VISIBLE);
                chatActivity.sendButton.setVisibility(View.GONE);
            } else {
                chatActivity.addLayout.setVisibility(View.GONE);
                chatActivity.sendButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
