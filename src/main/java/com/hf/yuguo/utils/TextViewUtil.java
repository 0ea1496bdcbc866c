/*
 * TextView styling helpers: orange highlighting of up to two substrings, and paint-flag setters
 * for underline, strike-through and anti-aliasing.
 */
package com.hf.yuguo.utils;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtil {
    public static void highlightText(TextView textView,String orignal,String matchText1,String matchText2){

        // Only the first occurrence is coloured, and matchText1 must occur in orignal since -1 is
        // not a valid span start; in "共3件", matching "3" spans 1 to 2.
        int color1 =  orignal.indexOf(matchText1);
        int length1 = color1 + matchText1.length();

        SpannableStringBuilder style= new SpannableStringBuilder(orignal);

        // matchText2 may be null or empty to highlight one substring only.
        if(!"".equals(matchText2)&&matchText2!=null){
            int color2 =  orignal.indexOf(matchText2);
            int length2 = color2 + matchText2.length();
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7019")), color2, length2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7019")), color1,length1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(style);
    }


    public static void setUnderline(TextView tv){
        // setFlags replaces every flag, so this also drops anti-aliasing; only setAntiAlias2 keeps
        // the other flags.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    public static void clearPaintFlags(TextView tv){
        tv.getPaint().setFlags(0);
    }

    public static void setStrikeThroughAntiAlias(TextView tv){
        tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void setStrikeThrough(TextView tv){
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
    }

    public static void setAntiAlias2(TextView tv){
        tv.getPaint().setAntiAlias(true);  //给文字加上抗锯齿
    }
}
