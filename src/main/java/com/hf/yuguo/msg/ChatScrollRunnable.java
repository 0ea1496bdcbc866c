package com.hf.yuguo.msg;

class ChatScrollRunnable implements Runnable {
        final MsgChatActivity chatActivity;
        ChatScrollRunnable(MsgChatActivity chatActivity) {
            this.chatActivity = chatActivity;
        }

        @Override       
		public void run() {
        	chatActivity.messageList.setSelection(chatActivity.messageList.getBottom());
		}
    }
