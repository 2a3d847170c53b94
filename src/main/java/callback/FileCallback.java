/*
 * Two-way result callback that hands back either a File or the Exception that occurred.
 */
package callback;

import java.io.File;

public interface FileCallback {
  void onSuccess(File f);
  void onFailure(Exception e);

}
