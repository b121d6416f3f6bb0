/*
 * Single callback that completes a permission pre-prompt; callers branch on the boolean.
 */
package app.listeners;

/** The answer to a permission pre-prompt: true when the user agreed. */
public interface PermissionResultListener {
    void onResult(boolean granted);
}
