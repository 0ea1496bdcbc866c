/*
 * Full-screen popup for reserving a milk product. The constructor takes one item from the goods
 * list and builds and shows the window at once. It fills in delivery mode, delivery time, start
 * and end dates and daily quantity from that item, or from defaults when the item has none. The
 * dates live as yyyy-MM-dd text in startTimeText and endTimeText. The period grid, the date
 * pickers and the quantity control rewrite them, then call the refresh methods that redraw the
 * range, hint, portion and price texts. Helpers such as NumChangeListener and StartDateSetListener
 * write its package-private fields directly, so those fields are state shared with them.
 */
package com.hf.yuguo.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.listener.GoodsListListener;
import com.hf.yuguo.home.adapter.DateRangeAdapter;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.utils.DateUtils;
import com.hf.yuguo.utils.TextViewUtil;
import com.hf.yuguo.view.MilkAddAndSubView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MilkReservePopup implements View.OnClickListener {

    private int holdCount;
    FragmentActivity activity;
    private PopupWindow popupWindow;
    private GridView periodGrid;
    private DateRangeAdapter periodAdapter;

    // 给下拉列表设置数据
    private Spinner deliverySpinner, timeSpinner;
    private ArrayAdapter<String> deliveryAdapter, timeAdapter;
    private List<String> timeOptions;
    List<String> deliveryOptions;
    /**
     * goodsCode and goodsName come from the chosen item; timeSlot and deliveryType hold the
     * current spinner choices and start from the item's saved values or the first option.
     */
    String goodsCode, goodsName, timeSlot, deliveryType;
    private String goodsPrice;
    /**
     * Unit price times the day count for one daily portion; the shown total multiplies it by
     * quantity.
     */
    double subtotal;
    private TextView timeSlotText, totalText, numText, rangeText, milkNameText;
    TextView startTimeText, endTimeText;
    /**
     * Portions per day; an item count of 0 is raised to 1 during setup.
     */
    int quantity;
    /**
     * totalDays is the inclusive day span, set by computeDays or the period grid; workingDays
     * keeps the day figure from the last price refresh.
     */
    private int totalDays, workingDays = 0;
    // 需要替换的日期区间的文字提示
    private TextView startHintText, endHintText;
    /**
     * Static, so every popup shares one value; setupView resets it to 0 and PeriodClickListener
     * stores the tapped cell in it.
     */
    public static int selectedIndex = 0;
    private SimpleDateFormat dateFormat;
    /**
     * Prices always show two decimals, with at least one digit before the point.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private boolean dirty = false;
    GoodsListListener callback;
    List<LsesGoods> allGoods;
    private List<LsesGoods> goodsList;
    private int position;

    /**
     * position must be a valid index into milk; the window is shown before the constructor
     * returns, so callback is still null during setupView.
     */
    public MilkReservePopup(FragmentActivity context, List<LsesGoods> milk, int position) {

        this.activity = context;
        this.goodsCode = milk.get(position).getGoodsId();
        this.goodsName = milk.get(position).getGoodsName();
        this.goodsPrice = milk.get(position).getGoodsPrice();
        this.position = position;
        this.goodsList = milk;
        setupView();
    }

    @SuppressLint("SimpleDateFormat")
    private void setupView() {
        // dateFormat has to exist before computeDays parses the date texts further down.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        LayoutInflater inflater = LayoutInflater.from(activity);
        View parentView = inflater.inflate(R.layout.pop_reserved_milk, null);
        View milklay = parentView.findViewById(R.id.popup_milk_noview);
        TextView productName = (TextView) parentView.findViewById(R.id.name);
        LinearLayout btn_cancle = (LinearLayout) parentView.findViewById(R.id.popup_cancel);
        deliverySpinner = (Spinner) parentView.findViewById(R.id.dataspinner);
        timeSpinner = (Spinner) parentView.findViewById(R.id.timespinner);
        periodGrid = (GridView) parentView.findViewById(R.id.milkdata_gridview);
        startTimeText = (TextView) parentView.findViewById(R.id.start_time);
        endTimeText = (TextView) parentView.findViewById(R.id.end_time);
        LinearLayout startLay = (LinearLayout) parentView.findViewById(R.id.start_time_lay);
        LinearLayout endLay = (LinearLayout) parentView.findViewById(R.id.end_time_lay);
        MilkAddAndSubView addandsubShopping = (MilkAddAndSubView) parentView.findViewById(R.id.milk_addandsub_view);
        numText = (TextView) parentView.findViewById(R.id.num);
        rangeText = (TextView) parentView.findViewById(R.id.data);
        timeSlotText = (TextView) parentView.findViewById(R.id.time);
        startHintText = (TextView) parentView.findViewById(R.id.startmilktime);
        endHintText = (TextView) parentView.findViewById(R.id.endmilktime);
        milkNameText = (TextView) parentView.findViewById(R.id.milk_name);
        TextView price = (TextView) parentView.findViewById(R.id.price);
        price.setText("￥" + goodsPrice);
        totalText = (TextView) parentView.findViewById(R.id.totalprice);
        Button determineOrder = (Button) parentView.findViewById(R.id.determine_order);

        // 设置静态数据
        productName.setText(goodsName);
        deliveryOptions = new ArrayList<String>();
        deliveryOptions.add("每天送");
        fillSpinner(deliveryOptions, deliverySpinner, 0);
        timeOptions = new ArrayList<String>();
        timeOptions.add("早上送");
        timeOptions.add("下午送");
        fillSpinner(timeOptions, timeSpinner, 1);
        // Preselect the item's saved mode and time; null or the text "null" selects the first
        // option.
        selectSpinnerValue(deliverySpinner, goodsList.get(position).getDeliveryMode());
        selectSpinnerValue(timeSpinner, goodsList.get(position).getDeliveryTime());
        // The literal string "null" counts as a missing value, the same as null.
        if ("null".equals(goodsList.get(position).getDeliveryMode()) || goodsList.get(position).getDeliveryMode() == null) {
            deliveryType = deliveryOptions.get(0);
        } else {
            deliveryType = goodsList.get(position).getDeliveryMode();
        }
        if ("null".equals(goodsList.get(position).getDeliveryTime()) || goodsList.get(position).getDeliveryTime() == null) {
            timeSlot = timeOptions.get(0);
        } else {
            timeSlot = goodsList.get(position).getDeliveryTime();
        }
        // 设置订奶天数选择列表
        selectedIndex = 0;
        periodAdapter = new DateRangeAdapter(activity);
        periodGrid.setAdapter(periodAdapter);
        periodGrid.setOnItemClickListener(new PeriodClickListener());
        // Without a saved start date, the default range starts 4 days from today and ends 33 days
        // from today, a 30-day inclusive span that matches the first period cell.
        if ("null".equals(goodsList.get(position).getStartTime()) || goodsList.get(position).getStartTime() == null) {
            Calendar c = Calendar.getInstance();
            Date beginDate = DateUtils.addDays(c.getTime(), 4);   //当前时间加4天
            startTimeText.setText(dateFormat.format(beginDate));
            Date stopTime = DateUtils.addDays(c.getTime(), 33);   //当前时间加33天
            endTimeText.setText(dateFormat.format(stopTime));
        } else {
            startTimeText.setText(goodsList.get(position).getStartTime());
            endTimeText.setText(goodsList.get(position).getEndTime());
        }
        // The control shows the stored count, even 0, while quantity uses at least 1.
        addandsubShopping.setNum(goodsList.get(position).getCount());
        if (goodsList.get(position).getCount() == 0) {
            quantity = 1;
        } else {
            quantity = goodsList.get(position).getCount();
        }
        addandsubShopping.setNumChangedListener(new NumChangeListener(this));
        // The price is computed only when the first delivery option is active; otherwise the price
        // texts stay as laid out.
        if (deliveryType.equals(deliveryOptions.get(0))) {
            refreshTotal();//第一个为每天送时，使用refreshTotal()
        }

        // computeDays must run after both date texts are set, because it parses them.
        refreshRangeText();
        refreshStartHint();
        refreshEndHint();
        computeDays();
        timeSlotText.setText(timeSlot);
        timeSlotText.setTextColor(Color.RED);
        determineOrder.setOnClickListener(this);
        milklay.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        determineOrder.setOnClickListener(this);
        deliverySpinner.setOnItemSelectedListener(new SpinnerSelectListener(0));
        timeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(1));
        startLay.setOnClickListener(this);
        endLay.setOnClickListener(this);
        // 使用外部指定布局，
        popupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        parentView.setFocusable(true);
        parentView.setFocusableInTouchMode(true);
        // update() applies the background drawable set after the window was already shown.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        parentView.setOnKeyListener(new BackKeyListener(this));
    }

    public void dismissPopup() {
        this.popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The outside area and the cancel row close the popup; confirm first asks in an
        // AlertDialog; the start and end rows open date pickers.
        switch (v.getId()) {
            case R.id.popup_milk_noview:
                dismissPopup();
                break;
            case R.id.popup_cancel:
                dismissPopup();
                break;
            case R.id.determine_order:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(null);
                builder.setTitle("你确定要加入购物车吗？");
                builder.setPositiveButton("确定", new CartSubmitListener(this));
                builder.setNegativeButton("取消", new NoopClickListener(this));
                builder.create().show();
                break;
            case R.id.start_time_lay:
                Calendar startCalendar = Calendar.getInstance();
                String start = startTimeText.getText().toString();
                // The shown yyyy-MM-dd text is split into year, month and day; DatePickerDialog
                // months start at 0, so a month of 03 becomes 2.
                String[] startTimes = start.split("-");
                DatePickerDialog begintime = new DatePickerDialog(activity,
                        new StartDateSetListener(this, startCalendar), Integer.parseInt(startTimes[0]),
                        Integer.parseInt(startTimes[1]) - 1, Integer.parseInt(startTimes[2]));
                // The earliest selectable day is 4 days from now, less one second, the same offset
                // as the default start date.
                begintime.getDatePicker().setMinDate(DateUtils.addDays(new Date(), 4).getTime() - 1000);
                begintime.show();
                break;
            case R.id.end_time_lay:
                Calendar endCalendar = Calendar.getInstance();
                String end = endTimeText.getText().toString();
                String[] endTimes = end.split("-");
                // The end picker uses the same minimum date, with OrderDateSetListener handling
                // the chosen day.
                DatePickerDialog stoptime = new DatePickerDialog(activity,
                        new OrderDateSetListener(this, endCalendar), Integer.parseInt(endTimes[0]),
                        Integer.parseInt(endTimes[1]) - 1, Integer.parseInt(endTimes[2]));
                stoptime.getDatePicker().setMinDate(DateUtils.addDays(new Date(), 4).getTime() - 1000);
                stoptime.show();
                break;
        }

    }

    /* 按起止日期之间的天数（含首尾）计算份数和总价 */
    final void refreshTotal() {
        // Counts days inclusively as daysBetween + 1. For example, dates 29 days apart with
        // quantity 2 and price 5 give 60 portions and "共￥300.00". A parse failure in the dates or
        // goodsPrice is printed, and the texts after the failing step are left unchanged.
        try {
            workingDays = DateUtils.daysBetween(startTimeText.getText().toString(), endTimeText.getText().toString());
            milkNameText.setText(goodsName);
            numText.setText(",每天" + quantity + "份,总计" + quantity * (workingDays + 1) + "份");
            // The daily and total figures are passed to TextViewUtil.highlightText together with
            // the full text.
            TextViewUtil.highlightText(numText, numText.getText()
                    .toString(), "" + quantity, (quantity * (workingDays + 1)) + "");
            subtotal = Double.parseDouble(goodsPrice) * (workingDays + 1);
            totalText.setText("共￥" + priceFormat.format(subtotal * quantity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 按起止日期之间的工作日计算份数和总价 */
    private void refreshTotalRange() {
        // Like refreshTotal, but it uses workdaysBetween without adding 1 and puts goodsName
        // inside numText instead of milkNameText.
        try {
            workingDays = DateUtils.workdaysBetween(startTimeText.getText().toString(), endTimeText.getText().toString());
            numText.setText(goodsName + ",每天" + quantity + "份,总计" + quantity * workingDays + "份");
            TextViewUtil.highlightText(numText, numText.getText().toString(), "" + quantity, quantity * workingDays + "");
            subtotal = Double.parseDouble(goodsPrice) * workingDays;
            Log.e("workingDaynumtext", "执行了");
            totalText.setText("共￥" + priceFormat.format(subtotal * quantity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void refreshStartHint() {
        startHintText.setText("实际开始日期为" + startTimeText.getText());
        TextViewUtil.highlightText(startHintText, startHintText.getText().toString(), startTimeText.getText().toString(), "");
    }

    final void refreshEndHint() {
        endHintText.setText("实际结束日期为" + endTimeText.getText());
        TextViewUtil.highlightText(endHintText, endHintText.getText().toString(), endTimeText.getText().toString(), "");
    }

    /**
     * Stores the inclusive span in totalDays, so equal start and end give 1 and dates 29 days
     * apart give 30.
     */
    final void computeDays() {
        Date before = null;
        Date after = null;
        try {
            before = dateFormat.parse(startTimeText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            after = dateFormat.parse(endTimeText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar_before = Calendar.getInstance();
        calendar_before.setTime(before);
        Calendar calendar_after = Calendar.getInstance();
        calendar_after.setTime(after);
        long time_before = calendar_before.getTimeInMillis();
        long time_after = calendar_after.getTimeInMillis();
        // Rounding to the nearest whole day evens out an hour gained or lost at a clock change.
        long day = Math.round((time_after - time_before) / (1000.0 * 60 * 60 * 24));
        // The rounded long is turned into an int by going through its decimal text.
        totalDays = Integer.parseInt(day + "") + 1;
    }

    final void refreshRangeText() {
        rangeText.setText("从" + startTimeText.getText() + "至" + endTimeText.getText());
        TextViewUtil.highlightText(rangeText, rangeText.getText()
                .toString(), startTimeText.getText().toString(), endTimeText.getText().toString());
    }

    /**
     * position chooses which adapter field is filled: 0 fills deliveryAdapter and 1 fills
     * timeAdapter, while any other value does nothing. The selection listeners later read items
     * through these same fields.
     */
    private void fillSpinner(List<String> list, Spinner spinner, int position) {
        if (position == 0) {
            deliveryAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, list);
            deliveryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(deliveryAdapter);
        } else if (position == 1) {
            timeAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, list);
            timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(timeAdapter);
        }
    }

    /**
     * 修改结束日期，并刷新份数和总价
     *
     * @param number 结束日期距开始日期的天数
     * @param type   送货方式
     */
    private void shiftEndDate(int number, String type) {
        // Only the first delivery option moves the end date and reprices; for other options the
        // hint and range are just redrawn from the unchanged dates.
        try {
            if (type.equals(deliveryOptions.get(0))) {
                Date beginDate = DateUtils.parseDate(startTimeText.getText().toString());
                Date endDate = DateUtils.addDays(beginDate, number);
                endTimeText.setText(dateFormat.format(endDate.getTime()));
                refreshTotal();
            }
            refreshEndHint();
            refreshRangeText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items are matched by toString; if nothing matches, the current selection stays.
     */
    public static void selectSpinnerValue(Spinner spinner, String myString) {
        if ("null".equals(myString) || myString == null) {
            spinner.setSelection(0, true);
        } else {
            SpinnerAdapter adapter = spinner.getAdapter();
            int n = adapter.getCount();
            for (int i = 0; i < n; i++) {
                if (myString.equals(adapter.getItem(i).toString())) {
                    spinner.setSelection(i, true);// 默认选中项
                    break;
                }
            }
        }
    }

    public void setCallback(GoodsListListener callback) {
        this.callback = callback;
    }

    /**
     * p tells which spinner this listener serves, using the same codes as fillSpinner: 0 for
     * delivery, 1 for time.
     */
    public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

        int p = 0;

        public SpinnerSelectListener(int p) {
            this.p = p;
        }

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            switch (p) {
                case 0:
                    deliveryType = deliveryAdapter.getItem(arg2);
                    // The period grid is redrawn whenever the delivery mode changes.
                    periodAdapter.notifyDataSetChanged();
                    dirty = true;
                    // Repricing follows the same first-option rule used in setupView and
                    // NumChangeListener.
                    if (deliveryType.equals(deliveryOptions.get(0))) {
                        refreshTotal();
                    }
                    break;
                case 1:
                    // Changing the time slot only updates its label; the price does not depend on
                    // it.
                    timeSlot = timeAdapter.getItem(arg2);
                    timeSlotText.setText(timeSlot);
                    break;
            }

        }


        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }

    /**
     * Cells 0 to 3 set totalDays to 30, 90, 180 or 360 and move the end date to start + totalDays
     * − 1, so the span counts both ends; any other cell only updates selectedIndex and the grid.
     */
    public class PeriodClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedIndex = position;
            periodAdapter.notifyDataSetChanged();
            if (position == 0) {
                totalDays = 30;
                shiftEndDate(29, deliveryType);
            } else if (position == 1) {
                totalDays = 90;
                shiftEndDate(89, deliveryType);
            } else if (position == 2) {
                totalDays = 180;
                shiftEndDate(179, deliveryType);
            } else if (position == 3) {
                totalDays = 360;
                shiftEndDate(359, deliveryType);
            }
        }

    }

}
