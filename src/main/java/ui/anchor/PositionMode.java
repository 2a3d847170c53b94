/*
 * Lists two position modes: absolute, or relative to a sensor.
 */
package ui.anchor;

public enum PositionMode {
    ABSOLUTE,
    RELATIVE_TO_SENSOR,
}
