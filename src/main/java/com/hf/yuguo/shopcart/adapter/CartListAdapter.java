/*
 * Binds cart products to the main cart list and keeps the server's cart in step with local edits.
 * Each row offers a check box, an inline quantity editor and a tap-to-open count dialog. Every
 * change updates the CartProduct in the shared list, sends it with updateGoodsStatus and then
 * calls the overridden notifyDataSetChanged, which also calls onTrigger on the hosting
 * ActionListener. The constructor needs a Context that implements ActionListener, and it reads
 * userId from the "userInfo" preferences. A loading dialog is shown for each request and dismissed
 * when the response or the error arrives.
 */
package com.hf.yuguo.shopcart.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.hf.yuguo.R;
import com.hf.yuguo.listener.ActionListener;
import com.hf.yuguo.listener.IndexListener;
import com.hf.yuguo.listener.ScrollListener;
import com.hf.yuguo.model.CartProduct;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.NumEditText;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表形式布局的商品列表适配器
 */
public class CartListAdapter extends BaseAdapter {
	/**
	 * Held by reference from the constructor; row handlers change these products directly.
	 */
	List<CartProduct> products = new ArrayList<CartProduct>();
	/**
	 * The constructor casts the context to ActionListener, so a context that does not implement it
	 * throws ClassCastException.
	 */
	ActionListener cartCallback;
	ScrollListener listener;
	/**
	 * Holds the goods id last touched by a row's quantity editor or count-dialog click. The
	 * dialog's OK handler sends its count under this id, so the click handler sets it before
	 * showEditDialog runs.
	 */
	String goodsId;

	Context context;

	public CartListAdapter(Context context, List<CartProduct> products) {
		this.context = context;
		this.products = products;
		this.bitmapUtils = FinalBitmap.create(context);

		LoadingDialog ld = new LoadingDialog();
		loadingDialog = ld.createLoadingDialog(context, "数据加载中...");

		SharedPreferences sp = context.getSharedPreferences("userInfo", 0);
		// When no user id was saved this is the empty string, and it is sent as is with every
		// update.
		userId = sp.getString("userId", "");

		// All adapters share one Volley queue.
		requestQueue = HttpRequestUtils.sharedQueue(context);
		cartCallback = (ActionListener) context;
	}

	public void setListener(ScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		cartCallback.onTrigger();
	}

	@Override
	public View getView(final int position, View view, final ViewGroup group) {
		final CartListHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.listview_shopcart, null);
			holder = new CartListHolder();
			holder.nameView = (TextView) view.findViewById(R.id.cart_goods_name);
			holder.image = (ImageView) view.findViewById(R.id.cart_goods_img);
			holder.priceView = (TextView) view.findViewById(R.id.cart_goods_price);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cart_goods_check);
			holder.remindView = (TextView) view.findViewById(R.id.cart_remind);
			holder.remindLayout = (LinearLayout) view.findViewById(R.id.ll_cart_remind);
			holder.numEdit = (NumEditText) view.findViewById(R.id.cart_count_lay);
			holder.noStoreText = (TextView)view.findViewById(R.id.cart_no_store_tv);
			view.setTag(holder);
		} else {
			holder = (CartListHolder) view.getTag();
		}

		// The listener is replaced on each bind so that it refers to this row's position and not
		// to the row the recycled view showed before.
		holder.numEdit.setNumChangedListener(new IndexListener() {
			@Override
			public void onIndexSelected(final int index) {
				// The steps run in this order: local count and selection first, then the listener,
				// then the server request, then the redraw.
				goodsId = products.get(position).getGoodsId();
				products.get(position).setNumber(index);
				products.get(position).setSelected(true);
				if (listener != null) {
					listener.onRangeChanged(position, index);
				}
				// The local count keeps the raw index, but the server gets it capped at
				// getStoreNum. For example, index 5 with getStoreNum 3 stores 5 and sends "3".
				int num = index;
				if (products.get(position).getStoreNum() < num){
					num = products.get(position).getStoreNum();
				}
				updateGoodsStatus(goodsId,""+num);
				notifyDataSetChanged();
			}
		});
		holder.numEdit.setNumEditClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goodsId = products.get(position).getGoodsId();
				showEditDialog(position);
			}
		});
		holder.nameView.setText(products.get(position).getName());
		holder.priceView.setText(products.get(position).getAppPrice());
		// The remind line is shown only when getGoodsProperty is neither null nor empty; otherwise
		// its layout is hidden.
		if (products.get(position).getGoodsProperty() != null && !"".equals(products.get(position).getGoodsProperty())) {
			holder.remindLayout.setVisibility(View.VISIBLE);
			holder.remindView.setText(products.get(position).getGoodsProperty());
		} else {
			holder.remindLayout.setVisibility(View.GONE);
		}

		holder.checkBox.setChecked(products.get(position).getSelected());
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// As in the edit list, only a touch-driven change is acted on. A programmatic
				// setChecked during binding changes neither the product nor the server.
				if (buttonView.isPressed()) {
					products.get(position).setSelected(isChecked);
					if (listener != null) {
						listener.onFlagChanged(position, isChecked);
					}
					// A checked product sends its current count, while an unchecked one sends an
					// empty goodsNum.
					if (isChecked){
						updateGoodsStatus(products.get(position).getGoodsId(),""+products.get(position).getNumber());
					}else{
						updateGoodsStatus(products.get(position).getGoodsId(),"");
					}

					notifyDataSetChanged();
				}

			}
		});
		// A getStoreNum of 0 or less counts as out of stock. The quantity editor is hidden and
		// the check box disabled.
		if (1 > products.get(position).getStoreNum()) {
			//当没货的时候，设置NumEditText隐藏
			holder.numEdit.setVisibility(View.GONE);
			holder.checkBox.setChecked(false);
			holder.checkBox.setEnabled(false);
			holder.noStoreText.setVisibility(View.VISIBLE);
		} else {
			//显示当前设置的选择的数量和最大可设数量
			holder.numEdit.setVisibility(View.VISIBLE);
			// The editor starts at the product's stored count, with its upper bound at
			// getStoreNum.
			holder.numEdit.setNum(products.get(position).getNumber());
			holder.numEdit.setMaxNum(products.get(position).getStoreNum());
			holder.checkBox.setEnabled(true);
			holder.noStoreText.setVisibility(View.GONE);
		}

		this.bitmapUtils.display(holder.image, products.get(position).getImageUrl());

		holder.nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, GoodsDetailsActivity.class);
				i.putExtra("goodsId", products.get(position).getGoodsId());
				context.startActivity(i);
			}
		});
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, GoodsDetailsActivity.class);
				i.putExtra("goodsId", products.get(position).getGoodsId());
				context.startActivity(i);
			}
		});
		return view;
	}

	static class CartListHolder {
		private TextView nameView;
		private TextView priceView;
		private TextView titleView;
		private TextView extraView;
		private ImageView image;
		private CheckBox checkBox;
		private LinearLayout remindLayout;
		private TextView remindView;
		private NumEditText numEdit;
		private TextView noStoreText;
	}

	/**
	 * The dialog and its views are created on the first call to showEditDialog and reused for
	 * every later row. Only their values and listeners are bound again on each call.
	 */
	Dialog editDialog = null;
	private Button okButton = null;
	private Button cancelButton = null;
	private TextView dialogPrice = null;
	TextView dialogCount = null;

	NumEditText dialogNumEdit = null;
	/**
	 * Holds the count chosen in the dialog. It is seeded from the product each time the dialog
	 * opens and follows the dialog's editor.
	 */
	int selectedNum = 1;

	/**
	 * Opens the count dialog for one row, showing the product's count and price, and limits the
	 * editor to getStoreNum. Cancel only dismisses the dialog. OK saves the count on the product,
	 * marks it selected, sends the update and refreshes the list.
	 */
	private void showEditDialog(final int position) {
		selectedNum = products.get(position).getNumber();
		if (null == editDialog) {
			editDialog = new Dialog(context, R.style.MyDialog);
			View dialogView = View.inflate(context, R.layout.dialog_edit_cart_num, null);

			okButton = (Button) dialogView.findViewById(R.id.btn_cart_dialog_ok);
			cancelButton = (Button) dialogView.findViewById(R.id.btn_cart_dialog_cancel);

			dialogPrice = (TextView) dialogView.findViewById(R.id.tv_dialog_cart_price);
			dialogCount = (TextView) dialogView.findViewById(R.id.tv_dialog_cart_count);

			dialogNumEdit = (NumEditText) dialogView.findViewById(R.id.net_dialog_count);

			editDialog.setContentView(dialogView);
			editDialog.setCanceledOnTouchOutside(true);
		}

		dialogNumEdit.setNum(selectedNum);
		dialogNumEdit.setMaxNum(products.get(position).getStoreNum());
		dialogCount.setText(String.valueOf(selectedNum));
		dialogPrice.setText(products.get(position).getAppPrice());

		// The listeners are reassigned on every call so that OK and the editor act on the row that
		// opened the dialog.
		dialogNumEdit.setNumChangedListener(new IndexListener() {
			@Override
			public void onIndexSelected(int index) {
				selectedNum = index;
				dialogCount.setText(String.valueOf(index));
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editDialog.dismiss();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the editor is empty, OK does nothing and the dialog stays open.
				if (!dialogNumEdit.isEmpty()) {
					selectedNum = dialogNumEdit.getNum();
					products.get(position).setNumber(selectedNum);
					products.get(position).setSelected(true);


					// Same cap as the inline editor: the stored count stays uncapped, and only the
					// sent number is limited to getStoreNum.
					if (products.get(position).getStoreNum() < selectedNum) {
						selectedNum = products.get(position).getStoreNum();
					}
					updateGoodsStatus(goodsId, "" + selectedNum);

					notifyDataSetChanged();

					editDialog.dismiss();
				}

			}
		});

		editDialog.show();
	}

	private FinalBitmap bitmapUtils;
	Dialog loadingDialog;
	private RequestQueue requestQueue;
	private String userId;
	/**
	 * Posts the user id, goods id and count, together with the signed base parameters from
	 * buildSignedParams and an empty allChecked field. In the response only an allChecked value
	 * equal to "true" calls onToggle(true). Both the success path and the error path dismiss the
	 * loading dialog.
	 */
	final void updateGoodsStatus(String goodsId, String number){

		loadingDialog.show();
		Map<String, String> m = HttpRequestUtils.buildSignedParams();
		m.put("userId", userId);
		m.put("goodsNum", number);
		m.put("goodsId", goodsId);
		m.put("allChecked","");
		String url = "https://www.shop.example/app/userCar/updateUserCarGoodsStatus.do";
		// The cast needs buildSignedParams to return a HashMap; any other Map type throws
		// ClassCastException.
		HttpRequestUtils.postRequest(requestQueue, url, (HashMap<String, String>) m,
				new HttpRequestUtils.ResponseCallback() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject json = new JSONObject(response);
							// getString throws JSONException when allChecked is absent or the body
							// is not JSON. That lands in the catch, and the dismissal after the
							// try still runs.
							if ("true".equals(json.getString("allChecked"))) {
								cartCallback.onToggle(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						loadingDialog.dismiss();
					}
					@Override public void onError(VolleyError error) {
						loadingDialog.dismiss();
					}
				});
	}

}
