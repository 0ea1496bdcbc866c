/*
 * Builds the add-to-cart popup on a goods details screen and holds its state for the helper
 * listeners in this package. The constructor inflates and shows the popup, then requests attribute
 * details. AttrLoadCallback stores the reply and calls bindSaleAttributes to draw it, and each
 * attribute choice sends requestGoodsAttr again. The quantity lives in countEdit, set by the
 * number control or the quantity dialog, and addToCart posts it with selectedGoodsId and
 * goodsProperty. Closing through the background, the cancel area or Back reports a newly selected
 * goods id to the hosting activity.
 */
package com.hf.yuguo.shopcart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.hf.yuguo.R;
import com.hf.yuguo.model.SaleAttributeNameVo;
import com.hf.yuguo.model.SaleAttributeVo;
import com.hf.yuguo.shopcart.adapter.SaleAttrGroupAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.view.NumEditText;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入购物车
 */
public class GoodsCartPopup {

	/**
	 * Also read by the callbacks for toasts and system services; handleKey replaces it with the
	 * context it is given.
	 */
	Context context;

	PopupWindow popupWindow;
	
	private View noView;
	private LinearLayout cancelLayout;
	Button confirmButton;
	
	private ImageView goodsImage;
    private TextView priceView;
    private TextView nameView;
    private TextView stocksView;

    private ListView attrList;
    private List<SaleAttributeNameVo> attrNames;
    private SaleAttrGroupAdapter attrAdapter;

    NumEditText numEdit;
    EditText countEdit;
    LinearLayout countLayout;
    
    /**
     * Created on the first showEditDialog call and reused afterwards; the dialog view fields below
     * stay null until then.
     */
    Dialog editDialog = null;
	private Button okButton = null, cancelButton = null;
	private TextView dialogPriceView = null;
	TextView dialogCountView = null;
	NumEditText dialogNumEdit = null;

	/**
	 * Quantity shown in the dialog: taken from countEdit when the dialog opens, then updated as
	 * the dialog control changes.
	 */
	int count = 1;
	
	/**
	 * Sent with each attribute request; AttrLoadCallback sets it to "" after the first successful
	 * reply.
	 */
	String goodsId;
	/**
	 * Goods id the popup opened with; a selection equal to it, or an empty one, is not reported on
	 * close.
	 */
	String initialGoodsId = "";
	/**
	 * Goods id of the current attribute combination, from the last successful reply; addToCart
	 * sends it.
	 */
	String selectedGoodsId = "";
	private String userId;
	
	String goodsTitle = "";
	String appPrice = "";
	String stockText = "";
	/**
	 * Parsed from the reply's store value; it caps both number controls.
	 */
	int stock = 0;
	String imageUrl = "";
	String goodsProperty = "";
	String successFlag;
	
    private RequestQueue requestQueue;

    private FinalBitmap imageLoader;
    GoodsChangeListener changeListener;
    final View rootView;
    
    /**
     * Implemented by the hosting context, which the constructor casts to this type.
     */
    public interface GoodsChangeListener {
    	void changeGoods(String goodsId);
    }
	
	/**
	 * The context must be both a GoodsChangeListener and a GoodsDetailsActivity, or the casts
	 * throw ClassCastException.
	 */
	public GoodsCartPopup(Context context, String goodsId) {
		super();
		
		this.context = context;
		this.goodsId = goodsId;
		initialGoodsId = goodsId;
		changeListener = (GoodsChangeListener) context;
		activity = (GoodsDetailsActivity) context;
		imageLoader = FinalBitmap.create(context);
		// Read from the userInfo preferences, with "" when the key is absent.
		userId = context.getSharedPreferences("userInfo", 0).getString("userId", "");
		requestQueue = HttpRequestUtils.sharedQueue(context);
		
		rootView = LayoutInflater.from(context).inflate(R.layout.popup_goods_details, null);
		
		noView = rootView.findViewById(R.id.popup_goods_noview);
		cancelLayout = (LinearLayout) rootView.findViewById(R.id.popup_goods_cancel);
		confirmButton = (Button) rootView.findViewById(R.id.popup_goods_confirm);
		
		goodsImage = (ImageView) rootView.findViewById(R.id.popup_goods_img);
        priceView = (TextView) rootView.findViewById(R.id.goods_details_price);
        nameView = (TextView) rootView.findViewById(R.id.goods_details_name);
        stocksView = (TextView) rootView.findViewById(R.id.goods_details_stocks);
        
        attrList = (ListView) rootView.findViewById(R.id.selection_list);
        
        numEdit = (NumEditText) rootView.findViewById(R.id.popup_goods_num);
    	countEdit = (EditText) rootView.findViewById(R.id.cart_goods_count);
    	countLayout = (LinearLayout) rootView.findViewById(R.id.popup_goods_count_lay);
    	
    	countEdit.setText("1");
    	
    	// The static selectedAttrIds holds whatever the last bindSaleAttributes built ("" before
    	// any), and it is sent as the attrId of this first request.
    	requestGoodsAttr(selectedAttrIds);
		
		popupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Key events reach rootView's OnKeyListener only when the view can take focus, so
        // PopupKeyListener depends on these calls.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
		
        noView.setOnClickListener(new DismissClickListener());
        cancelLayout.setOnClickListener(new DismissClickListener());
        confirmButton.setOnClickListener(new AddToCartClickListener());
        
        rootView.setOnKeyListener(new PopupKeyListener(this));
        
        numEdit.setNumChangedListener(new CountChangeListener(this));
        
        numEdit.setNumEditClickListener(new EditCountClickListener(this));
        
        attrNames = new ArrayList<SaleAttributeNameVo>();
        attrAdapter = new SaleAttrGroupAdapter(context, attrNames);
        attrList.setAdapter(attrAdapter);
        attrAdapter.setListener(new AttrSelectListener(this));
    }
	
	public class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            // Same rule as handleKey and PopupKeyListener: only a non-empty id that differs from
            // initialGoodsId is passed to changeGoods.
            if (!initialGoodsId.equals(selectedGoodsId) &&!"".equals(selectedGoodsId)) { changeListener.changeGoods(selectedGoodsId); }
        }
    }

    /**
     * Static, so all popup instances share it. bindSaleAttributes rebuilds it by joining the
     * checked goodsAndValId values without a separator, e.g. "12" and "34" give "1234".
     */
    public static String selectedAttrIds = "";

    public class AddToCartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            addToCart();
        }
    }

    /**
     * If countEdit holds no number, the last count is kept. The dialog and its views are built once
     * and reused, while the listeners are set again on each show.
     */
    final void showEditDialog() {
		try {
			count = Integer.parseInt(countEdit.getText().toString());
		} catch (NumberFormatException e) {
			// keep the last count
		}
		
		if (this.editDialog == null) {
			editDialog = new Dialog(context, R.style.MyDialog);
			View contentView = View.inflate(context,R.layout.dialog_edit_cart_num, null);
			okButton = (Button) contentView.findViewById(R.id.btn_cart_dialog_ok);
			cancelButton = (Button) contentView.findViewById(R.id.btn_cart_dialog_cancel);
			dialogPriceView = (TextView) contentView.findViewById(R.id.tv_dialog_cart_price);
			dialogCountView = (TextView) contentView.findViewById(R.id.tv_dialog_cart_count);
			dialogNumEdit = (NumEditText) contentView.findViewById(R.id.net_dialog_count);
			
			editDialog.setContentView(contentView);
			editDialog.setCanceledOnTouchOutside(false);
		}
		// The dialog control starts from count and cannot go above the current stock.
		dialogNumEdit.setNum(count);
		dialogNumEdit.setMaxNum(stock);
		dialogCountView.setText(String.valueOf(count));
		dialogPriceView.setText(appPrice);
		
		// New listener objects are attached on each show; each reaches the same popup through its
		// owner field.
		dialogNumEdit.setNumChangedListener(new DialogCountChangeListener(this));
		
		cancelButton.setOnClickListener(new DialogCancelListener(this));
		okButton.setOnClickListener(new DialogOkListener(this));

		editDialog.show();
	}
	
	/**
	 * Posts goodsId and the given attrId; the reply goes to AttrLoadCallback, which refreshes the
	 * fields and views.
	 */
	void requestGoodsAttr(String attrId) {
        Map<String, String> paramsMap = HttpRequestUtils.buildSignedParams();
        paramsMap.put("goodsId", goodsId);
        paramsMap.put("attrId", attrId);
    	HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/goods/goodsDetailAttr.do", (HashMap<String, String>) paramsMap, new AttrLoadCallback(this));
	}

    /**
     * Rebuilds attrNames from the reply and resets selectedAttrIds. It expects title, price, stock
     * text and image URL to be stored already, since it copies them into the header. A missing key
     * throws JSONException to the caller after attrNames has been cleared.
     */
    public void bindSaleAttributes(JSONArray saleAttrArr) throws JSONException {
        attrNames.clear();
        selectedAttrIds = "";

        for (int i = 0; i < saleAttrArr.length(); i++) {
            SaleAttributeNameVo vo = new SaleAttributeNameVo();

            JSONObject curObj = (JSONObject) saleAttrArr.opt(i);
            vo.setName(curObj.getString("name"));

            List<SaleAttributeVo> attrList = new ArrayList<SaleAttributeVo>();
            // Each group's saleVo is a string holding a JSON array, parsed here with the
            // net.sf.json library instead of org.json.
            net.sf.json.JSONArray arr = net.sf.json.JSONArray.fromObject(curObj.getString("saleVo"));
            for(int j = 0; j < arr.size(); j++){
                net.sf.json.JSONObject attrObj = arr.getJSONObject(j);
                SaleAttributeVo attrVo = new SaleAttributeVo();
                attrVo.setGoods(attrObj.getString("goods"));
                attrVo.setName(attrObj.getString("value"));
                attrVo.setGoodsAndValId(attrObj.getString("goodsAndValId"));
                // A checkStatus of "1" marks a preselected value, and its id is appended to
                // selectedAttrIds.
                if ("1".equals(attrObj.getString("checkStatus"))) {
                    attrVo.setChecked(true);
                    selectedAttrIds += attrObj.getString("goodsAndValId");
                } else {
                    attrVo.setChecked(false);
                }
                attrList.add(attrVo);
            }
            vo.setAttributeList(attrList);
            attrNames.add(vo);
        }
        priceView.setText(appPrice);
        stocksView.setText(stockText);
        nameView.setText(goodsTitle);
        imageLoader.display(goodsImage, imageUrl);

        attrAdapter.notifyDataSetChanged();
    }
    
    GoodsDetailsActivity activity;

    /**
     * Posts the current selection with the quantity text from countEdit; AddToCartCallback handles
     * the reply.
     */
    private void addToCart() {
    	Map<String, String> paramsMap = HttpRequestUtils.buildSignedParams();
        paramsMap.put("userId", userId);
        paramsMap.put("goodsId", selectedGoodsId);
        paramsMap.put("count", TextFieldUtils.getText(countEdit));
        paramsMap.put("property", goodsProperty);
    	HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/userCar/addGoodsToCar.do", (HashMap<String, String>) paramsMap, new AddToCartCallback(this));
    }

	/**
	 * A Back key-down dismisses the popup with the same change report as DismissClickListener.
	 * True is returned for every key and action, so all key events are consumed.
	 */
	public boolean handleKey(Context context, int keyCode, KeyEvent event) {
		this.context = context;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				popupWindow.dismiss();
				if (!initialGoodsId.equals(selectedGoodsId) && !"".equals(selectedGoodsId)) { changeListener.changeGoods(selectedGoodsId); }
			}
		}
		return true;
	}

}
