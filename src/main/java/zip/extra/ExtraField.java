/*
 * Contract for a zip extra field: header id, local data bytes and their length, filled by parsing
 * a buffer slice.
 */
package zip.extra;

import java.util.zip.ZipException;

public interface ExtraField {

    ZipShort getHeaderId();

    void parseFromLocalFileData(byte[] buffer, int offset, int length) throws ZipException;

    byte[] getLocalFileDataData();

    ZipShort getLocalFileDataLength();
}
