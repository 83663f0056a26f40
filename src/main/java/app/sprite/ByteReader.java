/*
 * Static helpers read a little-endian 32-bit int and a fixed-length string out of a byte array,
 * starting at a given offset.
 */
package app.sprite;

public class ByteReader
{

    /**
     * Each byte is masked with 0xFF so sign extension can't spread into higher bits. Bytes {0x01,
     * 0x02, 0x00, 0x00} give 0x0201 = 513.
     */
    public static int readInt ( byte[] bytes, int off ) {
        int b0, b1, b2, b3;
        int[] ib = new int[4];
        int i = 0;
        while (i < 4) {
            ib[i] = bytes[off + i] & 0xFF;
            i++;
        }
        b0 = ib[0];
        b1 = ib[1];
        b1 <<= 8;
        b2 = ib[2];
        b2 <<= 16;
        b3 = ib[3];
        b3 <<= 24;
        return (b0 | b1 | b2 | b3);
    }

    /**
     * maxSize must be at most 1024, the scratch buffer's length. The bytes are decoded with the
     * platform default charset.
     */
    public static String readString ( byte[] bytes, int start, int maxSize ) {
        byte[] cs = new byte[1024];
        for ( int i = 0; i < maxSize; ++i ) {
            cs[i] = bytes[start + i];
        }
        String s = new String(cs, 0, maxSize);
        return s;
    }

}
