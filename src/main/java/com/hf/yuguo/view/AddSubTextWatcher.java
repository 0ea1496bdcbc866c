/*
 * After each edit of a MilkAddAndSubView count field, sets the plus and minus buttons against 1
 * and maxNum. It rewrites 0 to 1 and values above maxNum to maxNum. When numChangeListener is set,
 * it reports the resulting count to it. Because setText is called from inside afterTextChanged,
 * this watcher runs again on the rewritten text before the outer call finishes.
 */
package com.hf.yuguo.view;

import android.text.Editable;
import android.text.TextWatcher;

 /**
 * 
 * 监听加减 
 *
 */  
class AddSubTextWatcher implements TextWatcher
{
	final MilkAddAndSubView view;
	
	AddSubTextWatcher(MilkAddAndSubView milkaddandsubview)
	{
		view = milkaddandsubview;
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
            // Text "1" disables minus here, and the later else branch still runs and sets the plus
            // button against maxNum.
            if("1".equals(str)){  
                view.countEditText.setSelection(view.countEditText.length());  
                view.subButton.setEnabled(false);
            }
            if("".equals(str)||str.length()==0)
            {  
            	view.subButton.setEnabled(false);
            }else{  
                view.countEditText.setSelection(view.countEditText.length());  
                // Writing "1" re-enters this method with "1". The outer call still holds "0" in
                // str, so below it reports 1.
                if(Integer.parseInt(str)==0){  
                	view.subButton.setEnabled(false);
                	view.countEditText.setText("1");
                }
                if(Integer.parseInt(str)>1){  
                	view.subButton.setEnabled(true);
                }  
                if(Integer.parseInt(str)==view.maxNum)//现在最大值
                {  
                	view.addButton.setEnabled(false);
                }else if(Integer.parseInt(str)<view.maxNum){  
                	view.addButton.setEnabled(true);
                }else if(Integer.parseInt(str)>view.maxNum){  
                	view.addButton.setEnabled(false);
                	view.countEditText.setText(String.valueOf(view.maxNum));  
                }  
            }    
            if(view.numChangeListener!=null)
            {
            	// Empty text is reported as 1, the same floor the button logic keeps.
            	if("".equals(str)||str.length()==0)
            	{
            		view.numChangeListener.onIndexSelected(1);
            		return;
            	}
            	if(Integer.parseInt(str)==0)//等于0的时候
            	{
            		view.numChangeListener.onIndexSelected(1);
            	}else if(Integer.parseInt(str)>view.maxNum)//如果大于最大值
            	{
            		view.numChangeListener.onIndexSelected(view.maxNum);
            	}else
            	{
            		view.numChangeListener.onIndexSelected(Integer.parseInt(str));
            	}
            }
    }
}
