/*
 * Static string helpers: two hex encoders of a MessageDigest hash, and two pairs of XOR transforms
 * from text to text. Within each pair both methods run the same loop. XOR with fixed values is its
 * own inverse, so running a transform twice gives back the input. The key-based pair converts text
 * to bytes with CHARSET.
 */
package com.hf.yuguo.pay;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class StringCodec {
    private static final String DIGEST_ALGORITHM = "";
    private static final Charset CHARSET = Charset.forName("");
    private static byte[] KEY_BYTES = "".getBytes(CHARSET);
    public static final String hashToHex(String str)
    {
    	char [] hexDigits = {};
    	String s =null;
		try {
			// getBytes with no argument uses the platform default charset.
			byte[] str1 = str.getBytes();
			MessageDigest md = MessageDigest.getInstance("");
			md.update(str1);
			byte[] strTemp = md.digest();
			int j = strTemp.length;
			char[] buf = new char[j * 2];
			int k = 0;
			// Each digest byte yields two characters, high nibble first, so buf is twice the
			// digest length; e.g. byte 0xAB, stored as -85, widens to 0xFFFFFFAB, and >>> 4 then &
			// 0xF gives index 10, while & 0xF alone gives 11.
			for (int i = 0; i < j; i++) {
			byte byte0 = strTemp[i];
			buf[(k++)] = hexDigits[(byte0 >>> 4 & 0xF)];
			buf[(k++)] = hexDigits[(byte0 & 0xF)];
			}
			s=new String(buf);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return s;
    }
    
    public static String digestToHexString(String str) {  
    	MessageDigest digest = null;
    	
        try {    
        	digest = MessageDigest.getInstance("");
        } catch (Exception e) {    
            System.out.println(e.toString());    
            e.printStackTrace();    
            return "";    
        }    

        // Each char is narrowed to its low 8 bits, so 'A' (65) stays 65, but U+0141 (321) also
        // becomes 65.
        byte[] byteArray = new byte[str.toCharArray().length];
        for (int i = 0; i < byteArray.length; i++) {  
        	byteArray[i] = (byte) str.toCharArray()[i];
        }
        byte[] digestBytes = digest.digest(byteArray);   
        StringBuffer hexValue = new StringBuffer();    
        for (int i = 0; i < digestBytes.length; i++)
        {    
            // Masking with 0xff maps the signed byte to 0 to 255, e.g. -1 becomes 255, written as
            // ff.
            int val = ((int) digestBytes[i]) & 0xff;    
            // toHexString gives a single digit for values below 16, e.g. 10 gives a, which is why
            // this case is handled apart.
            if (val < 16) {    
            hexValue.append("");    
            }    
            hexValue.append(Integer.toHexString(val));    
        }    
        return hexValue.toString();

    }
    
    
	public static String xorChars(String text) {
		char [] ch_array = text.toCharArray();
		for (int i = 0; i < ch_array.length; ++i) {
			ch_array[i] = (char) (ch_array[i] ^ (int)116);
		}
		return new String(ch_array);
	}
	/**
	 * Runs the same loop as xorChars, so each undoes the other.
	 */
	public static String unscrambleChars(String input) {
		char [] ch_array = input.toCharArray();
		for (int i = 0; i < ch_array.length; ++i) {
			ch_array[i] = (char) (ch_array[i] ^ (int)116);
		}
		return new String(ch_array);
	}
	
	public static String xorBytesEncode(String text){
		byte[] bytes = text.getBytes(CHARSET);
		for(int i = 0, iLen = bytes.length; i < iLen; ++i){
			// XORing a byte with every key byte in turn equals one XOR with the XOR of all key
			// bytes.
			for(byte key : KEY_BYTES){
				bytes[i] = (byte) (bytes[i] ^ key);
			}
		}
		// The bytes are turned back into text with the platform default charset, not CHARSET.
		return new String(bytes);
	}
	
	public static String xorBytesDecode(String input){
		byte[] bytes = input.getBytes(CHARSET);
		for(int i = 0, iLen = bytes.length; i < iLen; ++i){
			for(byte key : KEY_BYTES){
				bytes[i] = (byte) (bytes[i] ^ key);
			}
		}
		return new String(bytes);
	}

}
