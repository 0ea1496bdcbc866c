/*
 * Drives the receiver address management list. Each row shows name, phone and an "area,detail"
 * address, plus a checkbox ticked from the receiver's "true"/"false" default string. Each bind
 * attaches three listeners holding the row position: set default, edit and delete. These listeners
 * and their callbacks reach back into this adapter's package fields to send requests, rewrite the
 * receivers list in place and call notifyDataSetChanged. The external add button gets its listener
 * in the constructor.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.hf.yuguo.R;
import com.hf.yuguo.model.Receiver;
import com.hf.yuguo.user.AddReceiverActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货人管理列表的适配器
 */
public class ReceiverAdapter extends BaseAdapter
{

    /**
     * One Volley queue shared by all adapters, used by both the set-default and delete requests.
     */
    RequestQueue volleyQueue;

    /**
     * Package-visible fields like this one are read directly by the listeners and callbacks in
     * this package.
     */
    Context context;

    /**
     * The user id is read from the "userInfo" preferences once, at construction, and sent with
     * both the set-default and delete requests.
     */
    String userId;

    /**
     * One holder field is overwritten on every getView call, and it is only used within that call.
     */
    private ReceiverHolder holder;

    List<Receiver> receivers = new ArrayList<Receiver>();

    /**
     * SetDefaultAddressCallback rebuilds this array with one flag per receiver after a successful
     * set-default. The checkbox itself reads the receivers' isDefault strings, not this array.
     */
    boolean[] defaultFlags = new boolean[] {};

    ToastHelper toastHelper;

    /**
     * DeleteReceiverCallback shows this container when the server returns no receivers and hides
     * it otherwise.
     */
    RelativeLayout container;

    private Button button;

    public ReceiverAdapter(final Context context, final List<Receiver> receivers, RelativeLayout container, Button button)
    {
        this.context = context;
        this.receivers = receivers;
        this.container = container;
        this.button = button;
        this.userId = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", "");
        this.volleyQueue = HttpRequestUtils.sharedQueue(context);
        toastHelper = new ToastHelper(context);
        button.setOnClickListener(new AddReceiverClickListener());
    }

    @Override
    public int getCount()
    {
        return receivers == null ? 0 : receivers.size();
    }

    @Override
    public Object getItem(int position)
    {
        return receivers.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        if (convertView == null)
        {
            holder = new ReceiverHolder();
            convertView = View.inflate(context, R.layout.listview_receiver_manage, null);

            // 收货人信息
            holder.name = (TextView) convertView.findViewById(R.id.receiver_name);
            holder.number = (TextView) convertView.findViewById(R.id.receiver_number);
            holder.address = (TextView) convertView.findViewById(R.id.receiver_address);

            // 默认收获地址区域
            holder.defaultLayout = (LinearLayout) convertView.findViewById(R.id.receiver_default_addr);
            holder.defaultCheckBox = (CheckBox) convertView.findViewById(R.id.receiver_default_checkbox);

            // 编辑和删除
            holder.editView = (TextView) convertView.findViewById(R.id.receiver_edit);
            holder.deleteView = (TextView) convertView.findViewById(R.id.receiver_delete);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ReceiverHolder) convertView.getTag();
        }

        // 设置收货人信息
        holder.name.setText(receivers.get(position).getReceiver());
        holder.number.setText(receivers.get(position).getPhone());
        holder.address.setText(receivers.get(position).getArea() + "," + receivers.get(position).getDetailAddress());
        // parseBoolean gives true only for "true", ignoring case, so any other value, including
        // null, leaves the box unchecked.
        holder.defaultCheckBox.setChecked(Boolean.parseBoolean(receivers.get(position).getIsDefault()));

        // 设置默认地址
        holder.defaultLayout.setOnClickListener(new SetDefaultAddressListener(this, position));

        // 编辑按钮和删除按钮的监听回调
        holder.editView.setOnClickListener(new EditReceiverClickListener(this, position));

        // The same position is passed for both arguments, so the delete request sends the
        // isDefault value of the row being deleted.
        holder.deleteView.setOnClickListener(new DeleteReceiverClickListener(this, position, position));

        return convertView;
    }

    /**
     * 收货人信息
     */
    static class ReceiverHolder
    {
        public TextView name;
        public TextView number;
        public TextView address;

        public LinearLayout defaultLayout;
        public CheckBox defaultCheckBox;

        public TextView editView;
        public TextView deleteView;
    }

    private class AddReceiverClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(context, AddReceiverActivity.class);
            // Both flags false open the add form for a new entry. The edit listener instead sets
            // "isFromChangeAddress" to true.
            intent.putExtra("isFromMapSearch", false);
            intent.putExtra("isFromChangeAddress", false);
            context.startActivity(intent);
        }
    }

}
