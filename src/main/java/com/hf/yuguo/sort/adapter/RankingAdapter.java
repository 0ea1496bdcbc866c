/*
 * Lists ranking entries by name, one text row each. Each getView call inflates a new row and
 * ignores convertView, so the ViewHolder only groups a local reference and is never stored in a
 * tag. The list is held by reference and must not be null, because getCount calls size() on it.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.GoodsSort;

import java.util.List;

public class RankingAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsSort> rankings;

    public RankingAdapter(Context context, List<GoodsSort> rankings) {
        this.context = context;
        this.rankings = rankings;
    }

    @Override
    public int getCount() {
        return rankings.size();
    }

    @Override
    public Object getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Replaces whatever convertView was passed in.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_ranking, null);
        holder.text = (TextView) convertView.findViewById(R.id.sort_ranking_item);

        holder.text.setText(rankings.get(position).getName());

        return convertView;
    }

    private class ViewHolder {
        public TextView text;
    }
}
