package update;

/**
 * Which version number the update check sends: the version code.
 */
public enum VersionType
{
	VersionCode
}
