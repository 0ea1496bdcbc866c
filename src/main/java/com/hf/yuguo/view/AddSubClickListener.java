/*
 * Turns taps on the plus and minus buttons of a MilkAddAndSubView into a new count. It reads the
 * count field, treats empty text as 0 and writes back the value one higher or one lower.
 */
package com.hf.yuguo.view;

import android.view.View;

 /**
 * 增加减少按钮监听 
 *
 */  
class AddSubClickListener implements View.OnClickListener
{
	final MilkAddAndSubView view;
	
	AddSubClickListener(MilkAddAndSubView milkaddandsubview)
	{
		view = milkaddandsubview;
	}

    public void onClick(View v)
    {
    	String s = view.countEditText.getText().toString().trim();  
        int num;  
        // Empty text counts as 0, so a plus tap on an empty field writes 1.
        if(!"".equals(s)&&s.length()!=0)//不等于空的时候  
        {  
        	num = Integer.parseInt(s);  
        }else{//等于空的时候  
        	num = 0;  
        }  
        view.countEditText.clearFocus();  
          
        if (v == view.addButton)//加  
        {  
        	view.addButton.requestFocus();  
        	view.countEditText.setText(String.valueOf(++num));  
        }else if(v == view.subButton)//减  
        {  
        	view.addButton.requestFocus();  
        	view.countEditText.setText(String.valueOf(--num));  
        }
    }
}
