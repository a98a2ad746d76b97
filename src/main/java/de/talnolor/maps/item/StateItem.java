package de.talnolor.maps.item;

/**
 * Map item that carries a lifecycle state instead of a location. Nothing here rejects a null
 * state.
 */
public class StateItem extends MapItem {

    private LifecycleState state;

    public StateItem(LifecycleState state) {
        this.state = state;
    }

    /**
     * Get the state represented by this item
     *
     * @return One of the following: {@link LifecycleState#PAUSE}, {@link LifecycleState#RESUME}, {@link LifecycleState#START},
     * {@link LifecycleState#STOP}, {@link LifecycleState#ONDESTROY}, {@link LifecycleState#DETACH}
     */
    public LifecycleState getState() {
        return state;
    }
}
