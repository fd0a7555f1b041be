/*
 * Converts between byte arrays and standard Base64 text over the A-Z, a-z, 0-9, '+', '/' alphabet
 * with '=' padding. encode turns each 3 bytes into four 6-bit indexes into ENCODE_TABLE and pads a
 * 1- or 2-byte tail. decode drops space, tab, CR and LF, maps chars back through DECODE_TABLE and
 * rebuilds bytes, allowing padding only in the last quad. Both tables are filled once by the
 * static initializer before any method runs.
 */
package com.cx.discountbuy.payment;

public final class Base64
{

    public Base64()
    {
    }

    // Compacts the array in place, dropping whitespace; returns the new length.
    private static int removeWhitespace(char chars[])
    {
        int count = 0;
        if(chars != null)
        {
            int length = chars.length;
            for(int pos = 0; pos < length; pos++)
            {
                if(!isWhitespace(chars[pos]))
                {
                    // count never passes pos, so only already-read slots are overwritten; chars
                    // past count keep stale values that decode never reads.
                    chars[count] = chars[pos];
                    count++;
                }
            }
        }
        return count;
    }

    private static boolean isWhitespace(char c)
    {
        boolean flag = true;
        if(c != ' ' && c != '\r' && c != '\n')
            flag = c == '\t';
        return flag;
    }

    private static boolean isPadChar(char c)
    {
        return c == PAD_CHAR;
    }

    private static boolean isBase64Char(char c)
    {
        boolean flag;
        // The < 128 test keeps the index inside the 128-entry table; '=' maps to -1, so padding
        // fails here and is tested by isPadChar instead.
        if(c < '\200' && DECODE_TABLE[c] != -1)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public static byte[] decode(String s)
    {
        byte result[] = null;
        if(s == null)
            return result;
        char chars[] = s.toCharArray();
        int length = removeWhitespace(chars);
        // Stripped text must form whole quads, so 3 chars give null; all-whitespace input gives an
        // empty array.
        if(length % 4 != 0)
            return result;
        int quads = length / 4;
        if(quads == 0)
            return new byte[0];
        byte buffer[] = new byte[quads * 3];
        int in = 0;
        int out = 0;
        // Declared outside the loop so that afterwards it holds quads - 1, the count of full quads
        // already in buffer.
        int quad;
        for(quad = 0; quad < quads - 1; quad++)
        {
            char c1 = chars[in];
            char c2 = chars[in + 1];
            char c3 = chars[in + 2];
            char c4 = chars[in + 3];
            if(!isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3) || !isBase64Char(c4))
                return result;
            in += 4;
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];
            // Table values are 0..63, so only the byte cast trims bits. "TWFu" (19, 22, 5, 46)
            // gives 76|1=77, 96|1=97 and (320 cut to 64)|46=110, the bytes of "Man".
            buffer[out++] = (byte)(b1 << 2 | b2 >> 4);
            buffer[out++] = (byte)((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
            buffer[out++] = (byte)(b3 << 6 | b4);
        }
        // Last quad may carry padding.
        char c1 = chars[in];
        if(!isBase64Char(c1))
            return result;
        char c2 = chars[in + 1];
        if(!isBase64Char(c2))
            return result;
        byte b1 = DECODE_TABLE[c1];
        byte b2 = DECODE_TABLE[c2];
        char c3 = chars[in + 2];
        char c4 = chars[in + 3];
        if(isBase64Char(c3) && isBase64Char(c4))
        {
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];
            buffer[out++] = (byte)(b1 << 2 | b2 >> 4);
            buffer[out++] = (byte)((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
            buffer[out] = (byte)(b3 << 6 | b4);
            return buffer;
        }
        if(isPadChar(c3) && isPadChar(c4))
        {
            // Two pads leave 8 real bits, so the unused low 4 bits of the second char must be
            // zero; "TQ==" (19, 16) yields 77. out equals quad * 3 here.
            if((b2 & 0xf) == 0)
            {
                result = new byte[quad * 3 + 1];
                System.arraycopy(buffer, 0, result, 0, quad * 3);
                result[out] = (byte)(b1 << 2 | b2 >> 4);
            }
            return result;
        }
        if(!isPadChar(c3) && isPadChar(c4))
        {
            byte b3 = DECODE_TABLE[c3];
            // One pad leaves 16 real bits, so the low 2 bits of the third char must be zero;
            // "TWE=" yields 77 and 97.
            if((b3 & 3) == 0)
            {
                result = new byte[quad * 3 + 2];
                System.arraycopy(buffer, 0, result, 0, quad * 3);
                result[out] = (byte)(b1 << 2 | b2 >> 4);
                result[out + 1] = (byte)((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
                return result;
            }
        }
        // Other mixes of the last two chars, or nonzero unused bits, end here with null.
        return result;
    }

    public static String encode(byte data[])
    {
        if(data == null)
            return null;
        // Each 24 bits become 4 chars and remainder is 0, 8 or 16: 5 bytes give groups = 1,
        // remainder = 16 and 8 chars.
        int bits = data.length * 8;
        if(bits == 0)
            return "";
        int remainder = bits % 24;
        int groups = bits / 24;
        char chars[] = new char[(remainder != 0 ? groups + 1 : groups) * 4];
        int in = 0;
        int out = 0;
        for(int group = 0; group < groups; group++)
        {
            byte first = data[in];
            byte second = data[in + 1];
            byte third = data[in + 2];
            in += 3;
            byte secondLow = (byte)(second & 0xf);
            byte firstLow = (byte)(first & 3);
            // Shifts of negative bytes have their sign-extension bits cleared.
            byte firstHigh = (first & 0x80) == 0 ? (byte)(first >> 2) : (byte)(first >> 2 ^ 0xc0);
            // For second = (byte)0xF0, second >> 4 is -1, and -1 ^ 0xf0 cast to byte is 15,
            // matching the unsigned shift.
            byte secondHigh = (second & 0x80) == 0 ? (byte)(second >> 4) : (byte)(second >> 4 ^ 0xf0);
            byte thirdHigh = (third & 0x80) == 0 ? (byte)(third >> 6) : (byte)(third >> 6 ^ 0xfc);
            chars[out++] = ENCODE_TABLE[firstHigh];
            // << binds tighter than |, so each index joins one byte's high bits with the previous
            // byte's low bits, staying within 0..63; "Man" gives 19, 22, 5, 46, i.e. "TWFu".
            chars[out++] = ENCODE_TABLE[secondHigh | firstLow << 4];
            chars[out++] = ENCODE_TABLE[thirdHigh | secondLow << 2];
            chars[out++] = ENCODE_TABLE[third & 0x3f];
        }
        // One trailing byte fills two chars, its last 2 bits shifted up with zeros, then two pads:
        // "M" becomes "TQ==".
        if(remainder == 8)
        {
            byte first = data[in];
            byte firstLow = (byte)(first & 3);
            byte firstHigh = (first & 0x80) == 0 ? (byte)(first >> 2) : (byte)(first >> 2 ^ 0xc0);
            chars[out++] = ENCODE_TABLE[firstHigh];
            chars[out++] = ENCODE_TABLE[firstLow << 4];
            chars[out++] = PAD_CHAR;
            chars[out] = PAD_CHAR;
        } else
        if(remainder == 16)
        {
            // Two trailing bytes fill three chars and one pad: "Ma" becomes "TWE=".
            byte first = data[in];
            byte second = data[in + 1];
            byte secondLow = (byte)(second & 0xf);
            byte firstLow = (byte)(first & 3);
            byte firstHigh = (first & 0x80) == 0 ? (byte)(first >> 2) : (byte)(first >> 2 ^ 0xc0);
            byte secondHigh = (second & 0x80) == 0 ? (byte)(second >> 4) : (byte)(second >> 4 ^ 0xf0);
            chars[out++] = ENCODE_TABLE[firstHigh];
            chars[out++] = ENCODE_TABLE[secondHigh | firstLow << 4];
            chars[out++] = ENCODE_TABLE[secondLow << 2];
            chars[out] = PAD_CHAR;
        }
        return new String(chars);
    }

    private static char ENCODE_TABLE[];
    private static char PAD_CHAR = 61;
    private static byte DECODE_TABLE[];

    /**
     * Runs once at class load: every DECODE_TABLE slot starts at -1 (not in the alphabet), then
     * 'A'-'Z', 'a'-'z', '0'-'9', '+' and '/' map to 0-25, 26-51, 52-61, 62 and 63; ENCODE_TABLE
     * holds the inverse.
     */
    static 
    {
        DECODE_TABLE = new byte[128];
        ENCODE_TABLE = new char[64];
        for(int i = 0; i < 128; i++)
            DECODE_TABLE[i] = -1;

        for(int k = 90; k >= 65; k--)
            DECODE_TABLE[k] = (byte)(k - 65);

        for(int l = 122; l >= 97; l--)
            DECODE_TABLE[l] = (byte)((l - 97) + 26);

        for(int d = 57; d >= 48; d--)
            DECODE_TABLE[d] = (byte)((d - 48) + 52);

        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;
        for(int j = 0; j <= 25; j++)
            ENCODE_TABLE[j] = (char)(j + 65);

        for(int lower = 26; lower <= 51; lower++)
            ENCODE_TABLE[lower] = (char)((lower - 26) + 97);

        for(int digit = 52; digit <= 61; digit++)
            ENCODE_TABLE[digit] = (char)((digit - 52) + 48);

        ENCODE_TABLE[62] = 43;
        ENCODE_TABLE[63] = 47;
    }
}
