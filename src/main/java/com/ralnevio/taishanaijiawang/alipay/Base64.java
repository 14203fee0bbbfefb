/*
 * Implements Base64 with '+' and '/' as the last two symbols and '=' padding; SignUtils uses it to
 * read the key and to encode the signature. The static block fills both tables once: ENCODE_TABLE
 * maps a 6-bit index to its character, and DECODE_TABLE maps an ASCII character to its index or
 * -1. encode handles whole 3-byte groups first, then a 1- or 2-byte tail with padding. decode
 * compacts whitespace out in place, requires a multiple of four characters, and decodes all
 * quartets but the last. The last quartet's padding form decides the output length. Any invalid
 * input makes decode return null.
 */
package com.ralnevio.taishanaijiawang.alipay;

public final class Base64 {
    /**
     * 128 entries cover ASCII only, which is why isBase64Char checks the character is below 128
     * before indexing.
     */
    static private byte[] DECODE_TABLE = new byte[128];
    static private char[] ENCODE_TABLE = new char[64];
    static private char PADDING = '=';

    static {
        int i;
        int j;
        // -1 marks every character that is not in the alphabet.
        for (i = 0; i < 128; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }

        // 字符'A'到'Z'的ASCII代码是65到90，正好对应Base64字符索引0到25
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        // 字符'a'到'z'的ASCII代码是97到122，正好对应Base64字符索引26到51
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        // 字符'0'到'9'的ASCII代码是48到57，正好对应Base64字符索引52到61
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        // 字符'+'的ASCII代码是43，对应Base64字符索引62
        DECODE_TABLE['+'] = 62;
        // 字符'/'的ASCII代码是47，对应Base64字符索引63
        DECODE_TABLE['/'] = 63;

        for (i = 0; i <= 25; i++){
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (i = 26, j = 0; i <= 51; i++, j++){
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (i = 52, j = 0; i <= 61; i++, j++){
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Only these four characters are stripped. Any other non-alphabet character makes decode
     * return null.
     */
    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * Base64解码时去除传入数据中的空白符
     * 
     * @param data Base64编码数据
     * @return 去除空白符后的有效长度
     */
    private static int removeWhitespace(char[] data) {
        // Writes the kept characters over the front of the same array, so entries past the
        // returned length are stale and must be ignored. A null array counts as length 0.
        int newSize = 0;
        if (data != null) {
            for (char ch : data) {
                if (!isWhitespace(ch)) {
                    data[newSize++] = ch;
                }
            }
        }
        return newSize;
    }
    
    /**
     * 判断字符是否可编译，即是否可用于Base64编码
     * 
     * @param octect 待测试字符
     * @return true - 可编译   false - 不可编译
     */
    private static boolean isBase64Char(char octect){
        return (octect < 128 && DECODE_TABLE[octect] != -1);
    }
    
    /**
     * Base64编译实现
     * 
     * @param data 待编译数据
     * @return 若data为null则返回null，否则返回对data进行Base64编码后的数据
     */
    public static String encode(byte[] data) {
        if (data == null){
            return null;
        }

        // numBytes is the count of leftover bits: 0, 8 or 16. For example, 5 bytes give 40 bits,
        // one full group and 16 leftover bits, so 8 characters ending in one '='.
        int numBits = data.length * 8;
        int numFullGroups = numBits / 24;
        int numBytes = numBits % 24;
        char[] encoded = new char[(numBytes != 0) ? 4 * (numFullGroups + 1) : 4 * numFullGroups];

        int offset = 0;
        byte bd1;
        byte bd2;
        byte bd3;

        int encIndx = 0;
        for (int i = 0; i < numFullGroups; i++) {
            // bd1 keeps the low 2 bits of the first byte, bd2temp the low 4 bits of the second,
            // and bd3 the whole third byte. These become the high parts of the second, third and
            // fourth output characters.
            bd1 = (byte) (data[offset++] & 3);
            byte bd2temp = (byte) (data[offset++] & 0xf);
            bd3 = (byte) (data[offset++] & 0xff);

            // Java bytes are signed and >> copies the sign bit, so for a byte with its top bit set
            // the XOR clears the copied bits. For example, 0xFF >> 2 is still -1, and ^ 0xC0 then
            // leaves 0x3F, which is index 63.
            byte val1 = ((data[offset - 3] & 0x80) == 0) ? (byte) ((data[offset - 3]) >> 2) : (byte) (
                    (data[offset - 3]) >> 2 ^ 0xc0);
            byte val2 = ((data[offset - 2] & 0x80) == 0) ? (byte) ((data[offset - 2]) >> 4) : (byte) (
                    (data[offset - 2]) >> 4 ^ 0xf0);
            byte val3 = ((data[offset - 1] & 0x80) == 0) ? (byte) ((data[offset - 1]) >> 6) : (byte) (
                    (data[offset - 1]) >> 6 ^ 0xfc);
            byte val4 = bd3;
            encoded[encIndx++] = ENCODE_TABLE[val1];
            // The first byte's low 2 bits, shifted up, are joined with the second byte's top 4
            // bits to form index 0 to 63.
            encoded[encIndx++] = ENCODE_TABLE[val2 | (bd1 << 4)];
            encoded[encIndx++] = ENCODE_TABLE[val3 | (bd2temp << 2)];
            encoded[encIndx++] = ENCODE_TABLE[val4 & 0x3f];
        }

        // One leftover byte yields two characters and then "==".
        if (numBytes == 8) {
            bd1 = (byte) (data[offset] & 3);
            byte val1 = ((data[offset] & 0x80) == 0) ? (byte) (data[offset] >> 2) : (byte) ((data[offset] >> 2) ^ 0xc0);
            encoded[encIndx++] = ENCODE_TABLE[val1];
            encoded[encIndx++] = ENCODE_TABLE[bd1 << 4];
            encoded[encIndx++] = PADDING;
            encoded[encIndx++] = PADDING;
        } else if (numBytes == 16) {
            bd2 = (byte) (data[offset + 1] & 0xf);
            bd1 = (byte) (data[offset] & 3);

            byte val1 = ((data[offset] & 0x80) == 0) ? (byte) (data[offset] >> 2) : (byte) ((data[offset] >> 2) ^ 0xc0);
            byte val2 = ((data[offset + 1] & 0x80) == 0) ? (byte) (data[offset + 1] >> 4) : (byte) ((data[offset + 1] >> 4) ^ 0xf0);
            encoded[encIndx++] = ENCODE_TABLE[val1];
            encoded[encIndx++] = ENCODE_TABLE[val2 | (bd1 << 4)];
            encoded[encIndx++] = ENCODE_TABLE[bd2 << 2];
            encoded[encIndx++] = PADDING;
        }

        return new String(encoded);
    }
    
    /**
     * 
     * Base64解码实现
     * 
     * @param data Base64编码字符串
     * 
     * @return 若data为null或不是合法的Base64数据则返回null，否则返回对data进行Base64解码后的数据
     */
    public static byte[] decode(String data) {
        if (data == null){
            return null;
        }

        char[] base64Data = data.toCharArray();
        // 去除输入数据的空白符，得到可用于解码的base64Data字符数组的实际长度
        int len = removeWhitespace(base64Data);
        
        // 长度不为4的倍数，说明编码数据非法
        if (len % 4 != 0) {
            return null;
        }
        
        // 计算分组的组数
        int numberQuadruple = len / 4;
        
        // Empty or whitespace-only input decodes to an empty array, not null.
        if (numberQuadruple == 0){
            return new byte[0];
        }

        // Sized for full quartets. A padded last quartet makes a shorter copy below.
        byte[] decodedData = new byte[3 * numberQuadruple];
        byte b1;
        byte b2;
        byte b3;
        byte d1;
        byte d2;
        byte d3;
        byte d4;

        // 记录解码之前的输入数据的下标
        int encodedIndex = 0;
        // 记录解码之后的下标
        int dataIndex = 0;
        char currentEncodedChar;

        // 对除最后一组外的其它组进行解码
        for (int i = 0; i < numberQuadruple - 1; i++) {
            // 判断base64Data中每组数据（4个字符）是否为可编译字符
            
            if (!isBase64Char(currentEncodedChar = base64Data[encodedIndex++])
                    || !isBase64Char(currentEncodedChar = base64Data[encodedIndex++])
                    || !isBase64Char(currentEncodedChar = base64Data[encodedIndex++])
                    || !isBase64Char(currentEncodedChar = base64Data[encodedIndex++])) {
                // A non-alphabet character anywhere in a non-final quartet, '=' included, rejects
                // the whole input.
                return null;
            }

            d1 = DECODE_TABLE[base64Data[encodedIndex - 4]];
            d2 = DECODE_TABLE[base64Data[encodedIndex - 3]];
            d3 = DECODE_TABLE[base64Data[encodedIndex - 2]];
            d4 = DECODE_TABLE[base64Data[encodedIndex - 1]];
            
            // The d values are always 0 to 63 here, so the shifts never meet a sign bit. Four
            // 6-bit values repack into three bytes of 8, 8 and 8 bits.
            b1 = (byte) (d1 << 2 | d2 >> 4);
            b2 = (byte) ((d2 & 0xf) << 4 | (d3 >> 2 & 0xf));
            b3 = (byte) (d3 << 6 | d4);
            
            decodedData[dataIndex++] = b1;
            decodedData[dataIndex++] = b2;
            decodedData[dataIndex++] = b3;
        }

        // 对最后一组进行解码
        // 判断最后一组的前两个字符是否为可编译字符
        if (!isBase64Char(currentEncodedChar = base64Data[encodedIndex++])
                || !isBase64Char(currentEncodedChar = base64Data[encodedIndex++])) {
            return null;
        }

        // The first two characters of the last quartet must be real symbols. The third and fourth
        // decide which padding case applies.
        d1 = DECODE_TABLE[base64Data[encodedIndex - 2]];
        d2 = DECODE_TABLE[base64Data[encodedIndex - 1]];
        char thirdChar = base64Data[encodedIndex++];
        char fourthChar = base64Data[encodedIndex++];
        
        // No padding, so the last quartet gives a full three bytes and the preallocated array is
        // returned as is.
        if (isBase64Char(thirdChar) && isBase64Char(fourthChar)) {
            d3 = DECODE_TABLE[base64Data[encodedIndex - 2]];
            d4 = DECODE_TABLE[base64Data[encodedIndex - 1]];
            
            b1 = (byte) (d1 << 2 | d2 >> 4);
            b2 = (byte) ((d2 & 0xf) << 4 | (d3 >> 2 & 0xf));
            b3 = (byte) (d3 << 6 | d4);

            decodedData[dataIndex++] = b1;
            decodedData[dataIndex++] = b2;
            decodedData[dataIndex] = b3;
            return decodedData;

        } else if (isPadding(thirdChar) && isPadding(fourthChar)) {
            // 最后一组数据的后两个字符为等号
            if ((d2 & 0xf) == 0) {
                // "==" carries one byte, and the low 4 bits of the second character must be zero,
                // or the input falls through to null. For example, "QQ==" gives d1 = d2 = 16, and
                // 16<<2 | 16>>4 = 65.
                byte[] tmp = new byte[dataIndex + 1];
                System.arraycopy(decodedData, 0, tmp, 0, dataIndex);
                tmp[dataIndex] = (byte) (d1 << 2 | d2 >> 4);
                return tmp;
            }
        } else if (!isPadding(thirdChar) && isPadding(fourthChar)){
            // 最后一组数据只有最后一个字符为等号
            d3 = DECODE_TABLE[base64Data[encodedIndex - 2]];
            
            // A single "=" carries two bytes, and the low 2 bits of the third character must be
            // zero.
            if ((d3 & 3) == 0) {
                byte[] tmp = new byte[dataIndex + 2];
                System.arraycopy(decodedData, 0, tmp, 0, dataIndex);
                tmp[dataIndex++] = (byte) (d1 << 2 | d2 >> 4);
                tmp[dataIndex] = (byte) ((d2 & 0xf) << 4 | (d3 >> 2 & 0xf));
                return tmp;
            }
        }

        // Other shapes, such as "=X", or padding with nonzero leftover bits, are rejected.
        return null;
    }

    /**
     * 判断字符是否为等号
     * 
     * @param octect 待测试字符
     * @return true - 是等号   false - 不是等号
     */
    private static boolean isPadding(char octect){
        return octect == PADDING;
    }
}
