package com.hf.yuguo.utils;

/**
 * Class that handles Base64 encoding and decoding.
 */
public class Base64 {
    /**
     * Line separator string. "\n" in Unix; "\r\n" in Win32.
     */
    private static final String LINE_SEPARATOR = System
	    .getProperty("line.separator");

    /*
     * Lookup table for turning 6-bit values into Base64 characters.
     */
    private static char[] ENCODE_TABLE;

    /*
     * Initializes encoding data.
     */
    static {
	ENCODE_TABLE = new char[64];
	int pos = 0;
	// Table order is A-Z, a-z, 0-9, '+', '/'. The index is the 6-bit value, so 'A' is 0, 'a' is 26
	// and '0' is 52.
	for (char i = 'A'; i <= 'Z'; i++) {
	    ENCODE_TABLE[pos++] = i;
	}

	for (char i = 'a'; i <= 'z'; i++) {
	    ENCODE_TABLE[pos++] = i;
	}

	for (char i = '0'; i <= '9'; i++) {
	    ENCODE_TABLE[pos++] = i;
	}

	ENCODE_TABLE[pos++] = '+';
	ENCODE_TABLE[pos++] = '/';
    }

    /*
     * Lookup table for turning Base64 characters into their 6-bit values;
     * -1 marks characters outside the alphabet.
     */
    private static byte[] DECODE_TABLE;

    /*
     * Initializes decoding table.
     */
    static {
	// Only ASCII fits. decodeChars rejects chars above 127 before indexing.
	DECODE_TABLE = new byte[128];
	for (int i = 0; i < DECODE_TABLE.length; i++) {
	    DECODE_TABLE[i] = -1;
	}

	for (int i = 0; i < 64; i++) {
	    // This relies on ENCODE_TABLE's static block running first, which follows from its place
	    // earlier in the file.
	    DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
	}
    }

    /**
     * Not instantiable.
     */
    private Base64() {
    }

    /**
     * Uses the {@link java.lang.String#getBytes} method to convert the string
     * to bytes using the default encoding of the OS, then Base64-encodes those
     * bytes without line breaks.
     * 
     * @param stringToEncode
     *            A string that will be converted to bytes and base64 encoded.
     * @return Base-64 encoded bytes as a String object.
     */
    public static String encodeString(String stringToEncode) {
	// getBytes() uses the platform default charset, so non-ASCII text can encode differently
	// across devices.
	return new String(encodeToChars(stringToEncode.getBytes()));
    }

    /**
     * Encodes bytes in Base64 format with lines of 76 characters, each
     * followed by the system line separator.
     */
    public static String encode(byte[] in) {
	return encodeWithLineBreaks(in, 0, in.length, 76,
		LINE_SEPARATOR);
    }

    /**
     * Encodes bytes in Base64 format. The output is broken into text lines as
     * specified, using the provided line separator.
     * 
     * @param in
     *            input bytes
     * @param inOffset
     *            starting position in the <code>in</code> byte array
     * @param inLength
     *            number of bytes to process in <code>in</code>
     * @param lineLength
     *            the number of characters per line, not including the line
     *            separator. Values below 2 cause an
     *            IllegalArgumentException.
     * @param lineSeparator
     *            the string appended after each line. Common line separator
     *            strings are <code>"\n"</code> for UNIX/Linux/Mac,
     *            <code>"\r\n"</code> for Windows and <code>"\r"</code> for old
     *            Macs.
     * @return Base64-encoded characters
     */
    public static String encodeWithLineBreaks(byte[] in, int inOffset,
	    int inLength, int lineLength,
	    String lineSeparator) {
	// ---------------------------------------------------------------------
	// Calculate number of characters
	// ---------------------------------------------------------------------
	int inputCharsPerLine = lineLength * 3 / 4;
	// Only a lineLength of 0 or 1 gives 0 here. 76 gives 57 input bytes per line.
	if (inputCharsPerLine <= 0) {
	    throw new IllegalArgumentException();
	}
	// Ceiling division: 58 bytes at 57 per line gives 2 lines.
	int lineCount = (inLength + inputCharsPerLine - 1)
		/ inputCharsPerLine;
	// The padded output length. 57 bytes give 76 chars, and 1 byte gives 4.
	int totalCharCount = (inLength + 2) / 3 * 4;
	int resultCapacity = totalCharCount
		+ lineCount * lineSeparator.length();
	StringBuilder resultBuilder = new StringBuilder(
		resultCapacity);

	// ---------------------------------------------------------------------
	// Encode and break lines.
	// ---------------------------------------------------------------------
	int charCount = 0;
	while (charCount < inLength) {
	    int currCharCount = Math.min(inLength - charCount,
		    inputCharsPerLine);

	    char[] buffer = encodeToChars(in, inOffset + charCount,
		    currCharCount);
	    resultBuilder.append(buffer);
	    // The separator follows every line, including the last. Empty input returns "".
	    resultBuilder.append(lineSeparator);
	    // This advances a full line even after a short final chunk, which ends the loop.
	    charCount += inputCharsPerLine;
	}

	// ---------------------------------------------------------------------
	// Convert and return the character data as a new string.
	// ---------------------------------------------------------------------
	return resultBuilder.toString();
    }

    public static char[] encodeToChars(byte[] srcData) {
	return encodeToChars(srcData, 0, srcData.length);
    }

    public static char[] encodeToChars(byte[] srcData, int srcLength) {
	return encodeToChars(srcData, 0, srcLength);
    }

    /**
     * Encodes <var>srcLength</var> bytes of the array <var>srcData</var>
     * starting at <var>srcOffset</var> into Base64 characters. The padding
     * character `=' fills the last group of four characters when fewer than
     * three bytes remain.
     * 
     * @param srcData
     *            the array to convert
     * @param srcOffset
     *            the index where conversion begins
     * @param srcLength
     *            the number of bytes to convert
     * @return the encoded characters
     */
    public static char[] encodeToChars(byte[] srcData, int srcOffset,
	    int srcLength) {
	// Number of output characters without padding; every three input bytes
	// become four output characters.
	final int len = (srcLength * 4 + 2) / 3;
	// A full group of four is always allocated. For 1 byte, len is 2 and size is 4, so the last
	// two chars become '='.
	final char[] destData = new char[(srcLength + 2) / 3 * 4];

	int srcIndex = srcOffset;
	final int srcEnd = srcOffset + srcLength;
	int destIndex = 0;

	while (srcIndex < srcEnd) {

	    // Split up to three input bytes into four 6-bit values.
	    int i0 = srcData[srcIndex++] & 0xff;
	    int i1 = 0x00;
	    int i2 = 0x00;
	    if (srcIndex < srcEnd) {
		i1 = srcData[srcIndex++] & 0xff;
		if (srcIndex < srcEnd) {
		    i2 = srcData[srcIndex++] & 0xff;
		}
	    }

	    // The 24 bits of the group are split into four 6-bit indexes. Missing bytes count as zero.
	    int o0 = i0 >>> 2;
	    int o1 = (i0 & 0x03) << 4 | i1 >>> 4;
	    int o2 = (i1 & 0x0f) << 2 | i2 >>> 6;
	    int o3 = i2 & 0x3f;

	    destData[destIndex++] = ENCODE_TABLE[o0];
	    destData[destIndex++] = ENCODE_TABLE[o1];

	    // Encode padding in the case of only having 1 or 2 bytes left in
	    // srcData.
	    destData[destIndex] = (destIndex < len) ? ENCODE_TABLE[o2]
		    : '=';
	    destIndex++;
	    destData[destIndex] = (destIndex < len) ? ENCODE_TABLE[o3]
		    : '=';
	    destIndex++;
	}
	return destData;
    }

    /**
     * Decodes data from Base64 notation.
     * 
     * @param s
     *            the string to decode
     * @return the decoded data
     */
    public static String decodeString(String s) {
	return new String(decodeToBytes(s));
    }

    /**
     * Decodes Base64 text, ignoring spaces, tabs and line breaks.
     */
    public static byte[] decodeLenient(String s) {
	// The extra 3 leave room to pad up to a multiple of four.
	char[] chars = new char[s.length() + 3];
	int n = 0;
	for (int i = 0; i < s.length(); i++) {
	    final char c = s.charAt(i);
	    if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
		chars[n++] = c;
	    }
	}
	// Padding uses '=', which decodeChars strips. A cleaned length of 6 becomes 8 and
	// yields 4 bytes.
	while (n % 4 != 0) {
	    // Fill up to a multiple of four characters.
	    chars[n++] = '=';
	}

	byte[] result = decodeChars(chars, 0, n);
	return result;
    }

    public static byte[] decodeToBytes(String s) {
	// No whitespace is allowed. Output of encode() with line breaks needs decodeLenient.
	return decodeChars(s.toCharArray());
    }

    public static byte[] decodeChars(char[] chars) {
	return decodeChars(chars, 0, chars.length);
    }

    public static byte[] decodeChars(char[] chars, int start,
	    int length) {
	// Length is checked before the trailing '=' is stripped, so padded input must be complete.
	if (length % 4 != 0) {
	    throw new IllegalArgumentException(
		    "Length of Base64 encoded input string is not a multiple of 4.");
	}
	// "QQ==" leaves length 2, so len is 1 byte.
	while (length > 0 && chars[start + length - 1] == '=') {
	    length--;
	}
	final int len = (length * 3) / 4;
	final byte[] data = new byte[len];
	int d = 0;

	final int end = start + length;
	for (int i = start; i < end;) {
	    final char c0 = chars[i++];
	    final char c1 = chars[i++];
	    // A missing char stands in as 'A', value 0.
	    final char c2 = i < end ? chars[i++] : 'A';
	    final char c3 = i < end ? chars[i++] : 'A';

	    // This check must precede the lookup, because DECODE_TABLE has only 128 entries.
	    if (c0 > 127 || c1 > 127 || c2 > 127 || c3 > 127) {
		throw new IllegalArgumentException(
			"Illegal character in Base64 encoded data.");
	    }

	    final byte b0 = DECODE_TABLE[c0];
	    final byte b1 = DECODE_TABLE[c1];
	    final byte b2 = DECODE_TABLE[c2];
	    final byte b3 = DECODE_TABLE[c3];

	    if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
		throw new IllegalArgumentException(
			"Illegal character in Base64 encoded data.");
	    }

	    final int o0 = b0 << 2 | b1 >>> 4;
	    final int o1 = (b1 & 0x0f) << 4 | b2 >>> 2;
	    final int o2 = (b2 & 0x03) << 6 | b3;
	    data[d++] = (byte) o0;
	    // Stopping at len makes a final group of 2 or 3 chars emit only 1 or 2 bytes.
	    if (d < len) {
		data[d++] = (byte) o1;
	    }
	    if (d < len) {
		data[d++] = (byte) o2;
	    }
	}
	return data;
    }
}
