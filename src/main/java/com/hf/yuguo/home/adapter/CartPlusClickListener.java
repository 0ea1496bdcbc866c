/*
 * Handles a tap on a goods row's plus control, up to a cap of 99: it raises the goods count and
 * cartBag by one, reports the new count to the adapter's listener and redraws. It then starts an
 * image flying from the tapped view toward the cart icon.
 */
package com.hf.yuguo.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.hf.yuguo.model.LsesGoods;

class CartPlusClickListener implements View.OnClickListener {
	final ShopOrderAdapter adapter;
	final LsesGoods goods;
	final int childPosition; 
	
	 final int groupPosition;
	
	CartPlusClickListener( ShopOrderAdapter adapter, LsesGoods goods, int groupPosition,
          int childPosition )
  {
      this.adapter = adapter;
      this.goods = goods;
      this.groupPosition = groupPosition;
      this.childPosition = childPosition;


  }
	
	@Override
	public void onClick( View view )
    {
		if( goods.getCount() >= 99 )
        {
            return;
        }
        // The bag ends at the old count plus one. For example, with count 3 and bag 1 it adds
        // 3-1+1 = 3, giving 4; with bag 6 it removes 6-3-1 = 2, also giving 4.
        if( adapter.cartBag.getCount( goods ) < goods.getCount() )
        {
        	adapter.cartBag.add( goods, ( goods.getCount() - adapter.cartBag.getCount( goods ) ) + 1 );
        } else
        if( adapter.cartBag.getCount( goods ) > goods.getCount() )
        {
        	adapter.cartBag.remove( goods, ( adapter.cartBag.getCount( goods ) - goods.getCount() ) - 1 );
        } else
        {
        	adapter.cartBag.add( goods );
        }
        goods.setCount( goods.getCount() + 1 );

        // Unlike the minus path, listener is called here without a null check, so setListener must
        // run before any plus tap.
        adapter.listener.onCoordinatesChanged( groupPosition, childPosition, goods.getCount() );
        
        adapter.notifyDataSetChanged();
        int location[] = new int[2];
        ImageView imageview = null;
        view.getLocationInWindow( location );
        adapter.flyImage = new ImageView( adapter.context );
        imageview = adapter.flyImage;
        imageview.setImageBitmap( adapter.loadFlyBitmap() );
        adapter.startFlyAnimation( imageview, location );
        return;

    }

}
