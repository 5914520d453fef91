/*
 * Turns bytes into Base64-style text using an alphabet whose last two symbols are '-' and '/',
 * with '=' padding and a space after every 15 full groups (60 characters).
 */
package cn.rentafen.kuaixiyiShop.util;

public class Base64Encoder
{
    // you can add almost any other character, except numbers, upper and lower
    // case letters
    private static final char[] alphabet =
        ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789" + "-/")
            .toCharArray();

    public Base64Encoder()
    {
    }

    /**
     * 把输入数据变成bas64格式字符串
     */
    public static String encode(byte[] input)
    {
        int iLen = input.length;
        int n = 0;
        int outLen = iLen * 3 / 2;
        StringBuffer sb = new StringBuffer(outLen);
        // Last index that still starts a full three-byte group. For inputs under three bytes it is
        // negative and the loop is skipped; a null input fails at input.length.
        int x = iLen - 3;
        int end = 0;
        int newLineInterval = 0;
        for (end = 0; end <= x; end += 3)
        {
            // Packs three bytes into 24 bits, masking with 0xff so negative bytes do not
            // sign-extend; each 6-bit slice picks one symbol.
            n = ((input[end] & 0xff) << 16) | ((input[end + 1] & 0xff) << 8)
                | (input[end + 2] & 0xff);
            sb.append(alphabet[(n >> 18) & 0x3f]);
            sb.append(alphabet[(n >> 12) & 0x3f]);
            sb.append(alphabet[(n >> 6) & 0x3f]);
            sb.append(alphabet[n & 0x3f]);

            // Tests the count before incrementing it, so the space follows groups 15, 30 and so
            // on.
            if (newLineInterval++ >= 14)
            {
                newLineInterval = 0;
                sb.append(" ");
            }
        }
        // Two leftover bytes give three symbols and '=', and one leftover byte gives two symbols
        // and '=='. For 4 input bytes the loop stops at end 3, giving 8 characters.
        if (end == iLen - 2)
        {
            n = ((input[end] & 0xff) << 16) | ((input[end + 1] & 0xff) << 8);
            sb.append(alphabet[(n >> 18) & 0x3f]);
            sb.append(alphabet[(n >> 12) & 0x3f]);
            sb.append(alphabet[(n >> 6) & 0x3f]);
            sb.append("=");
        }
        else if (end == iLen - 1)
        {
            n = (input[end] & 0xff) << 16;
            sb.append(alphabet[(n >> 18) & 0x3f]);
            sb.append(alphabet[(n >> 12) & 0x3f]);
            sb.append("==");
        }
        return sb.toString();
    }
}
