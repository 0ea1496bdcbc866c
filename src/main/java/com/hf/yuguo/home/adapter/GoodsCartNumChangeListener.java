package com.hf.yuguo.home.adapter;

import android.view.View;

import com.hf.yuguo.view.CicleAddSubView;

/**
 * Ties one cart row position to its adapter. Reports the new count newNum, e.g. (3, 5) when row 3 goes
 * to 5.
 */
class GoodsCartNumChangeListener implements CicleAddSubView.OnNumChangeListener
{
	final GoodsCartAdapter adapter;
	final int position; 
	
	GoodsCartNumChangeListener( GoodsCartAdapter goodscartadapter, int rowPosition)
	{
		this.adapter = goodscartadapter;
		position = rowPosition; 
	}

	@Override
	public void onNumChange(View view, int oldNum, int newNum)
	{
		// Changes are dropped while no listener is set.
		if(adapter.changeListener!= null)
		{
			adapter.changeListener.onRangeChanged(position, newNum);
		}
	
	}
}
