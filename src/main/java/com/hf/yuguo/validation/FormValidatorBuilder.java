/*
 * Fluent front end over InputValidator. setup() stores the string under test and creates the
 * validator; each chained call then runs one check on that string and returns the builder. Checks
 * throw InvalidParameterException at once, so a chain stops at the first failing rule, and that
 * rule's message is the one the caller sees.
 */
package com.hf.yuguo.validation;

import android.content.Context;

import java.security.InvalidParameterException;

public class FormValidatorBuilder {

	private Context context;
	private String fieldName;
	private InputValidator validator;

	public FormValidatorBuilder() {

	}

	/**
	 * Must be called first, because every other chained method dereferences the validator created
	 * here; a later setup() also replaces any validator given through setValidator().
	 */
	public FormValidatorBuilder setup(String fieldName, Context context) {

		this.fieldName = fieldName;
		this.context = context;
		validator = new InputValidator(context);
		return this;
	}

	/**
	 * 长度校验
	 */
	public FormValidatorBuilder withLength(int minLength, int maxLength)
			throws InvalidParameterException {
		validator.checkLength(minLength, maxLength, fieldName);
		return this;
	}

	/**
	 * 密码校验
	 */
	public FormValidatorBuilder withPasswordLength(int minPassWordLength,
			int maxPassWordLength) throws InvalidParameterException {
		validator.checkPasswordLength(minPassWordLength, maxPassWordLength,
				fieldName);
		return this;
	}

	/**
	 * 昵称校验
	 */
	public FormValidatorBuilder withUsernameLength(int minUserNameLength,
			int maxUserNameLength) throws InvalidParameterException {
		validator.checkUsernameLength(minUserNameLength, maxUserNameLength,
				fieldName);
		return this;
	}

	/**
	 * 汉字或字母||数字校验
	 */
	public FormValidatorBuilder requireChineseOrWord() {
		validator.checkChineseOrWord(fieldName);
		return this;
	}

	/**
	 * 无空格校验
	 */
	public FormValidatorBuilder requireNoWhitespace() {
		validator.checkNoWhitespace(fieldName);
		return this;
	}

	/**
	 * 防sql注入校验
	 */
	public FormValidatorBuilder rejectSqlKeywords() {
		validator.checkSqlInjection(fieldName);
		return this;
	}

	/**
	 * 特殊不符字符校验
	 */
	public FormValidatorBuilder requireAllowedChars() {
		validator.checkAllowedChars(fieldName);
		return this;
	}

	/**
	 * 全字母数字或下划线校验
	 */
	public FormValidatorBuilder requireAsciiWord() {
		validator.checkAsciiWord(fieldName);
		return this;
	}

	/**
	 * 手机号码校验
	 */
	public FormValidatorBuilder requireMobile() {
		validator.checkMobile(fieldName);
		return this;
	}

	/**
	 * 账号校验
	 */
	public FormValidatorBuilder requireAccount() {
		validator.checkAccount(fieldName);
		return this;
	}

	/**
	 * 两字符比较校验
	 */
	public FormValidatorBuilder requireMatch(String newpass2, String newpass) {
		validator.checkConfirmPassword(newpass2, newpass);
		return this;
	}

	/**
	 * Lets a caller supply its own validator for later checks; call it after setup(), which would
	 * otherwise overwrite it.
	 */
	public void setValidator(InputValidator validator) {
		this.validator = validator;
	}

}
