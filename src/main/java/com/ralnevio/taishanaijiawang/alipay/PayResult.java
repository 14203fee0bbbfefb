/*
 * Parses the raw Alipay result string into resultStatus, memo and result. A field stays null when
 * its part is absent, and all three stay null for empty input.
 */
package com.ralnevio.taishanaijiawang.alipay;

import android.text.TextUtils;

/**
 * 支付宝返回结果解析：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Splitting on "};" removes the closing brace from every part but the last. For example,
        // "resultStatus={9000};memo={};result={ok}" yields "resultStatus={9000", "memo={" and
        // "result={ok}".
        String[] resultParams = rawResult.split("\\};");
        for (String resultParam : resultParams) {
            // Matching on the prefix with "={" keeps "resultStatus={" from being taken for
            // "result={".
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo={")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    @Override
    public String toString() {
        // Rebuilds the same key={value} format; a field that was never found prints as null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Only the last part still ends with "}", so only it is shortened. The prefix length skips
        // key plus "={"; for example, "memo={" leaves an empty memo.
        int end = content.endsWith("}") ? content.length() - 1 : content.length();
        return content.substring(prefix.length(), end);
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }
}
