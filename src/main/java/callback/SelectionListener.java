package callback;

/**
 * Told by the list adapters whenever their rows were added, removed, copied or saved.
 */
public interface SelectionListener {
    void onItemsChanged();
}
