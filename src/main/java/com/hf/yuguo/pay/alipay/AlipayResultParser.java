package com.hf.yuguo.pay.alipay;

/**
 * Reads the status out of the payment result text, which has the form
 * resultStatus={9000};memo={...};result={...}.
 */
public class AlipayResultParser {
    private final String rawResult;
    private String resultStatus;

    public AlipayResultParser(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={")) {
                resultStatus = part.substring("resultStatus={".length(), part.lastIndexOf("}"));
            }
        }
    }

    /** "9000" paid, "8000" being confirmed, anything else not paid. */
    public String getResultStatus() {
        return resultStatus;
    }
}
