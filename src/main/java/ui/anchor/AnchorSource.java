/*
 * Lists four anchor source values, with no fields or behavior.
 */
package ui.anchor;

public enum AnchorSource {
    BASE,
    SENSOR,
    VIEW,
    OUTPUT,
}
