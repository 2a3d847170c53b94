package spreadsheet.model;

/**
 * A column title in the header row of a sheet.
 */
public class HeaderCell {

    private final String title;

    public HeaderCell(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
