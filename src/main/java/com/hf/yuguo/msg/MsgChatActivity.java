/*
 * Runs one chat screen: a list of ChatMessage rows, a text input with a send button, and a grid
 * menu for gallery photos, camera shots, orders, browsing history and a satisfaction rating.
 * onCreate finds the views, seeds the list with fixed sample messages, builds the menu and then
 * wires listeners, in that order because each step uses views or lists made by the step before.
 * Every new message is appended to the messages list, the adapter is refreshed and a delayed
 * scroll moves the list to its end. Results from launched screens return through onActivityResult
 * and are matched by the static request codes.
 */
package com.hf.yuguo.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hf.yuguo.R;
import com.hf.yuguo.msg.adapter.ChatAddAdapter;
import com.hf.yuguo.msg.adapter.ChatMessageAdapter;
import com.hf.yuguo.msg.vo.ChatMessage;
import com.hf.yuguo.msg.vo.MsgAddViewVo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Chat screen for one conversation. The static request codes are passed to startActivityForResult
 * and matched in onActivityResult, so each must stay distinct. instance points at the most
 * recently created screen; it is cleared when that screen is destroyed.
 */
@SuppressWarnings("deprecation")
public class MsgChatActivity extends Activity implements View.OnClickListener {

    /**
     * 拍摄照片请求码
     */
    public static int captureRequest = 0;
    /**
     * 打开相册请求码
     */
    public static int pickRequest = 1;
    /**
     * 上传订单请求码
     */
    public static int orderRequest = 2;
    /**
     * 发送历史足迹请求码
     */
    public static int historyRequest = 3;
    private TextView titleView;
    private LinearLayout historyLayout;
    private EditText inputEdit;
    /**
     * This list is shared with chatAdapter. Messages are only ever appended to it, and the adapter
     * must be refreshed after each append for the new row to show.
     */
    private List<ChatMessage> messages;
    private List<MsgAddViewVo> addItems;
    private GridView addGrid;
    public static MsgChatActivity instance = null;
    private SatisfactionPopup morePopup;
    private ChatHistoryPopup historyPopup;
    private ImagePopupWindow imagePopup;
    /**
     * openCamera sets this before the camera starts, and onActivityResult reads it back. It stays
     * null until a capture is attempted with external storage mounted.
     */
    private Uri photoUri;
    private String photoPath = "";
    LinearLayout addLayout;
    Button sendButton;
    ListView messageList;
    private ChatMessageAdapter chatAdapter;
    private ChatAddAdapter addGridAdapter;
    /**
     * Runs parallel to menuIcons: index i gives the title and icon of grid cell i. That index is
     * also the position AddMenuItemClickListener switches on, so reordering one array means
     * reordering the other and the switch.
     */
    private String[] menuTitles = { "照片", "拍摄", "我的订单", "我的足迹", "满意度" };
    private int[] menuIcons = {
            R.drawable.msg_chat_photo,
            R.drawable.msg_chat_take_photo,
            R.drawable.msg_chat_order,
            R.drawable.msg_chat_browse_history,
            R.drawable.msg_chat_satisfaction,
    };

    TextWatcher inputWatcher = new ChatTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg_chat);
        instance = this;
        initViews();
        initData();
        initAddMenu();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared reference only if no newer chat screen has replaced it. Otherwise,
        // destroying an older screen would null out the live one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.msg_chat_name);
        historyLayout = (LinearLayout) findViewById(R.id.msg_chat_history_layout);
        messageList = (ListView) findViewById(R.id.msg_chat_list);
        inputEdit = (EditText) findViewById(R.id.msg_chat_edittext);
        addLayout = (LinearLayout) findViewById(R.id.msg_chat_add);
        sendButton = (Button) findViewById(R.id.msg_chat_send_btn);
        addGrid = (GridView) findViewById(R.id.msg_chat_add_grid);

    }

    private void initData() {
        Intent intent = getIntent();
        // The title comes from the "name" extra. The fixed messages below store their text through
        // setReceiverId, the same field the send button uses for typed text.
        titleView.setText(intent.getStringExtra("name"));
        messages = new ArrayList<ChatMessage>();
        ChatMessage message = new ChatMessage();
        message.setMsgType(1);
        message.setReceiverId("你好帅");
        message.setDate(new Date());
        ChatMessage message2 = new ChatMessage();
        message2.setMsgType(3);
        message2.setReceiverId("\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f\u4f60\u4e5f\u662f");
        message2.setDate(new Date());
        ChatMessage message3 = new ChatMessage();
        message3.setMsgType(1);
        message3.setReceiverId("你更帅");
        message3.setDate(new Date());
        messages.add(message);
        messages.add(message2);
        messages.add(message3);
        // The order card is added only when the launching intent has an "id" extra. It maps icon
        // to content, id to receiverId, sum to extra and time to dateString, the same mapping
        // onActivityResult uses for a picked order.
        if (intent.getStringExtra("id") != null) {
            ChatMessage message4 = new ChatMessage();
            message4.setMsgType(4);
            message4.setContent(intent.getStringExtra("icon"));// 图片
            message4.setReceiverId(intent.getStringExtra("id")); // 标题
            message4.setExtra(intent.getStringExtra("sum")); //总价
            message4.setDateString(intent.getStringExtra("time")); //时间
            messages.add(message4);
        }
        chatAdapter = new ChatMessageAdapter(this, messages);
        messageList.setAdapter(chatAdapter);
        scrollToBottom();
    }

    private void initAddMenu() {
        addItems = new ArrayList<MsgAddViewVo>();
        // Loops over menuTitles.length, so menuIcons must be at least as long; both hold five
        // entries. Each icon resource id is stored through setViewType.
        for (int i = 0; i < menuTitles.length; i++) {
            MsgAddViewVo item = new MsgAddViewVo();
            item.setTitle(menuTitles[i]);
            item.setViewType(menuIcons[i]);
            addItems.add(item);
        }
        addGridAdapter = new ChatAddAdapter(this, addItems);
        addGrid.setAdapter(addGridAdapter);
    }

    private void initListeners() {
        historyLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEdit.setOnTouchListener(new ChatTouchListener());
        addGrid.setOnItemClickListener(new AddMenuItemClickListener());
        inputEdit.addTextChangedListener(inputWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.msg_chat_history_layout:
            // The popup is built from MsgListActivity's static conversations list, which is null
            // unless MsgListActivity has run initData in this process.
            historyPopup = new ChatHistoryPopup(this, historyLayout, MsgListActivity.conversations);
            break;
        case R.id.msg_chat_add:
            // Toggles the menu grid, hiding the soft keyboard for the input field before opening
            // it. A grid that is INVISIBLE matches neither branch and is left as it is.
            if (addGrid.getVisibility() == View.VISIBLE) {
                addGrid.setVisibility(View.GONE);
            } else if (View.GONE == addGrid.getVisibility()) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                addGrid.setVisibility(View.VISIBLE);
            }
            scrollToBottom();
            break;
        case R.id.msg_chat_send_btn:
            // Typed text goes into receiverId on a type 3 message dated now. The input is cleared
            // only after the row has been added and refreshed.
            ChatMessage message = new ChatMessage();
            message.setMsgType(3);
            message.setReceiverId(inputEdit.getText().toString());
            message.setDate(new Date());
            messages.add(message);
            chatAdapter.refresh();
            inputEdit.setText("");
            scrollToBottom();
            break;
        default:
            break;
        }
    }

    /**
     * 点击添加菜单项，处理对应的点击逻辑
     */
    public class AddMenuItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the order of menuTitles: 0 gallery, 1 camera, 2 order picker, 3
            // browsing-history picker, 4 satisfaction popup. The two pickers return through
            // onActivityResult with orderRequest and historyRequest.
            switch (position) {
            case 0: // 照片
                openGallery();
                break;
            case 1: // 摄像头
                openCamera();
                break;
            case 2: // 我的订单
                Intent intent1 = new Intent(MsgChatActivity.this, MsgSelectOrderActivity.class);
                intent1.putExtra("isFromChat", true);
                startActivityForResult(intent1, orderRequest);
                break;
            case 3: // 我的足迹
                Intent intent2 = new Intent(MsgChatActivity.this, MsgSelectBrowseHistoryActivity.class);
                startActivityForResult(intent2, historyRequest);
                break;
            case 4: // 满意度
                morePopup = new SatisfactionPopup(MsgChatActivity.this, view);
                morePopup.setOnSatisfactionSelectedListener(new PopupActionListener());
                break;
            default:
                break;
            }
        }
    }

    /**
     * 从相册选取照片
     */
    public void openGallery() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (intent != null) {
            startActivityForResult(intent, pickRequest);
        }
    }

    /**
     * 启动拍照
     */
    public void openCamera() {
        try {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

            String state = Environment.getExternalStorageState();
            // Photos go to a ygImages folder on external storage, named by the current time in
            // milliseconds plus .JPEG. For example, a millis value N gives .../ygImages/N.JPEG.
            String storePath = Environment.getExternalStorageDirectory().getPath() + "/ygImages/";
            File targetDir = null;
            // Without mounted external storage, targetDir stays null and the camera is never
            // launched, and the user gets no message.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File dir = new File(storePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                targetDir = new File(storePath + System.currentTimeMillis() + ".JPEG");
            }

            if (targetDir != null) {
                // Both values are stored before launching because the capture branch of
                // onActivityResult reads photoUri, not the returned intent. With EXTRA_OUTPUT, the
                // camera writes to that file.
                photoPath = targetDir.getAbsolutePath();
                photoUri = Uri.fromFile(targetDir);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, captureRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滚动到底部
     */
    private void scrollToBottom() {
        // Posts ChatScrollRunnable with a 100 ms delay instead of scrolling at once, so it runs
        // only after the current event handling has finished.
        messageList.postDelayed(new ChatScrollRunnable(this), 100);
    }

    /**
     * 弹窗中满意度评分点击，执行事件
     */
    public class PopupActionListener implements SatisfactionPopup.OnSatisfactionSelectedListener {
        @Override
        public void onSatisfactionSelected(int index) {
            // The chosen index is not kept. Each pick appends a type 6 message with no text or
            // date, then closes the menu grid.
            ChatMessage message = new ChatMessage();
            message.setMsgType(6);
            messages.add(message);
            chatAdapter.refresh();
            scrollToBottom();
            addGrid.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到该店铺详情
     */
    public void chatFromShopDetails(View v) {
        startActivity(new Intent(this, MsgShopDetailsActivity.class));
    }

    /**
     * 点击图片，弹出详细窗口
     */
    public void onImageClick(View v) {
        // Requires v to be an ImageView whose drawable is a BitmapDrawable. Any other view or
        // drawable makes these casts throw.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
        imagePopup = new ImagePopupWindow(this, v, bitmap);
    }

    /**
     * 触摸输入框，隐藏添加菜单，滚动到底部
     */
    public class ChatTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            addGrid.setVisibility(View.GONE);
            scrollToBottom();
            // Returns false so the EditText still handles the touch itself, taking focus and
            // showing the keyboard.
            return false;
        }
    }

    /**
     * 处理从相册选取或拍摄得到的图片
     * @param uri
     */
    private void handleImageUri(Uri uri) {
        // Reads the file path from the "_data" column of the resolver's result. The cursor is
        // closed before the path is used, and both a null path and the literal text "null" count
        // as not found.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            String path = null;
            int column = cursor.getColumnIndex("_data");
            if (cursor.moveToFirst() && column >= 0) {
                path = cursor.getString(column);
            }
            cursor.close();
            if (path != null && !path.equals("null")) {
                sendImageMessage(path, false);
            } else {
                Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no cursor, the URI's path is checked on disk directly as a file.
            File file = new File(uri.getPath());
            if (!file.exists()) {
                Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
            } else {
                sendImageMessage(file.getAbsolutePath(), false);
            }
        }
    }

    /**
     * Adds a type 2 message holding the local file path and refreshes the adapter.
     * onActivityResult does the scroll afterwards.
     */
    private void sendImageMessage(String path, boolean isGif) {
        ChatMessage message = new ChatMessage();
        message.setMsgType(2);
        message.setContent(path);
        message.setDate(new Date());
        messages.add(message);
        chatAdapter.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result with no returned intent or no URI is ignored.
        if (requestCode == pickRequest && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                handleImageUri(uri);
            }
        } else if (requestCode == captureRequest && photoUri != null) {
            handleImageUri(photoUri);
        } else if (requestCode == orderRequest && resultCode == RESULT_OK && data != null) {
            ChatMessage message = new ChatMessage();
            message.setMsgType(4);
            message.setContent(data.getStringExtra("icon"));// 图片
            message.setReceiverId(data.getStringExtra("id")); // 标题
            message.setExtra(data.getStringExtra("sum")); //总价
            message.setDateString(data.getStringExtra("time")); //时间
            messages.add(message);
            chatAdapter.refresh();
        } else if (requestCode == historyRequest && resultCode == RESULT_OK && data != null) {
            ChatMessage message = new ChatMessage();
            message.setMsgType(5);
            message.setContent(data.getStringExtra("icon"));// 图片
            message.setReceiverId(data.getStringExtra("name")); // 标题
            message.setExtra(data.getStringExtra("price")); //价格
            messages.add(message);
            chatAdapter.refresh();
        }
        // Runs for every result, including cancelled or unmatched ones: the list scrolls to its
        // end and the menu grid closes.
        scrollToBottom();
        addGrid.setVisibility(View.GONE);
    }
    public void Back(View view) {
        finish();
    }
}
