/*
 * A mutable box for one object of any type, starting as null.
 */
package app.model;

public class ValueHolder{
    public Object value = null;

    public Object getValue(){
        return this.value;
    }
}
