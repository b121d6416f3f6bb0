/*
 * One-way signal from the detail fragment up to its hosting activity.
 */
package app.host;

/**
 * Implemented by the activity that hosts MediaDetailFragment; told when the fragment shows or
 * hides its controls.
 */
public interface HostCallback {

    void onControlsToggled(boolean areControlsShown);
}
