package callbacks;

/**
 * Told the outcome of an export: the path of the written file, or the exception that stopped it.
 */
public interface ExportCallback
{
	void onSuccess(String filePath);

	void onError(Exception e);
}
