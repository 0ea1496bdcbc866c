/*
 * Handles plus and minus taps on an OrderNum count field. It reads empty text as 0 and writes back
 * the count one higher or one lower.
 */
package com.hf.yuguo.view;

import android.view.View;

/**
 * 监听数量加减
 *
 */
class OrderNumClickListener implements View.OnClickListener
{
	final OrderNum num;
	
	 OrderNumClickListener(OrderNum ordernum)
	{
		num = ordernum;
	}

    public void onClick(View v)
    {
    	String s = num.countEditText.getText().toString().trim();
        int num1;
        if(!"".equals(s)&&s.length()!=0)//不等于空的时候
        {
            num1 = Integer.parseInt(s);
        }else{//等于空的时候
            num1 = 0;  
        }  
        num.countEditText.clearFocus();
          
        if (v == num.addButton)//加
        {
        	num.addButton.requestFocus();
        	num.countEditText.setText(String.valueOf(++num1));
        }else if(v == num.subButton)//减
        {
        	num.addButton.requestFocus();
        	// The decrement happens only when the text was non-empty, so minus on empty text
        	// writes 0 rather than -1, while text "2" becomes "1".
        	num.countEditText.setText(String.valueOf(s.length() != 0 ? --num1 : num1));
        	if(Integer.parseInt(num.countEditText.getText().toString())==0)
        	{
        	}
        }
    }
}
