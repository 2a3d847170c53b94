/*
 * Lists recognized gestures, each tagged with a behavior, and checks whether a configured action
 * may be bound to one.
 */
package gesture;

public enum GestureType {
  PINCH(GestureBehavior.CONTINUOUS),
  TAP(GestureBehavior.ONE_SHOT),
  LONG_TAP(GestureBehavior.ONE_SHOT),
  SCROLL_HORIZONTAL(GestureBehavior.CONTINUOUS),
  SCROLL_VERTICAL(GestureBehavior.CONTINUOUS);
  private GestureBehavior type;


  GestureType(GestureBehavior type) {
    this.type = type;
  }

  
  /**
   * Compatible when the action is NONE or its behavior matches, for example PINCH accepts any
   * CONTINUOUS action.
   */
  public boolean isAssignableTo(GestureAction type)
  {
    return type==GestureAction.NONE || type.type()==this.type;
  }

}
