/*
 * An input filter that limits text by display width, counting each full-width character as two and
 * each other character as one. filter measures the existing text, the replaced selection and the
 * incoming text with getDisplayLength. It rejects input when no room is left and trims input that
 * does not fit. It calls the onFullListener, if one is set, whenever it rejects or trims.
 */
package com.ralnevio.taishanaijiawang.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 判断输入框输入字符串的长度  具体思路与LengthFilter一致
 * <p/>
 * 这里加了个接口 是因为要实现到达输入的最大长度进行提示
 */
public class SizeLengthFilter extends InputFilter.LengthFilter
{
    private int maxLength;
    private onFullListener fullListener;

    public SizeLengthFilter(int max)
    {
        super(max);
        maxLength = max;
    }

    /**
     * 判断字符是否为双字节
     */
    public static boolean isFullWidth(char cha)
    {
        // Characters below 0x20 or above 0x7f count as wide, except those from 0xff61 to 0xff9f;
        // 'a' counts once and a CJK ideograph twice.
        return (cha < 0x20 || cha > 0x7f) && (cha < 0xff61 || cha > 0xff9f);
    }

    /**
     * 判断字符串是否为空
     * @return  true:是  false:否
     */
    public static boolean isEmpty(String input)
    {
        if (null == input || "".equals(input))
            return true;
        return false;
    }

    /**
     * 计算字符串长度  汉字以两字符算 英文以一个计算
     */
    public static int getDisplayLength(String input)
    {
        int displayLength = 0;
        if (!isEmpty(input))
        {
            // Starts at the character count and adds one per wide character; two ASCII letters and
            // one CJK character give 3 + 1 = 4.
            displayLength = input.length();
            for (int i = 0; i < input.length(); i++)
            {
                if (isFullWidth(input.charAt(i)))
                    displayLength++;
            }
        }

        return displayLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // 返回 null 则说明输入全部被接受
        // 返回 ""  则说明输入全部不被接受
        // 返回部分字符，则不被接受的字符会被删除，其余保留

        final int selectedLength = getDisplayLength(dest.subSequence(dstart, dend).toString());
        final int origLength = getDisplayLength(dest.toString());
        final int incomingLength = getDisplayLength(source.subSequence(start, end).toString());

        // Room left once the replaced selection is removed; max 10, existing 8 and selection 2
        // give 10 - (8 - 2) = 4.
        final int incomingAfterSplit = maxLength - (origLength - selectedLength);

        if (incomingAfterSplit <= 0)
        {
            // 除去选中部分后的原有文本已达到最大长度时，返回空
            if (fullListener != null)
                fullListener.onFull();

            return "";
        }

        if (incomingAfterSplit < incomingLength)
        {

            // 当输入源的长度大于剩下的长度时，进行截取
            int len = 0;
            // Adds 2 or 1 per character and stops at the first one that would exceed the room.
            // With room 3 and two CJK characters, the first fits at 2 and the second breaks at 4,
            // so one is kept.
            int i = start;
            for (; i <= end; i++)
            {
                if (isFullWidth(source.charAt(i)))
                    len += 2;
                else
                    len += 1;

                if (len > incomingAfterSplit)
                    break;
            }

            if (fullListener != null)
                fullListener.onFull();

            return source.subSequence(start, i);
        }

        return null;
    }

	/**
	 * 到达最大输入长度的接口
	 */
	public abstract interface onFullListener {
		public abstract void onFull();
	}
}
