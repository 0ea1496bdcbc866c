/*
 * Reads the text of Android text fields as plain strings.
 */
package com.hf.yuguo.utils;

import android.widget.EditText;
import android.widget.TextView;

/**
 * 文本输入框管理类
 *
 */
public class TextFieldUtils {
	/*
	 * 获取文本内容
	 */
	public static String getText(EditText field) {
		// A null field throws NullPointerException here, unlike getTrimmedText.
		return field.getText().toString();
	}

	/**
	 * 获取文本内容
	 * 
	 * @param field
	 * @return
	 */
	public static String getText(TextView field) {
		return field.getText().toString();
	}

	/**
	 * 获取输入框里面的字符串，并去除前后的空格
	 * 
	 * @param field
	 * @return
	 */
	public static String getTrimmedText(EditText field) {
		// Returns "" for a null field, null text or whitespace-only text, and otherwise the
		// trimmed text, so "  ab " gives "ab".
		return (field != null)
				&& (field.getText() != null)
				&& !field.getText().toString().trim().equals("") ? field
				.getText().toString().trim() : "";
	}

}
