/*
 * Lists coupon records, with one row per CouponVo showing type, description, date and a signed
 * amount. This adapter owns its list: setCoupons copies the given items into it and triggers a
 * redraw. getView formats the coupon's time value with DateUtils and recycles rows through a
 * holder kept as the view tag.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.CouponVo;
import com.hf.yuguo.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查询记录的适配器
 */
public class InquiryAdapter extends BaseAdapter {

    /**
     * The list starts empty and is only refilled through setCoupons, so getCount is zero until the
     * first non-empty call.
     */
    private List<CouponVo> coupons = new ArrayList<CouponVo>();
    private Context context;

    public InquiryAdapter(Context aContext) {
        context = aContext;
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InquiryHolder holder;

        if (convertView == null) {
            holder = new InquiryHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry, null);
            holder.type = (TextView) convertView.findViewById(R.id.inquiry_type);
            holder.details = (TextView) convertView.findViewById(R.id.inquiry_details);
            holder.time = (TextView) convertView.findViewById(R.id.inquiry_time);
            holder.num = (TextView) convertView.findViewById(R.id.inquiry_num);
            convertView.setTag(holder);
        } else {
            holder = (InquiryHolder) convertView.getTag();
        }

        // Four text fields come from each coupon. The price gets a leading "+", so price "5" shows
        // "+5".
        holder.type.setText(coupons.get(position).getCouponType());
        holder.details.setText(coupons.get(position).getUseDes());
        // The getGetTime value goes straight into new Date, so it is taken as milliseconds since
        // the epoch.
        holder.time.setText(DateUtils.formatDate(new Date(coupons.get(position).getGetTime())));
        holder.num.setText("+" + coupons.get(position).getCouponPrice());

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setCoupons(List<CouponVo> coupons) {
        // A null or empty list is ignored rather than clearing the rows. Calling with an empty
        // list after a call with five coupons still shows five.
        if (coupons == null || coupons.size() == 0) return;
        // Clearing and then adding copies the caller's items, so later changes to the caller's
        // list do not reach this adapter until setCoupons is called again.
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    static class InquiryHolder {
        //类型
        TextView type;
        //详情
        TextView details;
        //时间
        TextView time;
        //数量
        TextView num;
    }

}
