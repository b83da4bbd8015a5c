/* Stand-in for the engine's update handler. */
package org.andengine;

/**
 * There is no reset() here, unlike AndEngine's IUpdateHandler.
 */
public interface UpdateHandler {
    void onUpdate(float seconds);
}
