package com.hf.yuguo.msg;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.msg.adapter.PopupSatisfyAdapter;
import com.hf.yuguo.msg.vo.MsgPopupSatisfyVo;

import java.util.ArrayList;
import java.util.List;

public class SatisfactionPopup extends PopupWindow {

    private Context context;
    private String[] satisfactionLabels = {"非常满意", "满意", "一般", "不满意", "非常不满意"};
    private List<MsgPopupSatisfyVo> satisfactions = new ArrayList<MsgPopupSatisfyVo>();
    private int selectedIndex;
    private OnSatisfactionSelectedListener listener;
    private PopupSatisfyAdapter adapter;

    public SatisfactionPopup(Context context,View view) {
        super();
        this.context = context;

        View viewRoot = View.inflate(context, R.layout.popup_msg_satisfaction,null);
        viewRoot.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        RelativeLayout notifyView = (RelativeLayout) viewRoot.findViewById(R.id.popup_msg_satisfaction);
        Button actionCancel = (Button) viewRoot.findViewById(R.id.popup_msg_cancel);
        Button actionConfirm = (Button) viewRoot.findViewById(R.id.popup_msg_confirm);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(viewRoot);
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        update();
        notifyView.setOnClickListener(new CancelClickListener());
        actionCancel.setOnClickListener(new CancelClickListener());
        actionConfirm.setOnClickListener(new ConfirmClickListener());
        for (int i = 0; i < satisfactionLabels.length; i++) {
            MsgPopupSatisfyVo vo = new MsgPopupSatisfyVo();
            vo.setChecked(false);
            vo.setText(satisfactionLabels[i]);
            satisfactions.add(vo);
        }
        satisfactions.get(0).setChecked(true);
        selectedIndex = 0x00;
        ListView notifyList = (ListView)viewRoot.findViewById(R.id.popup_msg_satisfaction_list);
        adapter = new PopupSatisfyAdapter(context, satisfactions);
        notifyList.setAdapter(adapter);
        notifyList.setOnItemClickListener(new SatisfactionItemClickListener());
    }
    
    public void setOnSatisfactionSelectedListener(OnSatisfactionSelectedListener listener) {
        this.listener = listener;	
    }
    
    public interface OnSatisfactionSelectedListener {
        public void onSatisfactionSelected(int index);
    }

    public class SatisfactionItemClickListener implements AdapterView.OnItemClickListener {
        
		@Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            for (int i = 0; i < satisfactions.size(); i++) {
                satisfactions.get(i).setChecked(false);
            }
            satisfactions.get(position).setChecked(true);
            adapter.notifyDataSetChanged();
            selectedIndex = position;
        }
    }
    
    public class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
			dismiss();
        }
    }
    
    public class ConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
			dismiss();
			if (listener != null) {
				listener.onSatisfactionSelected(selectedIndex);
			}
        }
    }
}
