/*
 * Opens SortDetailsActivity for a tapped subcategory, passing its id as sortId inside a bundle
 * extra, along with type 0. The new-task flag lets the adapter's context start the activity even
 * when that context is not an Activity.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hf.yuguo.model.GoodsSort;
import com.hf.yuguo.sort.SortDetailsActivity;

import java.util.List;

class GoodsSortItemClickListener implements
	AdapterView.OnItemClickListener
{
    final GoodsSortListAdapter adapter;
    /**
     * This is the list built for one grid row, and position indexes into it directly.
     */
    final List sorts;

    GoodsSortItemClickListener(GoodsSortListAdapter goodsSortListAdapter,
	    List sorts2) {
	adapter = goodsSortListAdapter;
	sorts = sorts2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	String sortId = ((GoodsSort) sorts.get(position)).getId();
	Intent intent = new Intent(adapter.context, SortDetailsActivity.class);
	Bundle bundle = new Bundle();

	bundle.putString("sortId", sortId);

	intent.putExtra("type", 0);
	intent.putExtra("bundle", bundle);
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	adapter.context.startActivity(intent);
    }
}
