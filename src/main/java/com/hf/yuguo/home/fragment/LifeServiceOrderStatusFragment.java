/*
 * Shows the status page for one order and picks its layout from the "orderType" argument. Type "1"
 * gets the takeaway timeline, types "2", "3" and "6" get the success page with verification codes,
 * and any other type keeps the inflated layout. initViews reads the arguments, wires the two
 * action views and posts a signed order-detail request through the Volley queue. applyOrderStatus
 * reads only the first entry of shopList, so that list must hold at least one item before it runs.
 * Depending on the branch, it fills the status list, builds the code list, requests delivery info
 * or starts a refresh thread with one of four handler classes.
 */
package com.hf.yuguo.home.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.DeliveryStatusAdapter;
import com.hf.yuguo.home.adapter.QrCodeAdapter;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class LifeServiceOrderStatusFragment extends Fragment {


    /**
     * Inflated in onCreateView; every view lookup in initViews goes through it, so it must be set
     * before onActivityCreated runs.
     */
    private View rootView;
    //订单状态
    private ListView listView;
    private Animation slideDownAnimation;

    private RelativeLayout successLayout;
    private RelativeLayout payInfoLayout;
    private TextView validateCodeView;
    private TextView orderNumView;
    private ImageView qrCodeView;
    /**
     * Recycled and cleared in onDestroy when set; createQrBitmap returns its bitmap instead of
     * storing it here.
     */
    private Bitmap qrBitmap;


    /**
     * Timeline step for takeaway orders, set in applyOrderStatus: 1 for unpaid, cancelled or paid,
     * 3 in progress, 5 delivering, 6 done or awaiting review, 7 reviewed; it also gates both
     * action views.
     */
    private int orderStatus;
    /**
     * Refines step 1: 1 unpaid, 2 cancelled, 3 paid; starts at 0 and is only written in the step-1
     * branches.
     */
    private int paymentState = 0;
    private LinearLayout validateCodeLayout;
    private TextView orderStatusView;
    private TextView hintSuccessView;

    private LinearLayout moreOrderLayout;
    private TextView orderIdView;
    private ListView codeListView;
    private TextView codeView;
    private RelativeLayout takeawayLayout;
    private TextView refundButton;
    private TextView urgeButton;
    private String userId;
    private String orderId;
    private String orderType;
    /**
     * Merchant phone from the arguments; empty, null or the text "null" makes the phone action do
     * nothing.
     */
    String servicePhone;
    /**
     * Assigned in each applyOrderStatus branch just before startRefreshThread, with a different
     * handler class per branch.
     */
    Handler handler;
    private RequestQueue requestQueue;
    private String shopName;
    /**
     * Group list text of the first shop; the literal text "null" selects the single-code page
     * instead of the code list.
     */
    private String shopsJson;

    String adapterHintOne;
    String adapterHintTwo;


    private int[] statusIcons= new int[] {R.drawable.lifeserviceorder1,R.drawable.lifeserviceorder2,R.drawable.lifeserviceorder3,R.drawable.lifeserviceorder4,R.drawable.lifeserviceorder1};
    /**
     * Eight timeline labels; getStatusLabels overwrites index 1 in place, so the change stays for
     * every later call.
     */
    private String[] statusLabels= new String[]{"订单已提交","支付成功","商家已接单","骑手正在赶往商家","骑手已到店","骑手已取货","已送达","订单完成"};
    private String[] deliveryStepLabels= new String[]{"订单提交成功","订单已取消","等待商家确认订单","等待配送","确认收货"};
    private String[] paymentStepLabels= new String[]{"订单提交成功","等待支付","等待商家确认订单","等待配送","确认收货"};

    private String[] orderNumberTexts;

    private String[] detailTexts;

    /**
     * Only element 0 is read; an empty list makes applyOrderStatus throw.
     */
    List<LsesShops> shopList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_order_status, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before initViews, because initViews ends with loadOrderDetails, which posts to
        // this queue.
        requestQueue= Volley.newRequestQueue(getActivity());
        initViews();
    }

    /**
     * Looks up all views, wires the action listeners, reads the arguments and shows the layout for
     * the order type, then issues the detail request.
     */
    private void initViews() {
        //初始化视图
        listView= (ListView)rootView.findViewById(R.id.listview);
        successLayout= (RelativeLayout)rootView.findViewById(R.id.rl_success);
        payInfoLayout= (RelativeLayout)rootView.findViewById(R.id.rl_payInfo);
        validateCodeView= (TextView)rootView.findViewById(R.id.tv_validateCode);
        orderNumView= (TextView)rootView.findViewById(R.id.tv_order_num2);
        qrCodeView= (ImageView)rootView.findViewById(R.id.qrcode);
        validateCodeLayout= (LinearLayout)rootView.findViewById(R.id.ll_validateCode);
        orderStatusView= (TextView)rootView.findViewById(R.id.tv_orderstatus);
        hintSuccessView= (TextView)rootView.findViewById(R.id.tv_hint_success);

        //多份验证码
        moreOrderLayout= (LinearLayout)rootView.findViewById(R.id.moreOrderLay);
        orderIdView=(TextView)rootView.findViewById(R.id.orderId);
        codeListView=(ListView)rootView.findViewById(R.id.listView_code);
        codeView=(TextView)rootView.findViewById(R.id.codeTv);

        //外卖
        takeawayLayout=(RelativeLayout)rootView.findViewById(R.id.rl_takeaway);
        refundButton=(TextView)rootView.findViewById(R.id.tuikuan);
        urgeButton=(TextView)rootView.findViewById(R.id.cuidan);

        // The refund view gets action 0, which opens the merchant-phone dialog; the urge view gets
        // action 1.
        refundButton.setOnClickListener(new OrderActionListener(0));
        urgeButton.setOnClickListener(new OrderActionListener(1));


        //获取显示用的订单信息
        userId = getArguments().getString("userId");
        orderId=getArguments().getString("orderId");
        orderType=getArguments().getString("orderType");
        servicePhone=getArguments().getString("servicePhone");//商家电话

        // A type outside "1", "2", "3" and "6" touches neither layout and keeps the visibility set
        // in the layout file.
        if("2".equals(orderType)||"6".equals(orderType)||"3".equals(orderType)){
            takeawayLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
        }else if("1".equals(orderType)){
            successLayout.setVisibility(View.GONE);
            takeawayLayout.setVisibility(View.VISIBLE);
        }
        loadOrderDetails();
    }

    //联系电话
    private void showPhoneDialog(){
        // Both dialogs reuse the takeaway phone layout; this one shows servicePhone and confirms
        // through DialPhoneClickListener.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_takeaway_tell_phone, null);
        TextView phoneNumberTv = (TextView) view.findViewById(R.id.phone_number);
        TextView sureTv = (TextView) view.findViewById(R.id.sure_tv);
        TextView labelTv=(TextView) view.findViewById(R.id.text);
        labelTv.setText("联系电话");
        phoneNumberTv.setText(servicePhone);
        Window window = dialog.getWindow();
        //设置显示位置
        WindowManager.LayoutParams wl = window.getAttributes();
        // Offsets of 10 and 250 pixels are written into the params object returned by
        // getAttributes.
        wl.x =10 ;
        wl.y = 250;
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        sureTv.setOnClickListener(new DialPhoneClickListener(this,dialog));
        dialog.show();
    }

    /**
     * Shows a fixed success message locally; this method sends no request of its own.
     */
    private void showUrgeDialog(){
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_takeaway_tell_phone, null);
        TextView phoneNumberTv = (TextView) view.findViewById(R.id.phone_number);
        TextView sureTv = (TextView) view.findViewById(R.id.sure_tv);
        TextView labelTv=(TextView) view.findViewById(R.id.text);
        labelTv.setText("催单");
        phoneNumberTv.setText("催单成功");
        Window window = dialog.getWindow();
        //设置显示位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x =10 ;
        wl.y = 250;
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        sureTv.setOnClickListener(new DismissClickListener(this,dialog));
        dialog.show();
    }

    //在新线程中执行刷新
    private void startRefreshThread(){
        // Each call starts a new thread and keeps no reference to it, so repeated calls run
        // several RefreshRunnables side by side.
        new Thread(new RefreshRunnable(this)).start();
    }

    /**
     * Holds which action a view triggers; the checks in onClick use the current orderStatus and
     * paymentState, not the values at wiring time.
     */
    private class OrderActionListener implements View.OnClickListener{
        // 0代表退款，1代表催单
        private int actionType;

        public OrderActionListener(int type){
            actionType =type;
        }

        @Override
        public void onClick(View v) {
            switch (actionType){
                //0代表联系电话
                case 0:
                    // "".equals(null) and "null".equals(null) are false, so the null test can come
                    // second without throwing.
                    if("".equals(servicePhone) || servicePhone==null || "null".equals(servicePhone))
                        return;
                    // The phone dialog opens only for a paid order (step 1, payment 3) or for step
                    // 2; every other state ignores the tap.
                    if(orderStatus==1&&paymentState==3){
                        showPhoneDialog();
                    }else if(orderStatus==2){
                        showPhoneDialog();
                    }
                    break;
                //1代表催单
                case 1:
                    // Urging is allowed for steps 2 to 5; for example, in progress (3) and
                    // delivering (5) pass, while done (6) returns.
                    if(orderStatus<2|| orderStatus>=6)
                        return;
                    showUrgeDialog();
                    break;
            }
        }
    }

    /**
     * 下滑进入
     */
    final void playSlideDownAnimation() {
        // Skipped once the fragment is detached, since loading the animation needs a context.
        if(getActivity()!=null) {
            slideDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_in);
            // The 1000 ms duration replaces whatever the animation resource sets; fill-after keeps
            // the layout at its end position.
            slideDownAnimation.setDuration(1000);
            //动画执行完后是否停留在执行完的状态
            slideDownAnimation.setFillAfter(true);
            payInfoLayout.startAnimation(slideDownAnimation);
        }
    }

    /**
     * Encodes data as a w by h QR code with black modules on white, and returns null for null or
     * empty data or when encoding throws WriterException.
     */
    public Bitmap createQrBitmap(String data, int w, int h) {
        Bitmap mBitmap = null;
        try {
            if (null == data || "".equals(data)  || data.length() < 1) {
                return null;
            }
            // 生成二维矩阵,编码时指定大小
            Hashtable hints = new Hashtable();
            // Sets UTF-8 so non-ASCII text encodes correctly.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, w, h, hints);
            // 二维矩阵转为一维像素数组
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are row-major: with w = 200, module (3, 2) lands at 2 * 200 + 3 =
                        // 403.
                        pixels[y * w + x] = 0xff000000;
                    }else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }

            mBitmap = Bitmap
                    .createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The stride w matches the row-major layout of pixels filled above.
            mBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }
    /**
     * 加载订单详情（属性区分外卖and其它业务）
     */
    private void loadOrderDetails(){
        // The cast below requires buildSignedParams to return a HashMap; the three values are
        // concatenated with "", so null arguments go out as the text "null".
        String url="https://www.orders.example/user/lsesOrder/getOrderDetailsInfo.do";
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", "" + userId);
        params.put("lOrderId", "" + orderId);
        params.put("orderType", "" + orderType);
        HttpRequestUtils.postRequest(requestQueue, url, (HashMap<String, String>) params, new OrderStatusResponseHandler(this));
    }

    /**
     * 根据订单类型和订单状态更新界面
     */
    final void applyOrderStatus(){
        shopName= shopList.get(0).getName();

        shopsJson=shopList.get(0).getGroupReList();
        if("2".equals(orderType)||"6".equals(orderType)){
            // Unpaid, cancelled, reviewed and completed orders have no usable code, so the code
            // views are hidden, the status text is shown and the method returns after starting the
            // refresh.
            if("待付款".equals(shopList.get(0).getOrderStatus())||"已取消".equals(shopList.get(0).getOrderStatus())||"已评价".equals(shopList.get(0).getOrderStatus())||"已完成".equals(shopList.get(0).getOrderStatus())){
                validateCodeLayout.setVisibility(View.GONE);
                qrCodeView.setVisibility(View.GONE);
                orderStatusView.setText(shopList.get(0).getOrderStatus());
                hintSuccessView.setText(shopList.get(0).getOrderStatus());
                orderNumView.setText(orderId);
                handler=new OrderRefreshHandlerSecond(this);
                startRefreshThread();
                return;
            }
            if(!"null".equals(shopsJson)){
                //多份验证码的页面
                showVerifyCodes();
            }else{
                //一份验证码的页面
                validateCodeView.setVisibility(View.GONE);
                codeView.setVisibility(View.GONE);
                orderNumView.setText(orderId);
                handler=new OrderRefreshHandlerFourth(this);
                startRefreshThread();
            }
        }else if("3".equals(orderType)){
            // Unlike the other code-page branches, "已完成" is not in this list, and no refresh
            // thread is started for type "3".
            if("待付款".equals(shopList.get(0).getOrderStatus())||"已取消".equals(shopList.get(0).getOrderStatus())||"已评价".equals(shopList.get(0).getOrderStatus())){
                validateCodeLayout.setVisibility(View.GONE);
                qrCodeView.setVisibility(View.GONE);
                orderStatusView.setText(shopList.get(0).getOrderStatus());
                hintSuccessView.setText(shopList.get(0).getOrderStatus());
            }
            orderNumView.setText(orderId);
        }else if("1".equals(orderType)){
            orderNumberTexts=new String[]{"订单编号"+orderId,"订单编号"+orderId,"订单编号"+orderId,"订单编号"+orderId, "订单编号" + orderId};
            detailTexts=new String[]{"订单编号"+orderId,"订单编号"+orderId,"等待商家为你准备商品","订单编号"+orderId, "订单编号" + orderId};
            shopList.get(0).getOstatus();
            if("待付款".equals(shopList.get(0).getOrderStatus())){
                orderStatus=1;
                paymentState=1;
                showStatusList();
            }else if("已取消".equals(shopList.get(0).getOrderStatus())){
                orderStatus=1;
                paymentState=2;
                showStatusList();
            }else if("已支付".equals(shopList.get(0).getOrderStatus())){
                orderStatus=1;
                paymentState=3;
                // A paid order enables the refund/phone action, so its view is recolored to match.
                refundButton.setTextColor(getResources().getColor(R.color.text_color_back));
                showStatusList();
            }else if("进行中".equals(shopList.get(0).getOrderStatus())){
                orderStatus=3;
                urgeButton.setTextColor(getResources().getColor(R.color.text_color_back));
                refundButton.setTextColor(getResources().getColor(R.color.text_color_back));
                showStatusList();
            }else if("已完成".equals(shopList.get(0).getOrderStatus())||"待评价".equals(shopList.get(0).getOrderStatus())){
                orderStatus=6;
                showStatusList();
            }else if("配送中".equals(shopList.get(0).getOrderStatus())){
                orderStatus=5;
                urgeButton.setTextColor(getResources().getColor(R.color.text_color_back));
                loadDeliverInfo();
            }else if("已评价".equals(shopList.get(0).getOrderStatus())){
                orderStatus=7;
                showStatusList();
            }
            // Applies to every type "1" status, including one that matches no branch and leaves
            // orderStatus unchanged.
            listView.setDividerHeight(0);
        }else{
            if("待付款".equals(shopList.get(0).getOrderStatus())||"已取消".equals(shopList.get(0).getOrderStatus()) || "已评价".equals(shopList.get(0).getOrderStatus())|| "已完成".equals(shopList.get(0).getOrderStatus())){
                validateCodeLayout.setVisibility(View.GONE);
                qrCodeView.setVisibility(View.GONE);
                orderStatusView.setText(shopList.get(0).getOrderStatus());
                hintSuccessView.setText(shopList.get(0).getOrderStatus());
                orderNumView.setText(orderId);
                handler=new OrderRefreshHandlerThird(this);
                startRefreshThread();
                return;
            }
            if(!"null".equals(shopsJson)){
                //多份验证码的页面
                showVerifyCodes();
            }else{
                //一份验证码的页面
                validateCodeView.setVisibility(View.GONE);
                codeView.setVisibility(View.GONE);
                orderNumView.setText(orderId);
                handler=new OrderRefreshHandler(this);
                startRefreshThread();
            }
        }
    }

    /**
     * Rebuilds the adapter from the current step, the labels adjusted by getStatusLabels and the
     * two hint strings.
     */
    final void showStatusList(){
        DeliveryStatusAdapter adapter=new DeliveryStatusAdapter(getActivity(),orderStatus,getStatusLabels(),adapterHintOne,adapterHintTwo);
        listView.setAdapter(adapter);
    }

    /**
     * Sends only the order id plus the signed base parameters; the result goes to
     * DeliverInfoResponseHandler with this fragment.
     */
    private void loadDeliverInfo(){
        String url="https://admin.orders.example:8082/yg/deliver/getDeliverInfo.do";
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("orderId", "" + orderId);
        HttpRequestUtils.postRequest(requestQueue, url, (HashMap<String, String>) params, new DeliverInfoResponseHandler(this));
    }

    /**
     * Shows the multi-code section and turns each element of shopsJson into an LsesShops that
     * carries only its verifyCode. An element without that key throws JSONException and is
     * skipped, so the list can be shorter than the array.
     */
    private void showVerifyCodes(){
        moreOrderLayout.setVisibility(View.VISIBLE);
        orderIdView.setText(orderId);
        payInfoLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        JSONArray jsonArray=new JSONArray();
        // Replaces the empty array made on the previous line; text that is not a JSON array makes
        // fromObject throw.
        jsonArray=JSONArray.fromObject(shopsJson);
        List<LsesShops> shopsList=new ArrayList<LsesShops>();
        for(int i=0;i<jsonArray.size();i++){
            JSONObject object=new JSONObject();
            LsesShops ls=new LsesShops();
            object=(JSONObject)jsonArray.opt(i);
            try {
                ls.setValidateCode(object.getString("verifyCode"));
                shopsList.add(ls);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        QrCodeAdapter codeAdapter=new QrCodeAdapter(getActivity(),shopsList);
        codeListView.setAdapter(codeAdapter);
    }
    /**
     * Writes into the shared statusLabels array: payment state 2 puts "已取消" at index 1. Any other
     * state, such as paid (3), returns the array with index 1 as the last call left it.
     */
    private String[] getStatusLabels(){
        if(orderStatus==1){
            if(paymentState==1){
                statusLabels[1]="待付款";
                return statusLabels;
            }else if(paymentState==2){
                statusLabels[1]="已取消";
                return statusLabels;
            }
        }
        return statusLabels;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatchers when the view is torn down, since responses would touch
        // views that are gone.
        if(requestQueue!=null){
            requestQueue.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory at once; the reference is then cleared so a later check
        // sees no bitmap.
        if(qrBitmap!=null && !qrBitmap.isRecycled()){
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }
}
