package changelog

/**
 * One row of the changelog list: a section header or a line under it.
 */
class ChangelogRow(val text: String, val isHeader: Boolean)
