/*
 * Pairs an int id with a title string; the fields are public, so getters and direct access see the
 * same values.
 */
package app.model;

public class IdTitlePair {
    public int id;
    public String title;

    public IdTitlePair(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }
}
