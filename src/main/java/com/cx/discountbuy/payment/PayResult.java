/*
 * Parses a payment result string such as resultStatus={9000};memo={};result={...}. It splits the
 * string on semicolons and keeps the braced value of each of the three known keys. Parts it does
 * not recognise are ignored. A null or empty input leaves all three fields null.
 */
package com.cx.discountbuy.payment;

import android.text.TextUtils;

/**
 * 解析支付宝返回的结果串：resultStatus={...};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			// resultStatus must be tested before result, because "resultStatus" also starts with
			// "result" and would otherwise be stored in the result field.
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = getValue(resultParam, "result");
			} else if (resultParam.startsWith("memo")) {
				memo = getValue(resultParam, "memo");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Takes the text after "key={" up to the last closing brace, so "memo={ok}" gives "ok",
		// and braces inside the value are kept.
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
