/*
 * Declares turning an object into text, written to a Writer or returned as a String.
 */
package app.export;

import java.io.Writer;

public interface ObjectSerializer {
    public void write(Object object, Writer writer);

    public String serialize(Object object);
}
