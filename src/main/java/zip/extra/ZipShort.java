/*
 * Wraps a two-byte unsigned zip value in an int and converts it to and from little-endian bytes;
 * equality and hash use only the value.
 */
package zip.extra;

public final class ZipShort implements Cloneable {
    public final int value;

    public ZipShort(int value) {
        this.value = value;
    }

    public ZipShort(byte[] buffer, int pos) {
        this.value = getShortAt(buffer, pos);
    }

    public static byte[] toBytes(int value) {
        // Only the low 16 bits survive, so 0x12345 writes as 0x45, 0x23.
        byte[] result = new byte[2];
        result[0] = (byte) ((value & 0xFF));
        result[1] = (byte) ((value & 0xFF00) >> 8);

        return result;
    }

    public static int getShortAt(byte[] buffer, int pos) {
        // Example: bytes 0x34, 0x12 give 0x1234; the masks strip sign extension so results stay
        // within 0 to 65535.
        return buffer[pos + 1] << 8 & 0xFF00 | buffer[pos] & 0xFF;
    }

    /**
     * Same layout as toBytes, applied to this instance's value.
     */
    public byte[] getBytes() {
        byte[] result = new byte[2];
        result[0] = (byte) (value & 0xFF);
        result[1] = (byte) ((value & 0xFF00) >> 8);
        return result;
    }

    public int getValue() {
        return value;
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
        if (o == null || !(o instanceof ZipShort)) { return false; }
        return value == ((ZipShort) o).getValue();
    }

    @Override
    public int hashCode() { return value; }

    @Override
    public String toString() { return "ZipShort value: " + value; }
}
