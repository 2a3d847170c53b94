/*
 * Splits gestures into single discrete events and ongoing motions.
 */
package gesture;

public enum GestureBehavior {
  ONE_SHOT,
  CONTINUOUS;
}
