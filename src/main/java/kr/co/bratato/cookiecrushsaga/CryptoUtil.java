/*
 * Converts a text into an uppercase hex string of AES ciphertext and back, with the key taken from
 * a seed string. encrypt derives a key from the seed's bytes, encrypts the text's bytes and
 * hex-encodes the result, and decrypt repeats the same key derivation before decoding the hex and
 * decrypting. The key derivation depends on the Android SDK level, so a round trip only works when
 * both sides take the same branch of deriveKey. All members are static, and each call keeps its
 * own local state.
 */
package kr.co.bratato.cookiecrushsaga;

import android.os.Build;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    
    private final static byte[] defaultIv = { 1, 1, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0 };

    public static String encrypt(final String seed, final String cleartext )
        throws InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        String result = null;

        // Null or empty text returns null without touching the seed; otherwise a null seed throws
        // NullPointerException at getBytes.
        if ( cleartext != null && !cleartext.isEmpty() ) {          
                   
            // getBytes uses the platform default charset for both seed and text, so the decrypting
            // side must use the same charset to get the same key and text back.
            byte[] rawKey = deriveKey(seed.getBytes());
            byte[] enc = encryptBytes( rawKey, cleartext.getBytes() );            
                            
            result = bytesToHex( enc );
        }
        return result;
    }

    public static String decrypt(final String seed, final String encrypted )
        throws InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        String result = null;
        
        if ( encrypted != null && !encrypted.isEmpty() ) {      
                   
            byte[] rawKey = deriveKey( seed.getBytes() );            
            // Odd-length input loses its last character, and non-hex characters throw
            // NumberFormatException; see hexToBytes.
            byte[] enc = hexToBytes( encrypted );            
            // A wrong seed usually fails the padding check in doFinal and surfaces as
            // BadPaddingException rather than as garbled text.
            byte[] data = decryptBytes( rawKey, enc );           
                        
            result = new String( data );
        }

        return result;
    }

    private static byte[] deriveKey(final byte[] seed)
        throws NoSuchAlgorithmException, NoSuchProviderException {
        // SHA1PRNG with the "Crypto" provider is gone from SDK 28 on: the key is then the seed's SHA-256.
        if (Build.VERSION.SDK_INT >= 28) return MessageDigest.getInstance("SHA-256").digest(seed);
        KeyGenerator kgen = KeyGenerator.getInstance("AES");

        SecureRandom sr = null;
        if (Build.VERSION.SDK_INT >= 17) {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }

        // Seeding before the first output makes SHA1PRNG's sequence follow from the seed alone, so
        // the same seed yields the same key on this branch.
        sr.setSeed(seed);

        // Tries a 256-bit key first, then 192 and 128 bits when the provider rejects the size; a
        // failure at 128 bits propagates to the caller.
        try {
            kgen.init(256, sr);
        } catch (Exception e) {
        	try{
        		kgen.init(192, sr);
        	}catch (Exception ex1){
        		kgen.init(128, sr);
        	}
        }

        return (kgen.generateKey().getEncoded());
    }

    private static byte[] encryptBytes(final byte[] raw, final byte[] clear)
        throws InvalidKeyException, NoSuchAlgorithmException,
        BadPaddingException, IllegalBlockSizeException,
        NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // No mode or padding is named, so the provider's default AES transformation is used, and
        // decryptBytes must request the same string.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        return (cipher.doFinal(clear));
    }

    private static byte[] decryptBytes(final byte[] raw, final byte[] encrypted)
        throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        return (cipher.doFinal(encrypted));
    } /* Turn a hexadecimal string into a byte array */
    public static byte[] hexToBytes(final String hex) {
        // Integer division drops a trailing odd character: "ABC" decodes to one byte from "AB"; a
        // null string throws NullPointerException.
        final int l = hex.length() / 2;

        final byte[] data = new byte[l];

        for (int i = 0; i < l; i++) {
            // Each pair parses to 0..255 and is then narrowed, so "FF" gives 255, whose byteValue
            // is -1, which is the same byte appendHexByte wrote as "FF".
            data[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16)
                .byteValue();
        }

        return (data);
    }

    public static String bytesToHex(final byte[] data) {
        if (data == null) {
            // Null data gives an empty string, not null.
            return "";
        } else {
            final int l = data.length;

            // Capacity is twice the byte count because every byte becomes two hex characters.
            final StringBuffer out = new StringBuffer(l << 1);

            // two characters form the hex value.
            for (int i = 0; i < l; i++) {
                appendHexByte(out, data[i]);
            }

            return (out.toString());
        }
    }

    private static void appendHexByte(final StringBuffer out, final byte b) {
        final String v = "0123456789ABCDEF";
        // b >> 4 sign-extends negative bytes, but the 0xF mask keeps only the high nibble: b = -1
        // gives 15 and 15, so "FF"; b = 0x1A gives "1A".
        out.append(v.charAt((b >> 4) & 0xF)).append(v.charAt(b & 0xF));
    }
}
