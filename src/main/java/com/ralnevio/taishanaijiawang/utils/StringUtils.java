/*
 * Small string helpers: a result-count message with the number coloured red, and a null-or-empty
 * test.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.ralnevio.taishanaijiawang.R;

public class StringUtils {
    public static SpannableStringBuilder highlightNumber(Context context, int number) {
        String str = String.format(context.getResources().getString(R.string.result_count), number);
        // Only the first occurrence of the digits is coloured, so if the template text holds them
        // earlier, that spot is highlighted; EXCLUSIVE_INCLUSIVE lets text inserted at the span's
        // end take the colour.
        int start = str.indexOf(String.valueOf(number));

        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        ForegroundColorSpan span = new ForegroundColorSpan(0xFFFF0000);
        spannable.setSpan(span, start, start + String.valueOf(number).length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannable;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
