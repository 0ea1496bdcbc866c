/*
 * Collects user feedback. The user picks suggestion or complaint with radio buttons, picks a
 * sub-type from a drop-down popup filled from a server dictionary, then types content and submits.
 * The dictionary is requested on every onResume and handled by FeedbackDictionaryCallback;
 * suggestionOptions and complaintOptions hold its entries. selectionType records which list the
 * popup shows, and selectedId holds the chosen entry's id, which submitFeedback sends along with
 * userId and the content.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.FeedbackSelection;
import com.hf.yuguo.user.adapter.SortRankingAdapter;
import com.hf.yuguo.utils.DoubleClickGuard;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户反馈
 */
public class FeedbackActivity extends Activity {

	/** 提交 */
	LinearLayout feedbackSureLayout;
	TextView feedbackText;
	private RadioGroup radioGroup;
	/** 投诉建议 */
	RadioButton suggestRadio;
	/** 客户投诉 */
	private RadioButton complainRadio;
	private RelativeLayout selectionLayout;
	/** 选择栏 */
	private TextView selectionText;
	private LinearLayout mainLayout;
	/** 选择框 */
	private ListView selectionListView;
	/** 选择类型标记 */
	private int selectionType = 1;

	/** 意见或投诉列表 */
	List<FeedbackSelection> suggestionOptions = new ArrayList<FeedbackSelection>();
	/**
	 * Options shown when the complaint radio is selected; like suggestionOptions, it starts empty.
	 */
	List<FeedbackSelection> complaintOptions = new ArrayList<FeedbackSelection>();

	/**
	 * Replaced by a new PopupWindow each time showSelectionPopup runs; an item click dismisses the
	 * current one.
	 */
	PopupWindow selectionPopup;
	private LayoutInflater inflater;
	/** 输入框 */
	EditText contentEdit;
	TextView countText;

	private String userId;
	private String content;
	String selectedIdText;
	/** 所选ID */
	String selectedId;
	private RequestQueue mQueue;

	/** Toast 提示 */
	ToastHelper mToastHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		// Created before bindListeners so that the submit listener has it for its toast.
		mToastHelper = new ToastHelper(this);
		initViews();
		// Used only by showSelectionPopup, so it just has to exist before the first selection
		// click.
		inflater = LayoutInflater.from(FeedbackActivity.this);
		mQueue = Volley.newRequestQueue(this);
		loadUserId();
		bindListeners();
		// After the listener: setOnClickListener makes the layout clickable again.
		feedbackSureLayout.setClickable(false);
	}

	private void initViews() {
		feedbackSureLayout = (LinearLayout) findViewById(R.id.feedback_sure);
		feedbackText = (TextView) findViewById(R.id.feedback_tv);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		suggestRadio = (RadioButton) findViewById(R.id.radio_suggest);
		complainRadio = (RadioButton) findViewById(R.id.radio_complain);
		selectionLayout = (RelativeLayout) findViewById(R.id.radio_selection_lay);
		selectionText = (TextView) findViewById(R.id.radio_selection);

		contentEdit = (EditText) findViewById(R.id.feedback_content);
		countText = (TextView) findViewById(R.id.feedback_count);
		mainLayout = (LinearLayout) findViewById(R.id.feedback_mainlayout);
	}

	/**
	 * 绑定监听器
	 */
	public void bindListeners() {
		feedbackSureLayout.setOnClickListener(new SubmitClickListener());
		// The counter starts at 0 of 100 before any text is entered.
		countText.setText("0/100");
		contentEdit.addTextChangedListener(contentWatcher);
		radioGroup.setOnCheckedChangeListener(new CheckedChangeListener());
		selectionLayout.setOnClickListener(new SelectionClickListener());
	}

	/**
	 * 展示选择类型的弹窗
	 */
	public void showSelectionPopup(int type, List<FeedbackSelection> options) {
		// Each call inflates a new view and adapter over the given list, so the popup shows
		// whatever the list holds at click time.
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.popup_goods_sort, null);
		selectionListView = (ListView) view.findViewById(R.id.popup_goods_sort_list);
		View blank = view.findViewById(R.id.popup_goods_sort_blank);
		SortRankingAdapter adapter = new SortRankingAdapter(FeedbackActivity.this, options);
		// The type is passed on so the item handler knows which list the clicked position indexes.
		selectionListView.setOnItemClickListener(new SelectionItemClickListener(type));
		selectionListView.setAdapter(adapter);
		// Focusable and filling the parent; focus together with the background set below lets a
		// touch outside close it.
		selectionPopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		// 设置点击popupwindow外屏幕其它地方消失
		selectionPopup.setBackgroundDrawable(new BitmapDrawable());
		// 在指定的view之下 弹出一个view
		selectionPopup.showAsDropDown(selectionLayout);
		// The blank area under the list gets FeedbackDismissListener with this activity.
		blank.setOnClickListener(new FeedbackDismissListener(this));
		// 刷新状态
		selectionPopup.update();
	}

	/**
	 * 加载投诉建议字典
	 */
	private void loadAdvice() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		// Only the signed base parameters are sent, and the reply goes to
		// FeedbackDictionaryCallback.
		HttpRequestUtils.postRequest(mQueue, "https://www.shop.example/user/deal/getAdviceAndComplaint.do", params, new FeedbackDictionaryCallback(this));
	}

	/**
	 * 提交意见反馈
	 */
	private void submitFeedback() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		// advId is whatever selectedId holds at submit time, as set by the radio handler or a
		// popup choice.
		params.put("advId", selectedId);
		params.put("adviceContent", content);
		HttpRequestUtils.postRequest(mQueue, "https://www.shop.example/user/deal/addComplaintForApp.do", (HashMap<String, String>) params, new FeedbackSubmitCallback(this));
	}

	/**
	 * 获取用户userId
	 */
	private void loadUserId() {
		SharedPreferences mPrefs = getSharedPreferences("userInfo", 0);
		userId = mPrefs.getString("userId", "");
	}

	/**
	 * 点击返回
	 */
	public void Back(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the dictionary is requested again each time the screen comes
		// back to the foreground.
		loadAdvice();
	}

	public class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Nothing changes until both lists have entries; after that, switching radio resets
			// the choice to that list's first entry, so picking complaint shows the name of
			// complaintOptions.get(0) and stores its id.
			if (suggestionOptions.size() > 0 && complaintOptions.size() > 0) {
				if (suggestRadio.getId() == checkedId) {
					selectionType = 1;
					selectionText.setText(suggestionOptions.get(0).getDicName());
					selectedId = suggestionOptions.get(0).getId();
				} else if (complainRadio.getId() == checkedId) {
					selectionType = 2;
					selectionText.setText(complaintOptions.get(0).getDicName());
					selectedId = complaintOptions.get(0).getId();
				}
			}
		}
	}

	public class SelectionItemClickListener implements AdapterView.OnItemClickListener {
		/** 选择标记 */
		private int p;

		public SelectionItemClickListener(int position) {
			// The argument is the list type, 1 or 2, not a row position.
			p = position;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectionPopup.dismiss();
			// Example: with p 2 and position 3, the fourth complaint option's name and id become
			// the current choice.
			if (1 == p) {
				selectionText.setText(suggestionOptions.get(position).getDicName());
				selectedId = suggestionOptions.get(position).getId();
			} else if (2 == p) {
				selectionText.setText(complaintOptions.get(position).getDicName());
				selectedId = complaintOptions.get(position).getId();
			}
		}
	}

	public class SelectionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// selectionType starts at 1, so the suggestion list is shown before any radio change.
			if (1 == selectionType) {
				showSelectionPopup(selectionType, suggestionOptions);
			} else if (2 == selectionType) {
				showSelectionPopup(selectionType, complaintOptions);
			}
		}
	}

	public class SubmitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!DoubleClickGuard.isDoubleClick()) {
				content = TextFieldUtils.getText(contentEdit);
				// Null or empty content only shows a toast; otherwise the request is sent and the
				// submit layout is disabled so it can't be tapped again.
				if (!"".equals(content) && content != null) {
					submitFeedback();
					feedbackSureLayout.setEnabled(false);
				} else {
					feedbackSureLayout.setEnabled(true);
					mToastHelper.show("请检查输入，不可为空");
				}
			}
		}
	}

	/**
	 * Built during field initialization with this activity, before onCreate runs, and attached to
	 * contentEdit in bindListeners.
	 */
	TextWatcher contentWatcher = new FeedbackTextWatcher(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels queued requests whose tag is this activity, then stops the queue.
		mQueue.cancelAll(this);
		mQueue.stop();
	}
}
