/*
 * Callback contract for batch processing: a per-item accept check with a position, a ReadError
 * handler, and delivery of grouped results with summary lines.
 */
package callback;

import java.util.ArrayList;

import spreadsheet.model.ReadError;

public interface BatchListener<T> {

  void showResults(ArrayList<ArrayList<T>> results, ArrayList<String> summary);

  boolean acceptItem(T itemToIterate, int position);

  void handleOutput(ReadError output);

}
