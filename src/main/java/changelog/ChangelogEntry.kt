package changelog

/**
 * One section of the changelog asset: its name (the version) and the lines listed under it.
 */
class ChangelogEntry(val name: String, val latestChangeVersionItems: ArrayList<String>)
