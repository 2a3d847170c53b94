package scheduling;

/**
 * Ordered states tracked by {@link StatefulScheduler}.
 */
public enum EngineState {
    /**
     * Declared in ascending order. isAtLeast compares these numbers, not the ordinals.
     */
    OFF(0),
  
    ENGINE(1),
  
    BIND(2),

    PREVIEW(3);
  
    private int mState;

    EngineState(int state) {
        mState = state;
    }
  
    /**
     * Determines if the state order-wise is at least the given state.
     *
     * @param other The alternative to compare.
     *
     * @return True if the current state is later than or equal to {@code other}.
     */
    public boolean isAtLeast(EngineState other) {
      return mState >= other.mState;
    }
}
