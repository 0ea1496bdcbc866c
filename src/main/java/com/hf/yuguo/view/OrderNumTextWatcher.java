/*
 * Watches an OrderNum count field whose floor is 0 rather than 1. After each edit it disables
 * minus at exactly "0", enables it at 1 or above, sets plus against maxNum and clamps values above
 * maxNum. When numChangeListener is set, it reports the count to it.
 */
package com.hf.yuguo.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听数量输入
 *
 */
class OrderNumTextWatcher implements TextWatcher
{
	final OrderNum num;
	
	 OrderNumTextWatcher(OrderNum ordernum)
	{
		num = ordernum;
	}

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    	
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    	
    }

    public void afterTextChanged(Editable s)
    {
    	    String str = s.toString().trim();
            // Exactly "0" only disables minus and skips the plus check. Text such as "00" takes
            // the else branch and is rewritten to "0", and the re-run then takes this branch.
            if("0".equals(str)){  
            	num.countEditText.setSelection(num.countEditText.length());
            	num.subButton.setEnabled(false);
            }else if(str.length()!=0){  
            	num.countEditText.setSelection(num.countEditText.length());
                if(Integer.parseInt(str)==0){
                	num.countEditText.setText("0");
                }
                if(Integer.parseInt(str)>=1){
                	num.subButton.setEnabled(true);
                }
                if(Integer.parseInt(str)==num.maxNum)//现在最大值
                {
                	num.addButton.setEnabled(false);
                }else if(Integer.parseInt(str)<num.maxNum){
                	num.addButton.setEnabled(true);
                }else if(Integer.parseInt(str)>num.maxNum){
                	num.addButton.setEnabled(false);
                	num.countEditText.setText(String.valueOf(num.maxNum));
                }
            }
            if(num.numChangeListener!=null)
            {
            	// Empty text, as after deleting every digit, reports 0 but changes no button and
            	// writes nothing back.
            	if("".equals(str)||str.length()==0)//删除的时候 
            	{
            		num.numChangeListener.onIndexSelected(0);
            		return;
            	}
            	if(Integer.parseInt(str)==0)//等于0的时候 
            	{
            		num.numChangeListener.onIndexSelected(0);
            	}else if(Integer.parseInt(str)>num.maxNum)//如果大于最大值
            	{
            		// Example with maxNum 3: typing "9" writes "3", whose nested call reports 3,
            		// and this call then also reports 3.
            		num.numChangeListener.onIndexSelected(num.maxNum);
            	}else
            	{
            		num.numChangeListener.onIndexSelected(Integer.parseInt(str));
            	}
            }
    }
}
