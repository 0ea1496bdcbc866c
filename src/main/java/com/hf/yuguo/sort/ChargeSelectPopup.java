/*
 * Builds a grid of options from the names the caller passes in and shows it at once at the bottom
 * of the activity's window. A click stores the position in the static selectedIndex, refreshes the
 * grid and dismisses the popup. The dismiss event then reaches a TabTextDismissListener built with
 * this popup and the tab text view. The window actually shown is an inner PopupWindow, not this
 * object.
 */
package com.hf.yuguo.sort;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.sort.adapter.ChargeValueAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChargeSelectPopup extends PopupWindow {

	private GridView optionGrid;
	public List<MallGoodsClass> options;
	private ChargeValueAdapter optionAdapter;
	/**
	 * Static, so every instance shares it and it outlives the popup; nothing here resets it.
	 */
	public static int selectedIndex;
	private Context context;
	private PopupWindow popupWindow;

	public ChargeSelectPopup(Context context, TextView tabText,
			String[] optionNames) {
		this.context = context;
		// 通过LayoutInflater获取视图（服务）
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.popupwindow_charge, null);

		optionGrid = (GridView) contentView.findViewById(R.id.charge_selection);

		// 遍历选项数据将其赋予对象
		options = new ArrayList<MallGoodsClass>();
		for (int i = 0; i < optionNames.length; i++) {
			MallGoodsClass mgc = new MallGoodsClass();
			// Each id is the option's position as text, so names {"A","B"} get ids "0" and "1".
			mgc.setId(i + "");
			mgc.setClassName(optionNames[i]);
			options.add(mgc);
		}
		// 设置适配器
		optionAdapter = new ChargeValueAdapter(context, options);
		optionGrid.setAdapter(optionAdapter);

		// 条目项点击
		optionGrid.setOnItemClickListener(new ChargeItemClickListener());

		// 初始化PopupWindow
		this.popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The window is shown from within the constructor, and the cast used to find the window
		// requires the context to be an Activity.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 在底部显示
		popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		popupWindow.update();// 更新popupWindow的状态
		// 为popupWindow添加消失事件监听器
		popupWindow.setOnDismissListener(new TabTextDismissListener(this,
				tabText));
	}

	public class ChargeItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ChargeSelectPopup.selectedIndex = position;
			optionAdapter.notifyDataSetChanged();
			popupWindow.dismiss();
		}
	}
}
