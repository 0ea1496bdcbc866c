/*
 * Binds a list of LsesActivity items to the rows of a list view, and each row shows an icon and
 * the activity's subtitle. ShopListAdapter builds that list from a shop's activity JSON and sets a
 * new instance of this adapter on the nested list in each shop row. Rows reuse their inflated
 * views through a holder stored as the view's tag.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;

import java.util.List;

/**
 * 门店活动标签适配
 * */
public class ActivityTagAdapter extends BaseAdapter{
    
    private Context                    context;
    /**
     * Held by reference and never copied; getCount and getView read it directly, so it must be
     * non-null when the list asks for rows.
     */
    private List<LsesActivity>          activities;
    
    public ActivityTagAdapter(Context context,List<LsesActivity> activities) {
        this.context=context;
        this.activities=activities;
    }
    
    @Override
    public int getCount() {
        return activities.size();
    }
    
    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell items apart.
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityTagViewHolder activityViewHolder=null;
        // The first use of a row inflates the layout and caches its two views in a holder set as
        // the tag; a recycled row reads the holder back and skips the findViewById calls.
        if(convertView==null){
            activityViewHolder = new ActivityTagViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_takeaway_activity, null);
            activityViewHolder.activityImage=(ImageView)convertView.findViewById(R.id.activity_image);
            activityViewHolder.activityText=(TextView)convertView.findViewById(R.id.activity_text);
            convertView.setTag(activityViewHolder);
        }else{
            activityViewHolder=(ActivityTagViewHolder)convertView.getTag();
        }
        
        // Only description "0" sets an icon, the discount drawable. getDescription() must be
        // non-null, because equals is called on it.
        if(activities!= null && activities.size()>0){
            //配置活动类型标签
            if(activities.get(position).getDescription().equals("0")){
                activityViewHolder.activityImage.setBackgroundResource(R.drawable.ic_discount);
            }else{
                // Resource 0 clears the background, so a recycled row that last showed the
                // discount icon does not keep it.
                activityViewHolder.activityImage.setBackgroundResource(0);
            }
            activityViewHolder.activityText.setText(activities.get(position).getSubtitle());
        }
        
        return convertView;
    }
    static class ActivityTagViewHolder{
        private ImageView activityImage;
        private TextView activityText;
    }
}
