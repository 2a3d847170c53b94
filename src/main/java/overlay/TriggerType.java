/*
 * Two trigger kinds passed to GestureListener press and release callbacks.
 */
package overlay;

public enum TriggerType {
    GESTURE,
    METHOD
}
