/*
 * Handles a tap on a goods row in the fragment's expandable list. It opens a reservation popup
 * over that category's goods list, starting at the tapped item. It also attaches a callback that
 * remembers the group and child positions.
 */
package com.hf.yuguo.home.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.hf.yuguo.home.MilkReservePopup;
import com.hf.yuguo.model.MallGoodsClass;

class GoodsChildClickListener implements ExpandableListView.OnChildClickListener {
    final ReservedMilkFragment fragment;

    GoodsChildClickListener(ReservedMilkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        new MilkReservePopup(this.fragment.getActivity(), this.fragment.categories.get(groupPosition).getGoodsList(), childPosition).setCallback(new GoodsSelectCallback(this, groupPosition, childPosition));
        return false;
    }
}
