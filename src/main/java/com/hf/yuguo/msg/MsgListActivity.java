/*
 * Shows the conversation list. initData fills the static conversations list with two fixed entries
 * and binds it to the list adapter, and tapping a row opens MsgChatActivity with that row's nick
 * name as its "name" extra. Two header areas open the settings screen or the question-selection
 * screen.
 */
package com.hf.yuguo.msg;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.msg.adapter.MsgUserListAdapter;
import com.hf.yuguo.msg.db.ChatListDao;
import com.hf.yuguo.msg.vo.MsgUserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面：好友聊天列表
 *
 */
@SuppressWarnings("deprecation")
public class MsgListActivity extends Activity implements View.OnClickListener {

    private ListView listView; // 会话列表
    private RelativeLayout yuguoLayout; // 官方会话入口
    private LinearLayout setupLayout; // 设置
    private ChatListDao helper;
    private MsgUserListAdapter adapter;
    /**
     * Static, and replaced with a new list on every initData. MsgChatActivity's history popup
     * therefore sees whichever list the latest list screen built, or null if none has.
     */
    public static List<MsgUserVo> conversations; // 会话数据
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg_list);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.msg_list);
        yuguoLayout = (RelativeLayout) findViewById(R.id.msg_list_yuguo_layout);
        setupLayout = (LinearLayout) findViewById(R.id.msg_setup_layout);
    }

    public void initData() {
        helper = new ChatListDao(this);
        conversations = new ArrayList<MsgUserVo>();
        // The rows shown are fixed values set here. setGender receives time-like text such as
        // "16:56".
        MsgUserVo vo = new MsgUserVo();
        vo.setNickName("阿迪达斯专卖");
        vo.setRemark("阿迪达斯专卖阿迪达斯专卖");
        vo.setAddress("找禾木去。。。");
        vo.setGender("16:56");
        vo.setHeadIcon("http://images.example/upload/headIco/20160107172747416580.png");
        MsgUserVo vo1 = new MsgUserVo();
        vo1.setNickName("耐克007");
        vo1.setRemark("耐克专卖店");
        vo1.setAddress("本店已打烊，要买去禾木自营，别来烦我！");
        vo1.setGender("15:23");
        vo1.setHeadIcon("http://static.example/data/attachment/common/ee/common_439_icon.jpg");
        conversations.add(vo);
        conversations.add(vo1);
        adapter = new MsgUserListAdapter(this, conversations);
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        yuguoLayout.setOnClickListener(this);
        setupLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new ConversationClickListener());
    }

    @Override
    public void onClick(View v) {
        // intent stays null for any other view id, so only the two known areas start a screen.
        Intent intent = null;
        switch (v.getId()) {
        case R.id.msg_setup_layout:
            intent = new Intent(this, MsgSetupActivity.class);
            break;
        case R.id.msg_list_yuguo_layout:
            intent = new Intent(this, SelectQuestionActivity.class);
            break;
        default:
            break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 点击列表项跳转到对话列表
     */
    public class ConversationClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the name extra is passed, so with no "id" extra the chat screen shows no order
            // card. position indexes conversations directly, so the adapter must show that same
            // list in the same order.
            Intent intent = new Intent(MsgListActivity.this, MsgChatActivity.class);
            intent.putExtra("name", conversations.get(position).getNickName());
            startActivity(intent);
        }
    }

    public void Back(View view) {
        finish();
    }
}
