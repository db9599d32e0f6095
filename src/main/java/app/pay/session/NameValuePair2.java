/*
 * Immutable name/value pair with a required name, used to sort the fields that the order signature
 * covers.
 */
package app.pay.session;

public class NameValuePair2 implements Cloneable {

    public final String name;
    public final String value;

    public NameValuePair2(String name, String value) {
        super();
        // A null value is allowed; only the name is checked.
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

}
