/*
 * Shows a shop's takeaway menu as a category list beside an expandable goods list, and keeps a
 * running cart total. onCreateView reads the shop arguments and requests the menu;
 * MenuLoadCallback fills categories and calls setupAdapters, which wires both adapters and a
 * CartGoodsUpdater. updateCartSummary recomputes count and amount from cartGoods and drives the
 * badge, price text and confirm button, while refreshCategoryCount keeps per-category totals in
 * goodsCounts. Scrolling the goods list moves the category highlight through configureHeader, and
 * tapping a category scrolls the goods list. The confirm button checks shop status, range, login
 * and minimum fee before opening the order screen.
 */
package com.hf.yuguo.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.ShopCartPopup;
import com.hf.yuguo.home.TakeawayDetermineOrderActivity;
import com.hf.yuguo.home.TakeawayGoodsDetailsActivity;
import com.hf.yuguo.home.adapter.ShopOrderAdapter;
import com.hf.yuguo.home.adapter.SortAdapter;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.PinnedHeaderExpandableListView;
import com.hf.yuguo.view.RedPointView;
import com.hf.yuguo.view.StickyLayout;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TakeawayMerchantofGoodsFragment extends Fragment implements View.OnClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        PinnedHeaderExpandableListView.HeaderUpdateListener, StickyLayout.OnGiveUpTouchEventListener {
    /**
     * Filled by MenuLoadCallback. Each entry owns its goods list, and that list's counts are what
     * the cart totals and category counts are read from.
     */
    java.util.List<MallGoodsClass> categories;
    /**
     * Working list used by MenuLoadCallback while it builds one category.
     */
    java.util.List<LsesGoods> currentGoods;
    private RequestQueue requestQueue;
    private SortAdapter categoryAdapter;
    private ListView categoryList;
    private PinnedHeaderExpandableListView goodsList;
    private StickyLayout stickyLayout;
    /**
     * Category just tapped in the left list, or -1 once configureHeader has applied it; while set,
     * it stops header updates from highlighting a group above the tapped one.
     */
    private int selectedCategory = 0;
    /**
     * Category currently highlighted, so its background can be reset when another one is
     * highlighted.
     */
    private int lastCategory = 0;
    private TextView confirmButton;
    private RedPointView cartBadge;
    private ImageView cartImage;
    /**
     * US symbols keep the decimal separator a '.', so formatted text parses back with
     * Double.parseDouble in any locale.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    private TextView priceText;
    /**
     * totalCount, subtotal and totalAmount are recomputed from scratch by updateCartSummary;
     * totalAmount is subtotal rounded to two decimals.
     */
    private int totalCount;
    private double subtotal = 0.0;
    private double totalAmount = 0.0;
    ShopOrderAdapter goodsAdapter;
    private int menuType;
    private ToastHelper toast;
    /**
     * Goods the user has chosen. It is created empty in setupAdapters and replaced by the list
     * returned from the goods details screen.
     */
    List<LsesGoods> cartGoods;
    private String shopId, limitFee, deliveryFee,servicePhone,shopStatus,lsesId,moreThanRange;
    /**
     * Indexed like categories and handed to SortAdapter, so changes appear after
     * notifyDataSetChanged.
     */
    private int[] goodsCounts = null;//每个分类点的商品数量个数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_takeaway_merchant_goods, container, false);
        // A new queue is created with each view and stopped in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Must exist before initViews, which may already show the out-of-range message.
        toast = new ToastHelper(getActivity());
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroyView();
    }

    private void initViews(View rootView) {
        categoryList = (ListView) rootView.findViewById(R.id.Search_more_mainlist);
        goodsList = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.Search_more_morelist);
        stickyLayout = (StickyLayout) rootView.findViewById(R.id.stickLayout);
        confirmButton = (TextView) rootView.findViewById(R.id.cart_confirm);
        priceText = (TextView) rootView.findViewById(R.id.shopcartprice);
        cartImage = (ImageView) rootView.findViewById(R.id.shopcartimage);
        // Arguments are required; without them this method fails on the first getString.
        Bundle args = getArguments();
        shopId = args.getString("shopId");
        limitFee = args.getString("limitFee");
        deliveryFee = args.getString("deliveryFee");
        servicePhone = args.getString("servicePhone");
        menuType = args.getInt("menuType", 1);
        shopStatus = args.getString("shopStatus");
        lsesId=args.getString("lsesId");
        moreThanRange=args.getString("isMoreThanRange");
        // Being out of range only triggers a warning here; ordering is blocked later in onClick.
        if("true".equals(moreThanRange)){
            toast.show("您当前位置不在商家配送范围内...");
        }
        // Empty fees become "0" so the later "0" checks and parses work; the text "null" is left
        // as it is and handled separately.
        if("".equals(limitFee)){
            limitFee="0";
        }
        if("".equals(deliveryFee)){
            deliveryFee="0";
        }
        // A zero minimum makes the confirm button red from the start.
        if("0".equals(limitFee)){
            confirmButton.setBackgroundResource(R.color.big_red_takeaway);
        }
        confirmButton.setText(limitFee + "元起送");
        priceText.setText("配送费￥" + deliveryFee);
        // The badge is attached to the cart image and stays hidden until updateCartSummary finds a
        // non-zero count.
        cartBadge = new RedPointView(getActivity(), cartImage);
        cartImage.setOnClickListener(this);
        cartBadge.hide();
        confirmButton.setOnClickListener(this);
        // Called last, after the views and fee fields exist, since the reply leads to
        // setupAdapters, which uses them.
        loadMenu();
    }

    private void loadMenu() {
        // Signed base parameters plus shopId and type 1; the reply goes to MenuLoadCallback.
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        // Concatenation turns a null shopId into the text "null".
        params.put("shopId", "" + shopId);
        params.put("type", "1");
        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/lifeServices/getLsesMenuAndGoodsByShopId.do", (HashMap<String, String>) params, new MenuLoadCallback(this));
    }

    /**
     * Called by MenuLoadCallback once categories is non-empty. It builds goodsCounts and a new
     * empty cartGoods, so a cart held before a menu reload is dropped.
     */
    final void setupAdapters() {
        //商品数量初始化
        goodsCounts = new int[categories.size()];

        for (int i = 0; i < categories.size(); i++) {
            goodsCounts[i] = 0;//商品数量初始化
        }
        cartGoods = new ArrayList<LsesGoods>();
        categoryAdapter = new SortAdapter(getActivity(), categories, goodsCounts);
        categoryList.setAdapter(categoryAdapter);
        goodsAdapter = new ShopOrderAdapter(getActivity(), categories, cartImage);
        goodsList.setAdapter(goodsAdapter);
        // Every group is expanded so the goods list reads as one continuous menu under pinned
        // headers.
        setupExpandableList(categories.size());
        AdapterView.OnItemClickListener Click = new CategoryItemClickListener();
        categoryList.setOnItemClickListener(Click);
        stickyLayout.setOnGiveUpTouchEventListener(this);
        // A resting shop (status "6") gets only a warning here; onClick is what blocks ordering.
        if("6".equals(shopStatus)){
            toast.show("商家休息中...");
        }
        goodsAdapter.setListener(new CartGoodsUpdater(this));//选择商品后的处理器
    }

    /**
     * Sums the counts of every goods item in one category and stores the sum at that index of
     * goodsCounts, e.g. counts 2, 0 and 1 give 3, then redraws the category list.
     */
    void refreshCategoryCount(int groupPosition) {
        int i = 0;
        int gCount = 0;
        while (i < categories.get(groupPosition).getGoodsList().size()) {
            gCount += categories.get(groupPosition).getGoodsList().get(i).getCount();
            i++;
        }
        goodsCounts[groupPosition] = gCount;
        categoryAdapter.notifyDataSetChanged();
    }

    private void setupExpandableList(int size) {
        goodsList.setOnHeaderUpdateListener(this);
        goodsList.setOnChildClickListener(this);
        goodsList.setOnGroupClickListener(this);
        // null hides the default expand arrow on group rows.
        goodsList.setGroupIndicator(null);
        for (int i = 0; i < size; i++)
            goodsList.expandGroup(i);
    }

    /**
     * Lets StickyLayout take the touch only when the goods list is at its very top: first visible
     * position 0 and first child not shifted above the top edge. An empty list returns false.
     */
    @Override
    public boolean shouldGiveUpTouchEvent(MotionEvent event) {
        View childAt;
        boolean result = false;
        if (this.goodsList.getFirstVisiblePosition() == 0 && (childAt = this.goodsList.getChildAt(0)) != null && childAt.getTop() >= 0) {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_confirm://去下单
                // Checks run in order: resting shop, out of range, login, then minimum fee; the
                // first one that fails stops the rest.
                if("6".equals(shopStatus)){
                    toast.show("商家休息中...");
                }else if("true".equals(moreThanRange)){
                    toast.show("您当前位置不在商家配送范围内...");
                }else {
                    // A missing userId is read as an empty string and left to LoginChecker.
                    String userId = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", "");
                    if (LoginChecker.checkLogin(getActivity(), userId)) {
                        // With no minimum, any positive total may be ordered.
                        if ("0".equals(limitFee)) {
                            if (totalAmount > 0) {
                                Intent intent = new Intent(getActivity(), TakeawayDetermineOrderActivity.class);
                                intent.putExtra("mbundleList", (Serializable) cartGoods);
                                intent.putExtra("deliveryFee", deliveryFee);
                                intent.putExtra("shopId", shopId);
                                intent.putExtra("lsesId", lsesId);
                                intent.putExtra("orderType", "1");
                                intent.putExtra("servicePhone",servicePhone);
                                startActivity(intent);
                            } else {
                                toast.show("请先购买商品");
                            }
                        } else if ("null".equals(limitFee) ? totalAmount > 0 : totalAmount >= Double.parseDouble(limitFee)) {
                            Intent intent = new Intent(getActivity(), TakeawayDetermineOrderActivity.class);
                            intent.putExtra("mbundleList", (Serializable) cartGoods);
                            intent.putExtra("deliveryFee", deliveryFee);
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("lsesId", lsesId);
                            intent.putExtra("orderType", "1");
                            intent.putExtra("servicePhone",servicePhone);
                            startActivity(intent);
                        } else if (totalAmount == 0) {
                            toast.show("请先购买商品");
                        }
                    }
                }

                break;
            case R.id.shopcartimage://购物车
                // The cart popup is built only for a positive total, and the listener receives
                // this fragment.
                if (totalAmount > 0) {
                    ShopCartPopup popup = new ShopCartPopup(getActivity(), cartGoods,shopId,deliveryFee,limitFee,0,servicePhone,shopStatus,lsesId,moreThanRange);
                    popup.setListener(new GoodsCountSyncListener(this));
                } else {
                    toast.show("请先购买商品");
                }
                break;
        }
    }

    /**
     * Recomputes the totals from cartGoods alone, then sets the price text, confirm button and
     * badge. Example: prices "12.5"×2 and "3"×1 give subtotal 28.0, totalAmount 28.0 and
     * totalCount 3; with limitFee "30" the button reads 还差2.00元.
     */
    final void updateCartSummary() {
        totalCount = 0;
        subtotal = 0.0;
        totalAmount = 0.0;
        for (int i = 0; i < cartGoods.size(); i++) {
            subtotal+= Double.parseDouble(cartGoods.get(i).getGoodsPrice())* cartGoods.get(i).getCount();
            totalCount+=cartGoods.get(i).getCount();
            // Reassigned on every pass from the unrounded subtotal, so only the last pass counts,
            // e.g. 0.1×3 gives subtotal 0.30000000000000004 and totalAmount 0.3. An empty cart
            // leaves it at 0.0.
            totalAmount = Double.parseDouble(priceFormat.format(subtotal));
        }
        if (totalAmount > 0) {
            // "".equals(null) is false, so a null fee reaches the null check without throwing; the
            // text "null" also hides the fee.
            if (!"".equals(deliveryFee) && deliveryFee != null && !"null".equals(deliveryFee)) {
                priceText.setText(totalAmount + "元    配送费￥" + deliveryFee);
            } else {
                priceText.setText(totalAmount + "元");
            }
            //起送价不为空时的处理
            if (limitFee != null && !"".equals(limitFee) && !"null".equals(limitFee)) {
               // Reaching the minimum exactly counts as enough, e.g. limit 20 with total 20.0
               // shows 去结算.
               if(Double.parseDouble(limitFee) <= totalAmount){
                   confirmButton.setBackgroundResource(R.color.big_red_takeaway);
                   confirmButton.setText("去结算");
               }else{
                   confirmButton.setText("还差" + priceFormat.format(Double.parseDouble(limitFee) - totalAmount) + "元");
                   confirmButton.setBackgroundResource(R.color.text_color_better_gray);
                   confirmButton.clearFocus();
               }
            }
        } else if (totalAmount == 0) {
            priceText.setText("配送费：￥" + deliveryFee);
            confirmButton.setText(limitFee + "元起送");
            if("0".equals(limitFee)){
                confirmButton.setBackgroundResource(R.color.big_red_takeaway);
            }else{
                confirmButton.setBackgroundResource(R.color.text_color_better_gray);
            }
        }
        // The badge shows the total item count, not the number of distinct goods, e.g. 2 of one
        // and 1 of another shows 3.
        if (totalCount != 0) {
            cartBadge.setContent(totalCount);
            cartBadge.show();
            cartImage.setImageResource(R.drawable.ic_shopcart_takeaway_red);
        } else {
            cartBadge.hide();
            cartImage.setImageResource(R.drawable.ic_shopcart_takeaway_gray);
        }
    }

    /**
     * A new header view is inflated from the category row layout on each call; configureHeader
     * then sets its text for the group at the top.
     */
    @Override
    public View getHeaderView() {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.item_shop_order_dishes_father, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Names the group at the top of the goods list and moves the highlight in the category list.
     * After a category tap, groupPosition is raised to selectedCategory once, so the tapped
     * category wins even if an earlier short group is still at the top. selectedCategory is then
     * reset to -1 and normal tracking resumes.
     */
    @Override
    public void configureHeader(View header, int groupPosition) {
        ((TextView) header.findViewById(R.id.tv_category_name)).setText(((MallGoodsClass) this.goodsAdapter.getGroup(groupPosition)).getClassName());
        if (groupPosition < this.selectedCategory) {
            groupPosition = this.selectedCategory;
        }
        // The highlight is redone when the top group changed, or right after a tap even if the
        // group stayed the same.
        if (groupPosition != this.lastCategory || this.selectedCategory != -1) {
            highlightCategory(this.lastCategory, groupPosition);
        }
        this.lastCategory = groupPosition;
        this.selectedCategory = -1;
    }

    /**
     * Greys the previous category row and whites the current one, then scrolls the category list
     * when the group is at or past either visible edge. For example, with rows 3 to 9 visible,
     * group 9 triggers setSelection(9). Finally it records the index in the adapter.
     */
    private void highlightCategory(int previousGroup, int group) {
        View lastView = getVisibleItemView(previousGroup, this.categoryList);
        View currentView = getVisibleItemView(group, this.categoryList);
        // For an off-screen row, getVisibleItemView returns a newly built view, so this colour
        // change does not appear on screen.
        lastView.setBackgroundColor(getResources().getColor(R.color.cut_line_e));
        currentView.setBackgroundColor(getResources().getColor(R.color.white));
        int lastVisiblePosition = this.categoryList.getLastVisiblePosition();
        int firstVisiblePosition = this.categoryList.getFirstVisiblePosition();
        if (group >= lastVisiblePosition) {
            this.categoryList.setSelection(group);
        } else if (firstVisiblePosition >= group) {
            this.categoryList.setSelection(group);
        }
        this.categoryAdapter.setSelectedIndex(group);
        this.categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the on-screen child for a list position, or a newly built adapter view when the
     * position is outside the visible range. For example, first visible 4 with 6 children covers 4
     * to 9: index 6 gives child 2, and index 12 gives a new view.
     */
    public View getVisibleItemView(int index, ListView listView) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = firstVisiblePosition + listView.getChildCount() - 1;
        View view;
        if (index < firstVisiblePosition || index > lastVisiblePosition) {
            view = listView.getAdapter().getView(index, null, listView);
        } else {
            view = listView.getChildAt(index - firstVisiblePosition);
        }
        return view;
    }

    /**
     * Returning false keeps ExpandableListView's default group-click handling.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    /**
     * Opens the goods details screen with the item's fields, the fees and the current cart;
     * request code 0 routes the reply to onActivityResult.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LsesGoods goods = categories.get(groupPosition).getGoodsList().get(childPosition);
        Intent intent = new Intent(getActivity(), TakeawayGoodsDetailsActivity.class);
        intent.putExtra("goodsDesc", goods.getGoodsDesc());
        intent.putExtra("imageUrl", goods.getImageUrl());
        intent.putExtra("goodsNameIntent", goods.getGoodsName());
        intent.putExtra("goodsPrice", goods.getGoodsPrice());
        intent.putExtra("goodsLevel", String.valueOf(goods.getLevel()));
        intent.putExtra("goodsSaleCount", goods.getSaleCount());
        intent.putExtra("limitFee", limitFee);
        intent.putExtra("deliveryFee", deliveryFee);
        intent.putExtra("orderGoods", (Serializable) cartGoods);
        intent.putExtra("shopId",shopId);
        intent.putExtra("goodsId",goods.getGoodsId());
        intent.putExtra("shopStatus",shopStatus);
        intent.putExtra("isNeedBox",goods.getIsNeedBox());
        intent.putExtra("lsesId",lsesId);
        intent.putExtra("isMoreThanRange",moreThanRange);
        intent.putExtra("servicePhone",servicePhone);
        startActivityForResult(intent,0);
        return true;
    }

    /**
     * Applies the count returned by the details screen: it sets the count on the matching goods in
     * categories and in the returned cart, then recomputes totals and that category's count. Any
     * return with request code 0, whatever the result code, must carry data with num, goodsId and
     * orderGoods.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int gIndex = 0;//商品分类的位置
        int nums = 0;
        String goodsId = "";
        switch (requestCode) {
            case 0:
                nums = data.getIntExtra("num", 0);//获取商品数量
                goodsId = data.getStringExtra("goodsId");//获取商品的Id
                // The list returned from the details screen becomes the cart used for later totals
                // and orders.
                cartGoods = (List<LsesGoods>) data.getSerializableExtra("orderGoods");//获取用户购物车中的商品信息
                for (int i = 0; i < categories.size(); i++) {//遍历所有商品
                    categories.get(i).getGoodsList();
                    for (int j = 0; j < categories.get(i).getGoodsList().size(); j++) {
                        // Goods are matched by goodsId across all categories; if the id appears in
                        // several, gIndex ends at the last match and only that category's count is
                        // refreshed.
                        if (categories.get(i).getGoodsList().get(j).getGoodsId().equals(goodsId)) {
                            //已获取到的商品数量为准
                            categories.get(i).getGoodsList().get(j).setCount(nums);
                            gIndex = i;
                        }
                    }
                }
                goodsAdapter.notifyDataSetChanged();
                // The count is set again on the cart entry so that updateCartSummary sees the new
                // value.
                for (int i = 0; i < cartGoods.size(); i++) {
                    if (cartGoods.get(i).getGoodsId().equals(goodsId)) {
                        cartGoods.get(i).setCount(nums);
                    }
                }
                updateCartSummary();
                // If no goods matched, gIndex stays 0 and the count of category 0 is recomputed.
                refreshCategoryCount(gIndex);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles taps in the category list: it recolours the row text, records the tapped index for
     * configureHeader and jumps the goods list to that group.
     */
    private class CategoryItemClickListener implements AdapterView.OnItemClickListener {
        public CategoryItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // getChildAt(i) returns the i-th visible child, which is adapter position i only
                // while the list sits at its top; indexes past the visible children give null and
                // are skipped.
                View view2 = adapter.getChildAt(i);
                if (position == i) {
                    ((TextView) view.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.theme_color));
                } else if (view2 != null) {
                    ((TextView) view2.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.text_color_better_gray));
                }
            }
            // configureHeader reads this value to prefer the tapped group over whichever header is
            // at the top.
            selectedCategory = position;
            categoryAdapter.setSelectedIndex(position);
            goodsList.setSelectedGroup(position);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 测量listview的高度
     */
    private void measureListHeight(ExpandableListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int index = 0; index < adapter.getCount(); index++) {
            View listItem = adapter.getView(index, null, listView);
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds item heights plus one divider between each pair of items, e.g. 3 items of height 40
        // with a divider of 2 give 124.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
