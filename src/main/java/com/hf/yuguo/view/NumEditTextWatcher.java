/*
 * After each edit, keeps the NumEditText count field between 1 and maxNum and enables minus only
 * above 1 and plus only below maxNum. A value of 0 is rewritten to 1 and a value above maxNum to
 * maxNum. Each setText runs this watcher again on the new text, and the cursor is kept after the
 * last digit.
 */
package com.hf.yuguo.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听价格数量输入
 *
 */
class NumEditTextWatcher implements TextWatcher
{
	final NumEditText text;
	
	NumEditTextWatcher(NumEditText numedittext)
	{
		text = numedittext;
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
            if("1".equals(str)){  
            	text.countEditText.setSelection(text.countEditText.length());
            	text.subButton.setEnabled(false);
            }
            // Empty text only disables minus. Plus keeps its previous state, and nothing is
            // rewritten.
            if("".equals(str)||str.length()==0)
            {
            	text.subButton.setEnabled(false);
            }else{
            	text.countEditText.setSelection(text.countEditText.length());
                if(Integer.parseInt(str)==0){
                	text.subButton.setEnabled(false);
                	text.countEditText.setText("1");
                }
                if(Integer.parseInt(str)>1){
                	text.subButton.setEnabled(true);
                }
                if(Integer.parseInt(str)==text.maxNum)//现在最大值
                {
                	text.addButton.setEnabled(false);
                }else if(Integer.parseInt(str)<text.maxNum){
                	text.addButton.setEnabled(true);
                }else if(Integer.parseInt(str)>text.maxNum){
                	text.addButton.setEnabled(false);
                	text.countEditText.setText(String.valueOf(text.maxNum));
                }
            }    
            // Runs for every edit, including empty text, so the cursor ends up after the last
            // digit.
            text.countEditText.setSelection(text.countEditText.length());
    }
}
