/*
 * Builds a drop-down window, sized to the whole display, that holds a grid of sale attributes.
 * Taps in the grid go to FilterItemClickListener, which changes the attribute list given to the
 * constructor and then hands it to this popup's adapter. toggle shows the window under an anchor
 * and loads the grid with the list it receives, or closes the window if it is already open.
 */
package com.hf.yuguo.sort;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.SaleAttributeNameVo;
import com.hf.yuguo.sort.adapter.SingleFilterAttributeAdapter;

import java.util.List;

public class SingleFilterPopup extends PopupWindow
{

    private List<SaleAttributeNameVo> attributes;
    private View contentView;
    private GridView gridView;
    private TextView okButton;
    private TextView resetButton;
    /**
     * Package-visible so that FilterItemClickListener can push the updated list into it.
     */
    SingleFilterAttributeAdapter adapter;

    public SingleFilterPopup(Activity activity,
	    List<SaleAttributeNameVo> attributes)

    {
	this.attributes = attributes;
	adapter = new SingleFilterAttributeAdapter(activity);
	contentView = ((LayoutInflater) activity
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
		R.layout.popup_single_filter, null);
	gridView = (GridView) contentView.findViewById(R.id.grid);
	resetButton = (TextView) contentView.findViewById(R.id.reset);
	okButton = (TextView) contentView.findViewById(R.id.ok);

	// setting adapter
	gridView.setAdapter(adapter);
	// The listener works on the constructor's list, while toggle fills the adapter from attrs.
	// Taps only act on what is displayed when callers pass the same list to both.
	gridView.setOnItemClickListener(new FilterItemClickListener(this,
		attributes, activity));

	/* 获取屏幕的高度 */
	int height = activity.getWindowManager().getDefaultDisplay().getHeight();

	// Width and height are the full display size, so the window spans the screen from its
	// drop-down position.
	int width = activity.getWindowManager().getDefaultDisplay().getWidth();

	/* 设置弹出窗体的View */
	setContentView(contentView);

	/* 设置弹出窗体的宽 */
	setWidth(width);

	/* 设置弹出窗体的高 */
	setHeight(height);

	/* 设置弹出窗体的背景 */
	ColorDrawable colorDrawable = new ColorDrawable(0);
	// A transparent background is set, and focusable lets the window take input such as the back
	// key while it is shown.
	setBackgroundDrawable(colorDrawable);
	setFocusable(true);
	setOutsideTouchable(false);

	update();
    }

    public void toggle(View anchor, List<SaleAttributeNameVo> attrs) {
	if (!isShowing()) {
	    // The list is set every time the popup opens, so a reopened popup reflects the attrs
	    // passed at that moment.
	    showAsDropDown(anchor);
	    adapter.setAttributes(attrs);
	} else {
	    dismiss();
	}
    }

}
