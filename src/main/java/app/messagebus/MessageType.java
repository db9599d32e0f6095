/*
 * Identifies a kind of message by its parameter class plus a tag, and serves as the key of the
 * subscription map. Equality and hashing use both parts and accept null in either one.
 */
package app.messagebus;

/**
 * The message type, made of the message param class and a tag.
 */
public final class MessageType {

    public Class<?> paramClass = null;

    public String tag = "default_tag";

    public MessageType(final Class<?> paramClass, final String tag) {
        this.paramClass = paramClass;
        this.tag = tag;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MessageType other = (MessageType) obj;
        if (paramClass == null) {
            if (other.paramClass != null) {
                return false;
            }
        } else if (!paramClass.equals(other.paramClass)) {
            return false;
        }
        if (tag == null) {
            if (other.tag != null) {
                return false;
            }
        } else if (!tag.equals(other.tag)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines both parts the same way equals compares them, so equal types always hash alike;
        // a null part counts as 0.
        result = prime * result + (paramClass == null ? 0 : paramClass.hashCode());
        result = prime * result + (tag == null ? 0 : tag.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Unlike equals and hashCode, this calls getName on paramClass, so it needs a non-null
        // class.
        return "MessageType [paramClass=" + paramClass.getName() + ", tag=" + tag + "]";
    }

}
