package callback;

/**
 * Tells the opener of a group info sheet that the sheet was cancelled after its group changed, or
 * that a new group's sheet was closed, so the opener can reload its list.
 */
public interface DismissListener {
  void onDismiss();
}
