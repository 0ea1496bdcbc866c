/*
 * Robolectric tests of InputValidator, whose check methods return normally on valid input and
 * throw InvalidParameterException with a message on invalid input. refusal() runs one check and
 * returns that message, failing the test if the check throws nothing, so each assertion pins both
 * the refusal and its exact text. The tests cover mobile numbers, accounts, length limits,
 * character rules, password confirmation and SQL keywords.
 */
package com.hf.yuguo.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import java.security.InvalidParameterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

	private final InputValidator validator = new InputValidator(RuntimeEnvironment.getApplication());

	private static String refusal(Runnable check) {
		try {
			check.run();
		} catch (InvalidParameterException e) {
			return e.getMessage();
		}
		fail("accepted");
		// fail throws an AssertionError, so this return is never reached; Java still requires a
		// return on this path.
		return null;
	}

	@Test
	public void mobileNeedsElevenDigitsWithAKnownPrefix() {
		validator.checkMobile("13912345678");
		assertEquals("请输入正确11位的手机号", refusal(() -> validator.checkMobile("12912345678")));
		assertEquals("请输入正确11位的手机号", refusal(() -> validator.checkMobile("8613912345678")));
		assertEquals("输入不能为空或含空格", refusal(() -> validator.checkMobile(null)));
	}

	@Test
	public void accountTakesAPrefixedMobileOrAnAddress() {
		validator.checkAccount("8613912345678");
		validator.checkAccount("a_b@mail.example.com");
		assertEquals("请输入正确的账户", refusal(() -> validator.checkAccount("a@b")));
	}

	@Test
	public void lengthChecksKeepTheirBoundsAndMessages() {
		validator.checkPasswordLength(6, 20, "123456");
		assertEquals("密码长度为6-20位字符", refusal(() -> validator.checkPasswordLength(6, 20, "12345")));
		// With the bounds reversed (min 6, max 3), a 6-character password gets a different message
		// from the one for a 5-character password.
		assertEquals("密码为6-20位字符", refusal(() -> validator.checkPasswordLength(6, 3, "123456")));
		assertEquals("输入长度不符合要求", refusal(() -> validator.checkLength(1, 16, "")));
	}

	@Test
	public void characterRulesRefuseWithTheAppsMessages() {
		validator.checkChineseOrWord("张三abc_1");
		assertEquals("输入含有非法字符", refusal(() -> validator.checkChineseOrWord("a b")));
		assertEquals("只能输入字母、数字和下划线", refusal(() -> validator.checkAsciiWord("张三")));
		assertEquals("输入不能为空或含空格", refusal(() -> validator.checkNoWhitespace("a b")));
		assertEquals("两次密码输入不一致!", refusal(() -> validator.checkConfirmPassword("abc123", "abc124")));
	}

	@Test
	public void sqlKeywordsAnywhereAreRefused() {
		validator.checkSqlInjection("hello");
		// The plain phrase 'a word' gets the same refusal as 'DROP table'.
		assertEquals("输入含有非法内容", refusal(() -> validator.checkSqlInjection("a word")));
		assertEquals("输入含有非法内容", refusal(() -> validator.checkSqlInjection("DROP table")));
	}
}
