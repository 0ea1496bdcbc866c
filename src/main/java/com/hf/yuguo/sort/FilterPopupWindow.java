/*
 * Full-screen filter popup that lists attribute groups with checkable values, plus a low/high
 * price range. The constructor inflates the layout, fills the price fields, builds the groups from
 * a JSON class list through loadAttributes, and wires the reset and confirm buttons to
 * FilterResetListener and FilterConfirmListener, which read and change the package-visible fields
 * here. On confirm, the choices reach the hosting activity through the FilterListener interface.
 * toggle shows the popup below an anchor or closes it; a tap on the empty area or the back key
 * also closes it.
 */
package com.hf.yuguo.sort;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.SaleAttributeNameVo;
import com.hf.yuguo.model.SaleAttributeVo;
import com.hf.yuguo.sort.adapter.SaleAttrValueAdapter;
import com.hf.yuguo.sort.adapter.SaleAttributeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PopupWindow filter details
 * 
 */
public class FilterPopupWindow extends PopupWindow {

    /**
     * Fixed labels that the constructor turns into unchecked SaleAttributeVo entries in
     * attributeValues.
     */
    private String[] filterLabels = { "仅看有货", "促销", "手机专享"};

	private Context context;

	private View noGoodsView;

	private ListView selectionList;

	/**
	 * Fixed filter options.
	 */
	private List<SaleAttributeVo> attributeValues;
	
	/**
	 * Groups shown in the list. attributeAdapter holds this same list instance, so the list is
	 * changed in place and then followed by notifyDataSetChanged. FilterConfirmListener and
	 * FilterResetListener read it directly.
	 */
	List<SaleAttributeNameVo> attributeNames;

	SaleAttributeAdapter attributeAdapter;

	private View contentView;

	// price
	EditText priceLowInput;

	/**
	 * Together with priceLowInput, the price range inputs. Their text goes to FilterListener
	 * unparsed, so empty or non-numeric values reach the listener as they are.
	 */
	EditText priceHighInput;

	private TextView resetButton, sureButton;

	private SaleAttrValueAdapter selector;

	/**
	 * Taken from the activity in the constructor; it receives the confirmed selection.
	 */
	FilterListener listener;

	/**
	 * Creates the filter popup; the activity must implement {@link FilterListener}.
	 * 
	 * @param activity
	 */
	public FilterPopupWindow(Activity activity, JSONArray classList,
			String startPrice, String endPrice) {
		context = activity;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_filter_details, null);
		noGoodsView = contentView.findViewById(R.id.popup_goods_noview);
		selectionList = (ListView) contentView.findViewById(R.id.selection_list);
		priceLowInput = (EditText) contentView.findViewById(R.id.filter_price_low);
		priceHighInput = (EditText) contentView.findViewById(R.id.filter_price_high);
		resetButton = (TextView) contentView.findViewById(R.id.filter_reset);
		sureButton = (TextView) contentView.findViewById(R.id.filter_sure);
		
		priceLowInput.setText(startPrice);
		priceHighInput.setText(endPrice);
        // The cast throws ClassCastException if the activity does not implement FilterListener.
        listener = (FilterListener) activity;

        // Dismiss when click dead area.
		noGoodsView.setOnClickListener(new DismissOnClickListener());
		contentView.setOnKeyListener(new FilterKeyListener(this));

		attributeValues = new ArrayList<SaleAttributeVo>();
		for (int i = 0; i < filterLabels.length; i++) {
			SaleAttributeVo vo = new SaleAttributeVo();
			vo.setName(filterLabels[i]);
			attributeValues.add(vo);
		}
		attributeNames = new ArrayList<SaleAttributeNameVo>();
		// The adapter starts on the empty list, and loadAttributes fills that list in place.
		attributeAdapter = new SaleAttributeAdapter(activity, attributeNames);
		selectionList.setAdapter(attributeAdapter);

		// Without a class list, the popup shows an empty attribute list and only the price fields.
		if (classList != null) {
			try {
				// A JSONException is only logged; groups parsed before the failure stay in the
				// list.
				loadAttributes(classList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		resetButton.setOnClickListener(new FilterResetListener(this));
		sureButton.setOnClickListener(new FilterConfirmListener(this));
		
		// Setup the view.
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// ColorDrawable(0) is fully transparent, so the popup draws no background colour of its
		// own.
		setBackgroundDrawable(new ColorDrawable(0));
		// Focusable lets the price fields take text input and lets the popup receive the back key.
		setFocusable(true);
		setOutsideTouchable(false);
		update();
	}

	/**
	 * Rebuilds the groups from the server list. Only entries with isExitList equal to 1 are kept.
	 * Each entry's screenClassList is a JSON array held as text and parsed with net.sf.json, and a
	 * value is checked when its isChecked is 1. For example, an entry with isExitList 1, className
	 * "A" and a screenClassList holding id "7" with isChecked 1 yields group A with value 7
	 * pre-checked. A missing or mistyped field throws JSONException.
	 */
	public void loadAttributes(JSONArray classList) throws JSONException {
		// Clearing first makes a second call replace the groups rather than append to them.
		attributeNames.clear();
		for (int i = 0; i < classList.length(); i++) {
			// opt returns a plain Object; the cast requires every element to be a JSON object.
			JSONObject classJson = (JSONObject) classList.opt(i);
			if (1 == classJson.getInt("isExitList")) {
				SaleAttributeNameVo nameVo = new SaleAttributeNameVo();
				nameVo.setName(classJson.getString("className"));
				List<SaleAttributeVo> valueVos = new ArrayList<SaleAttributeVo>();
				net.sf.json.JSONArray classArray = net.sf.json.JSONArray.fromObject(classJson.getString("screenClassList"));
				for (int j = 0; j < classArray.size(); j++) {
					net.sf.json.JSONObject json = classArray.getJSONObject(j);
					SaleAttributeVo vo = new SaleAttributeVo();
					vo.setParentId(json.getString("parentId"));
					vo.setName(json.getString("className"));
					vo.setId(json.getString("id"));
					if (1 == json.getInt("isChecked")) {
						vo.setChecked(true);
					} else {
						vo.setChecked(false);
					}
					valueVos.add(vo);
				}
				nameVo.setAttributeList(valueVos);
				// The group itself starts unselected; only its values carry the checked state from
				// the server.
				nameVo.setSelected(false);
				attributeNames.add(nameVo);
			}
		}
		// Needed because attributeNames was changed in place behind the adapter.
		attributeAdapter.notifyDataSetChanged();
	}

	/**
	 * Applies the same back-key rule as FilterKeyListener for callers that forward key events. It
	 * also replaces the stored context and consumes every key.
	 */
	public boolean onKeyEvent(Context mContext, int keyCode, KeyEvent event) {
		context = mContext;
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return true;
	}

	/**
	 * Shows the popup below the anchor, or hides it if it is showing.
	 * 
	 * @param anchor
	 */
	public void toggle(View anchor) {
		if (!isShowing()) {
			showAsDropDown(anchor);
		} else {
			dismiss();
		}
	}

    /**
     * Implemented by the host activity. selectedId is the pipe-joined id list, or empty, and the
     * prices are the raw input texts.
     */
    public interface FilterListener {
        public void onFilterSelected(String selectedId, String startPrice, String endPrice);
    }

	/**
	 * An inner class, so its click can call the enclosing popup's dismiss; it is attached to the
	 * no-goods area.
	 */
	public class DismissOnClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
}
