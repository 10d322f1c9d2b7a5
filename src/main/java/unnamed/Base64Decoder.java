/*
 * Wraps android.util.Base64 decoding with the DEFAULT flags in an instance method.
 */
package unnamed;

import android.util.Base64;

/**
 * Decodes the base64 that the cross-promotion payload is sent in.
 */
public class Base64Decoder {
    /**
     * android.util.Base64 throws IllegalArgumentException when the input is not valid base64.
     */
    public byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
