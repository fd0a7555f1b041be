/*
 * Converts between byte arrays and hexadecimal text: bytes come out as lower-case digit pairs, and
 * digit pairs in either case are read back into bytes.
 */
package com.cx.discountbuy.util;

public  class StringUtils{
	
    
    private static byte hexCharToByte(char c) {
        String s = "0123456789ABCDEF";
        return (byte) s.indexOf(c);
    }
    
	public static String bytesToHexString(byte[] hash) {
        String result = "";
        if (null == hash || hash.length <= 0) {
            return null;
        }
        for (int i = 0; i < hash.length; ++i) {
            // Masking gives 0 to 255 and single digits are padded with 0, so byte -1 gives ff and
            // byte 10 gives 0a.
            int v = hash[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                result += 0;
            }
            result += hv;
        }
        return result;
    }


    public static byte[] hexStringToBytes(String hexString) {
        if ((hexString == null) || (hexString.equals(""))) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Each byte takes two characters, so an odd last character is ignored: 0aF gives the
        // single byte 0x0A.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
        }
        return d;
    }
    
}
