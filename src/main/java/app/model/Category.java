/*
 * Holds a media path and a name that are fixed at construction, plus a selection flag that can be
 * changed in place.
 */
package app.model;

import java.io.Serializable;

/** A local media file offered in the settings grid, and whether it is chosen. */
public class Category implements Serializable {

    private final String path;
    private boolean selected;
    /**
     * Stored but has no getter, so only the path and the selection flag can be read.
     */
    private final String name;

    public Category(String path, boolean selected, String name) {
        this.path = path;
        this.selected = selected;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
