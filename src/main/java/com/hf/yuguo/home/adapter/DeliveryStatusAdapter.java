/*
 * Renders a vertical timeline of delivery steps from a string array. Each row is coloured by
 * comparing its index with currentStatus: later rows are grey, the current row is highlighted with
 * a grey line below it, and earlier rows use the theme colour throughout. Row 5 shows the rider
 * name and phone when it is the current step. Every row's phone layout gets a
 * DeliveryPhoneClickListener, which calls showPhoneDialog. The dialog's confirm text is wired to
 * PhoneDialClickListener, which reads the package-private context and riderPhone fields directly.
 */
package com.hf.yuguo.home.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;

/**
 * 配送状态显示
 * 
 */
public class DeliveryStatusAdapter extends BaseAdapter {
	Context context;
	private String[] statusItems;
	private LayoutInflater inflater;
	/**
	 * Index into statusItems of the step in progress; rows before it are drawn as done and rows
	 * after it as pending. It is package-private so DeliveryPhoneClickListener can read it.
	 */
	int currentStatus;
	private String riderName;
	/**
	 * Package-private because PhoneDialClickListener reads it to build the dial intent.
	 */
	String riderPhone;

	public DeliveryStatusAdapter(Context context, int currentStatus,
			String[] statusItems, String riderName, String riderPhone) {
		this.context = context;
		this.statusItems = statusItems;
		this.currentStatus = currentStatus;
		this.riderName = riderName;
		this.riderPhone = riderPhone;
	}

	@Override
	public int getCount() {
		return statusItems.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeliveryStatusViewHolder holder;
		if (convertView == null) {
			// The inflater is fetched again each time a new row has to be inflated.
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.item_lifeservicestatus_listview, null);
			holder = new DeliveryStatusViewHolder();
			holder.titleDetails = (TextView) convertView
					.findViewById(R.id.title_details);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.statusImage = (ImageView) convertView
					.findViewById(R.id.image);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.topLine = convertView.findViewById(R.id.icon_top_line);
			holder.phoneLayout = (LinearLayout) convertView
					.findViewById(R.id.phone_lay);
			holder.bottomLine = convertView.findViewById(R.id.icon_bottom_line);
			// Caching the holder on the view lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (DeliveryStatusViewHolder) convertView.getTag();
		}
		// The first row hides its upper connector and the last row hides its lower one, so the
		// timeline starts and ends at a dot. Visibility is set in every branch because recycled
		// views keep whatever state they had before.
		if (position == 0) {
			holder.topLine.setVisibility(View.INVISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else if (position == statusItems.length - 1) {
			holder.bottomLine.setVisibility(View.INVISIBLE);
			holder.topLine.setVisibility(View.VISIBLE);
		} else {
			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		// Example with currentStatus 3: rows 4 and up are grey; row 3 gets a theme top line and a
		// grey bottom line; rows 0 to 2 get theme lines on both sides.
		if (position > currentStatus) {
			holder.statusImage
					.setImageResource(R.drawable.shape_takeawar_delivery_orderstatus_gray);
			holder.topLine.setBackgroundColor(context.getResources().getColor(
					R.color.color_gray_999));
			holder.bottomLine.setBackgroundColor(context.getResources()
					.getColor(R.color.color_gray_999));
			holder.title.setTextColor(context.getResources().getColor(
					R.color.color_gray_999));
		} else if (position == currentStatus) {
			holder.statusImage
					.setImageResource(R.drawable.shape_takeawar_delivery_orderstatus);
			holder.topLine.setBackgroundColor(context.getResources().getColor(
					R.color.theme_color));
			holder.bottomLine.setBackgroundColor(context.getResources()
					.getColor(R.color.color_gray_999));
			holder.title.setTextColor(context.getResources().getColor(
					R.color.text_color_back));
		} else {
			holder.statusImage
					.setImageResource(R.drawable.shape_takeawar_delivery_orderstatus);
			holder.topLine.setBackgroundColor(context.getResources().getColor(
					R.color.theme_color));
			holder.bottomLine.setBackgroundColor(context.getResources()
					.getColor(R.color.theme_color));
			holder.title.setTextColor(context.getResources().getColor(
					R.color.text_color_back));
		}
		// This runs after the visibility branch above, so on row 7 it overrides whatever that
		// branch set for the bottom line.
		if (position == 7) {
			holder.bottomLine.setVisibility(View.GONE);
		}
		holder.title.setText(statusItems[position]);
		// Rider details are filled in only on row 5 while currentStatus is 5; every other row
		// hides both views.
		if (position == 5) {
			if (currentStatus == 5) {
				holder.titleDetails.setVisibility(View.VISIBLE);
				holder.phone.setVisibility(View.VISIBLE);
				holder.titleDetails.setText("骑手姓名:" + riderName);
				holder.phone.setText("电话:" + riderPhone);
			}
		} else {
			holder.titleDetails.setVisibility(View.GONE);
			holder.phone.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind so it carries this row's position; the listener
		// itself checks the row 5 and status 5 condition.
		holder.phoneLayout.setOnClickListener(new DeliveryPhoneClickListener(this, position));
		return convertView;
	}

	/**
	 * Builds a dialog that shows riderPhone, with a confirm text that hands off to
	 * PhoneDialClickListener to dial the number and dismiss the dialog.
	 */
	final void showPhoneDialog() {
		Dialog dialog = new Dialog(context,R.style.MyDialog);
		View view = View.inflate(context,R.layout.dialog_takeaway_tell_phone,null);
		TextView phoneNumber = (TextView) view.findViewById(R.id.phone_number);
		TextView tv = (TextView) view.findViewById(R.id.sure_tv);
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText("骑手电话");
		phoneNumber.setText(riderPhone);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams attr = window.getAttributes();
		attr.x = 10;
		attr.y = 250;
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
        tv.setOnClickListener(new PhoneDialClickListener(this,dialog));
		dialog.show();
	}

	/**
	 * Holds a row's views so getView can bind recycled rows without looking them up again.
	 */
	static class DeliveryStatusViewHolder {
		private ImageView statusImage;
		private TextView title;
		private TextView titleDetails;
		private TextView phone;
		private View topLine;
		private View bottomLine;
		private LinearLayout phoneLayout;
	}
}
