/*
 * Handles plus and minus taps on a NumEditText. It reads the count, treating empty text as 0,
 * writes back the count one higher or lower, and reports the new value to numListener.
 */
package com.hf.yuguo.view;

import android.view.View;

class NumEditClickListener implements View.OnClickListener
{
	final NumEditText text;

	 NumEditClickListener(NumEditText numedittext)
	{
		text = numedittext;
	}

    public void onClick(View v)
    {
    	String s = text.countEditText.getText().toString().trim();
        int num;
        if(!"".equals(s)&&s.length()!=0)//不等于空的时候
        {
        	num = Integer.parseInt(s);
        }else{//等于空的时候
        	num = 0;
        }
        text.countEditText.clearFocus();
          
        if (v == text.addButton )//加
        {
        	// numListener is called without a null check, so it must be set before either button
        	// is tapped. With empty text, a minus tap reports -1.
        	text.addButton.requestFocus();
        	text.countEditText.setText(String.valueOf(++num));
        	//点击数量+
        	text.numListener.onIndexSelected(num);
        }else if(v == text.subButton )//减
        {
        	text.addButton.requestFocus();
        	text.countEditText.setText(String.valueOf(--num));
        	//点击数量-
        	text.numListener.onIndexSelected(num);
        }
    }
}
