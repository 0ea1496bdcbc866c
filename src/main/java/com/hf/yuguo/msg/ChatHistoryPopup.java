package com.hf.yuguo.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hf.yuguo.R;
import com.hf.yuguo.msg.adapter.PopupMsgListAdapter;
import com.hf.yuguo.msg.vo.MsgUserVo;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryPopup extends PopupWindow {

    private Context context;
    private PopupMsgListAdapter historyAdapter;
    private List<MsgUserVo> users = new ArrayList<MsgUserVo>();

    public ChatHistoryPopup(Context context, View view, List<MsgUserVo> users) {
        super();
        this.context = context;
        this.users = users;
        
        View viewRoot = View.inflate(context, R.layout.popup_msg_chat_history,null);
        viewRoot.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_right2left));
        LinearLayout historyLayout = (LinearLayout) viewRoot.findViewById(R.id.popup_msg_chat_history);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(viewRoot);
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        update();
        historyLayout.setOnClickListener(new PopupDismissListener(this));
        ListView userList = (ListView)viewRoot.findViewById(R.id.popup_msg_chat_history_list);
        historyAdapter = new PopupMsgListAdapter(context, users);
        userList.setAdapter(historyAdapter);
        userList.setOnItemClickListener(new ChatHistoryItemClickListener());
    }
    
    public class ChatHistoryItemClickListener implements AdapterView.OnItemClickListener {
        
		@Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
			Log.e("tag", MsgListActivity.conversations.get(position).getNickName());
            Intent intent = new Intent(context, MsgChatActivity.class);
            intent.putExtra("name", MsgListActivity.conversations.get(position).getNickName());
            MsgChatActivity.instance.finish();
            context.startActivity(intent);
        }
    }
}
