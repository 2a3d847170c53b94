package spreadsheet.model;

/**
 * The kinds of spreadsheet file that SpreadsheetReader copies and reads.
 */
public enum FileFormat {
    XLSX,
    CSV
}
