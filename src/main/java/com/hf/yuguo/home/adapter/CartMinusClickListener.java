/*
 * Handles a tap on a goods row's minus control: it lowers the item's money by the whole part of
 * its price and shrinks the adapter's shared cartBag. It then decrements the goods count, tells
 * the adapter's listener the new count and redraws the list.
 */
package com.hf.yuguo.home.adapter;

import android.view.View;

import com.hf.yuguo.model.LsesGoods;

class CartMinusClickListener implements View.OnClickListener {
	final ShopOrderAdapter adapter;
	
	
	final LsesGoods goods;
	final int childPosition; 
	
	 final int groupPosition;
	
	CartMinusClickListener( ShopOrderAdapter adapter, LsesGoods goods, int groupPosition,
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
        int j = goods.getMoney();
        // goodsPrice is a string; its whole part is taken off money, e.g. "12.5" takes 12.
        int price = (int) Double.parseDouble( goods.getGoodsPrice() );
        goods.setMoney( j - price * 1 );//set money 
        // The bag is set to one less than the count before the count changes. For example, with
        // count 3 and bag 1 it adds 3-1-1 = 1, giving 2; with bag 5 it removes 5-3+1 = 3, also
        // giving 2.
        if( adapter.cartBag.getCount( goods ) < goods.getCount() ){
            adapter.cartBag.add( goods, goods.getCount() - adapter.cartBag.getCount( goods ) - 1 );
        }
        else if( adapter.cartBag.getCount( goods ) > goods.getCount() ){
        	adapter.cartBag.remove( goods, adapter.cartBag.getCount( goods ) - goods.getCount() + 1 );
        
        } else{
            adapter.cartBag.remove( goods, 1 );
        } 
        goods.setCount( goods.getCount() - 1 );//set num 
        if( adapter.listener != null ){
        	adapter.listener.onCoordinatesChanged( groupPosition, childPosition, goods.getCount() ); 
        } 
        adapter.notifyDataSetChanged(); 
    }
}
