/*
 * Abstract base for an on/off state that subclasses report through isActive.
 */
package app.core.state;

public abstract class ToggleBase {

    public abstract boolean isActive();

    public final void setActive(boolean active) {
        throw null;
    }
}
