/*
 * Displays FeedbackSelection entries as plain text rows, each showing the entry's getDicName
 * value. getView inflates a new row on every call and ignores convertView, so the holder is never
 * stored or reused. getItem returns the entry at a position, and a null list counts as zero rows.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.FeedbackSelection;

import java.util.List;

public class SortRankingAdapter extends BaseAdapter {

    private List<FeedbackSelection> rankings;
    private Context context;

    public SortRankingAdapter(Context context, List<FeedbackSelection> rankings) {
        this.context = context;
        this.rankings = rankings;
    }

    @Override
    public int getCount() {
        return rankings == null ? 0 : rankings.size();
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
        // The holder here serves only as a local grouping for the text view.
        SortRankingHolder holder = new SortRankingHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_sort_ranking, null);
        holder.rankingText = (TextView) view.findViewById(R.id.sort_ranking_item);

        holder.rankingText.setText(rankings.get(position).getDicName());

        return view;
    }

    static class SortRankingHolder {
        public TextView rankingText;
    }

}
