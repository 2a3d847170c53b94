package spreadsheet.model;

/**
 * Thrown when the file to read is larger than ReadLimits allows.
 */
public class FileSizeException extends Exception {

    public FileSizeException() {
        super(ReadError.FILE_SIZE_ERROR.getExceptionDesc());
    }

    public ReadError getErrorCode() {
        return ReadError.FILE_SIZE_ERROR;
    }
}
