package spreadsheet.model;

/**
 * Thrown when a sheet has more rows than ReadLimits allows.
 */
public class RowCountException extends Exception {

    public RowCountException() {
        super(ReadError.ROW_COUNT_ERROR.getExceptionDesc());
    }

    public ReadError getErrorCode() {
        return ReadError.ROW_COUNT_ERROR;
    }
}
