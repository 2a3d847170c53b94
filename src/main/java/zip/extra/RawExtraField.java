/*
 * Stores an extra field's header id and its local data as an opaque byte copy; parsing just copies
 * the requested slice.
 */
package zip.extra;

public class RawExtraField implements ExtraField {

    public ZipShort headerId;
    public byte[] localData;
    /**
     * Returns an independent copy so callers never share the stored array; null stays null.
     */
    public static byte[] copyBytes(final byte[] array) {
        if (array != null) {
            final int length = array.length;
            final byte[] copy = new byte[length];
            System.arraycopy(array, 0, copy, 0, length);
            return copy;
        }
        return null;
    }
    @Override
    public ZipShort getHeaderId() {
        return this.headerId;
    }

    public void setHeaderId(final ZipShort headerId) {
        this.headerId = headerId;
    }

    public void setLocalData(final byte[] data) {
        this.localData = copyBytes(data);
    }

    @Override
    public byte[] getLocalFileDataData() {
        return copyBytes(this.localData);
    }

    @Override
    public ZipShort getLocalFileDataLength() {
        // Needs local data set first, as it reads localData.length.
        return new ZipShort(this.localData.length);
    }


    @Override
    public void parseFromLocalFileData(final byte[] localFileData, final int offset, final int length) {
        final byte[] tmp = new byte[length];
        // The slice must lie inside localFileData, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(localFileData, offset, tmp, 0, length);
        this.setLocalData(tmp);
    }

}
