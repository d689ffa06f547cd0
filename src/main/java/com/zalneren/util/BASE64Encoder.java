/*
 * Callers chain the two helpers: getBytes turns the text into ISO-8859-1 bytes, one per character,
 * and encodeBuffer turns those bytes into a single Base64 line with no line breaks.
 */
package com.zalneren.util;

import java.util.Base64;

/**
 * Base64 encoding of the user:password pair that the HTTP posters send in the
 * <code>Proxy-Authorization: Basic</code> header.
 */
public class BASE64Encoder
{
    /**
     * The bytes of a string as the header carries them (ISO-8859-1).
     */
    public static byte[] getBytes(String asText)
    {
        // Characters outside Latin-1 become the charset's replacement byte '?'.
        return asText.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * Encodes the whole buffer; the callers trim the result.
     */
    public String encodeBuffer(byte[] aoBuffer)
    {
        return Base64.getEncoder().encodeToString(aoBuffer);
    }
}
