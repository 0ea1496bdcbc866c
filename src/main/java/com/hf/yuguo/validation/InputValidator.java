/*
 * Validates a single form string against length limits, character patterns, account and phone
 * formats, password confirmation and a keyword blacklist. Each check returns normally on success
 * and throws InvalidParameterException on failure. The message comes either from string resources
 * through the stored context or from an inline literal. Patterns are applied with String.matches,
 * which requires the whole string to match, so the leading anchors add nothing.
 */
package com.hf.yuguo.validation;

import android.content.Context;

import com.hf.yuguo.R;

import java.security.InvalidParameterException;
import java.util.Locale;

public class InputValidator {

	/**
	 * Matches one or more characters from U+4E00–U+9FA5 or word characters (letters, digits,
	 * underscore); an empty string fails.
	 */
	private String nicknamePattern = "^[\u4E00-\u9FA5\\w]+";

	/**
	 * Matches zero or more non-whitespace characters, so an empty string passes.
	 */
	private String noWhitespacePattern = "^\\S*$";

	/**
	 * Allows percent, dot, the same ideograph range, ASCII letters, digits and underscore; the
	 * star lets an empty string pass.
	 */
	private String allowedCharsPattern = "[%.\u4E00-\u9FA5a-zA-Z0-9_]*";

	private String asciiWordPattern = "^[a-zA-Z0-9_]+";
	
	private Context context;

	public InputValidator(Context context) {
		this.context = context;
	}

	/**
	 * @Title: checkLength
	 * @Description: 长度校验
	 */
	public void checkLength(int minLength, int maxLength, String fieldName)
			throws InvalidParameterException {

		boolean isRight = true;

		// Bad bounds throw the same message as bad input, and a null value counts as out of range.
		// With bounds 6 and 20, "abc" passes this test and then fails below, since its length of 3
		// is under 6.
		if (minLength < 0 || maxLength <= 0 || maxLength < minLength) {
			throw new InvalidParameterException(context.getString(R.string.error_input_length));

		}
		if (fieldName == null) {
			isRight = false;

		} else {
			if (fieldName.length() < minLength || fieldName.length() > maxLength) {
				isRight = false;
			}
		}

		if (!isRight) {
			throw new InvalidParameterException(context.getString(R.string.error_input_length));
		}
	}

	/**
	 * @Title: checkUsernameLength
	 * @Description: 昵称校验
	 */
	public void checkUsernameLength(int minUserNameLength, int maxUserNameLength,
			String fieldName) throws InvalidParameterException {

		boolean isRight = true;

		// Follows the same steps as checkLength, but both messages are inline literals.
		if (minUserNameLength < 0 || maxUserNameLength <= 0
				|| maxUserNameLength < minUserNameLength) {
			throw new InvalidParameterException("用户名长度为1-16位字符");

		}

		if (fieldName == null) {
			isRight = false;

		} else {
			if (fieldName.length() < minUserNameLength
					|| fieldName.length() > maxUserNameLength) {
				isRight = false;
			}
		}

		if (!isRight) {
			throw new InvalidParameterException("用户名长度为1-16位字符");
		}
	}

	/**
	 * @Title: checkPasswordLength
	 * @Description: 密码校验
	 */
	public void checkPasswordLength(int minPassWordLength, int maxPassWordLength,
			String fieldName) throws InvalidParameterException {

		boolean isRight = true;

		if (minPassWordLength < 0 || maxPassWordLength <= 0
				|| maxPassWordLength < minPassWordLength) {
			throw new InvalidParameterException("密码为6-20位字符");

		}
		if (fieldName == null) {
			isRight = false;
		} else {
			if (fieldName.length() < minPassWordLength
					|| fieldName.length() > maxPassWordLength) {
				isRight = false;
			}
		}

		if (!isRight) {
			throw new InvalidParameterException("密码长度为6-20位字符");
		}
	}

	/**
	 * @Title: checkChineseOrWord
	 * @Description: 汉字或字母||数字校验
	 */
	public void checkChineseOrWord(String fieldName)
			throws InvalidParameterException {

		if (!fieldName.matches(nicknamePattern)) {
			throw new InvalidParameterException(context.getString(R.string.error_illegal_char));
		}
	}

	/**
	 * @Title: checkAllowedChars
	 * @Description: 特殊不符字符校验
	 */
	public void checkAllowedChars(String fieldName)
			throws InvalidParameterException {

		if (fieldName == null || !fieldName.matches(allowedCharsPattern)) {
			throw new InvalidParameterException(context.getString(R.string.error_illegal_char));
		}
	}

	/**
	 * @Title: checkNoWhitespace
	 * @Description: 无空格校验
	 */
	public void checkNoWhitespace(String fieldName)
			throws InvalidParameterException {

		if (fieldName == null || !fieldName.matches(noWhitespacePattern)) {
			throw new InvalidParameterException(context.getString(R.string.error_blank_input));
		}
	}

	/**
	 * @Title: checkConfirmPassword
	 * @Description: 两次密码校验
	 */
	public void checkConfirmPassword(String newpass2, String newpass)
			throws InvalidParameterException {

		// Nulls are rejected before equals(), so a missing argument is never dereferenced; the
		// comparison is exact and case-sensitive.
		if (newpass2 == null || newpass == null) {
			throw new InvalidParameterException("确认密码不能为空!");
		}

		if (!newpass2.equals(newpass)) {
			throw new InvalidParameterException("两次密码输入不一致!");
		}
	}

	/**
	 * @Title: checkAsciiWord
	 * @Description: 校验是否纯英文字母和数字
	 */
	public void checkAsciiWord(String fieldName)
			throws InvalidParameterException {

		// A null value and a pattern mismatch give different messages; an empty string fails the
		// pattern, which needs at least one character.
		if (fieldName == null) {
			throw new InvalidParameterException(context.getString(R.string.error_blank_input));
		}

		if (!fieldName.matches(asciiWordPattern)) {
			throw new InvalidParameterException(context.getString(R.string.error_input_include_chinese));
		}
	}

	/**
	 * @Title: checkAccount
	 * @Description: 账号校验
	 */
	public void checkAccount(String fieldName) throws InvalidParameterException {

		if (fieldName == null) {
			throw new InvalidParameterException("输入为空");
		}

		if (fieldName.matches("^(0|86|17951)?(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[0-9])[0-9]{8}$")
				|| fieldName.matches("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
			return;
		}

		throw new InvalidParameterException("请输入正确的账户");
	}

	/**
	 * @Title: checkMobile
	 * @Description: 手机号码校验
	 */
	public void checkMobile(String fieldName) throws InvalidParameterException {

		if (fieldName == null) {
			throw new InvalidParameterException(context.getString(R.string.error_blank_input));
		}

		// Requires exactly eleven digits, with 1 first and 3, 4, 5, 7 or 8 second: 13800000000
		// passes and 12800000000 fails.
		if (fieldName.matches("[1][34578]\\d{9}")) {
			return;
		}

		throw new InvalidParameterException("请输入正确11位的手机号");
	}

	/**
	 * 防sql注入校验
	 */
	public void checkSqlInjection(String fieldName)
			throws InvalidParameterException {
		if (fieldName == null) {
			throw new InvalidParameterException(context.getString(R.string.error_blank_input));

		}

		// Lower-casing with a fixed locale makes the match case-insensitive and independent of the
		// device language, so SELECT and Select both hit select.
		String name = fieldName.toLowerCase(Locale.ENGLISH);
		String sql = "use<>create<>show<>desc<>alter<>drop<>'<>and<>exec<>insert<>select<>delete<>update<>count<>*<>%<>chr<>mid<>master<>truncate<>char<>declare<>;<>or<>+<>,";
		// Splitting on <> yields the blocked tokens, which include punctuation such as ', *, %, ;,
		// + and the comma.
		String sqlStr[] = sql.split("<>");
		for (int i = 0; i < sqlStr.length; i++) {
			// Matching is by substring, so any value that contains a token fails: "forum" contains
			// "or" and throws.
			if (name.indexOf(sqlStr[i]) >= 0) {
				throw new InvalidParameterException(context.getString(R.string.error_illegal_input));
			}
		}

	}

}
