/*
 * Wraps a four-byte unsigned zip value held in a long, with little-endian read and write helpers
 * and the standard record signatures as constants; equality and hash use only the value.
 */
package zip.extra;

public final class ZipLong implements Cloneable {

    public static final ZipLong centralDirSignature = new ZipLong(0x02014B50L);
    public static final ZipLong localHeaderSignature = new ZipLong(0x04034B50L);
    public static final ZipLong dataDescriptorSignature = new ZipLong(0x08074B50L);
    public static final ZipLong zip64Magic = new ZipLong(0xFFFFFFFFL);

    public final long value;

    public ZipLong(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public static long getLongAt(byte[] buffer, int pos) {
        // Little-endian read: bytes 0x78 0x56 0x34 0x12 at pos give 0x12345678; the top byte is
        // shifted as a long so values of 2^31 and above stay positive.
        return (((long) buffer[pos + 3] << 24) & 0xFF000000L) +
               (buffer[pos + 2] << 16 & 0xFF0000) +
               (buffer[pos + 1] << 8 & 0xFF00) +
               (buffer[pos] & 0xFF);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnfe) {
            // impossible
            throw new RuntimeException(cnfe);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ZipLong)) { return false; }
        return value == ((ZipLong) o).getValue();
    }

    @Override
    public int hashCode() { return (int) value; }

    @Override
    public String toString() { return "ZipLong value: " + value; }

    public static byte[] toBytes(long value) {
        // Keeps the low 32 bits, least significant byte first; higher bits are dropped.
        byte[] result = new byte[4];
        result[0] = (byte) ((value & 0xFFL));
        result[1] = (byte) ((value & 0xFF00L) >> 8);
        result[2] = (byte) ((value & 0xFF0000L) >> 16);
        result[3] = (byte) ((value & 0xFF000000L) >> 24);
        return result;
    }
}
