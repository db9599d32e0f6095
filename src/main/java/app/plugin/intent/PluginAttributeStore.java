/*
 * Keeps plugin attributes keyed by package name in a concurrent map and offers three write
 * policies. addAttribute and addAllAttributes keep the first entry per package, putAttribute
 * replaces it, and mergeAttribute(s) hands a newcomer to copyIfMissing on the entry already
 * stored. Readers work on a list snapshot from attributeIterator, which getKingAttribute and
 * getAttributesByType both walk.
 */
package app.plugin.intent;

import android.text.TextUtils;

import com.bytedance.frameworks.plugin.dependency.PluginAttribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginAttributeStore {

    /**
     * The field is public and mutable, so outside code can write to it directly and skip the
     * empty-package-name checks. ConcurrentHashMap rejects null keys and values, so no stored
     * entry is ever null.
     */
    public ConcurrentHashMap<String, PluginAttribute> attributes = new ConcurrentHashMap<>();

    /**
     * Ignores null attributes and those with a null or empty package name. Because of putIfAbsent,
     * the first attribute stored for a package wins, and a later one for the same package is
     * dropped.
     */
    public void addAttribute(PluginAttribute attribute) {
        if (attribute == null || TextUtils.isEmpty(attribute.mPackageName)) {
            return;
        }
        attributes.putIfAbsent(attribute.mPackageName, attribute);
    }

    public void mergeAttributes(Collection<PluginAttribute> pluginAttributes) {
        if (pluginAttributes == null || pluginAttributes.isEmpty()) {
            return;
        }
        for (PluginAttribute attribute : pluginAttributes) {
            mergeAttribute(attribute);
        }
    }

    /**
     * When the package is already stored, the stored object stays in the map and copyIfMissing is
     * called on it with the incoming one; the incoming object itself is not kept. If two threads
     * merge the same new package at once, both can reach addAttribute, where putIfAbsent keeps
     * whichever arrives first.
     */
    public void mergeAttribute(PluginAttribute attribute) {
        if (attribute == null || TextUtils.isEmpty(attribute.mPackageName)) {
            return;
        }
        PluginAttribute oldAttribute = attributes.get(attribute.mPackageName);
        if (oldAttribute != null) {
            oldAttribute.copyIfMissing(attribute);
        } else {
            addAttribute(attribute);
        }
    }

    /**
     * Copies the values into an ArrayList first, so the caller walks a snapshot. Later map changes
     * do not show, and remove on the iterator only touches the copy.
     */
    public Iterator<PluginAttribute> attributeIterator() {
        List<PluginAttribute> attrs = new ArrayList<>(attributes.values());
        return attrs.iterator();
    }

    public void addAllAttributes(Collection<PluginAttribute> pluginAttributes) {
        if (pluginAttributes == null || pluginAttributes.isEmpty()) {
            return;
        }
        for (PluginAttribute attribute : pluginAttributes) {
            addAttribute(attribute);
        }
    }

    /**
     * Unlike addAttribute, this replaces any attribute already stored for the package.
     */
    public void putAttribute(PluginAttribute attribute) {
        if (attribute == null || TextUtils.isEmpty(attribute.mPackageName)) {
            return;
        }
        attributes.put(attribute.mPackageName, attribute);
    }

    public boolean isEmpty() {
        return attributes.isEmpty();
    }

    /**
     * ConcurrentHashMap throws NullPointerException for a null key, both here and in
     * removeAttribute.
     */
    public PluginAttribute getAttribute(String packageName) {
        return attributes.get(packageName);
    }

    public void removeAttribute(String packageName) {
        attributes.remove(packageName);
    }

    public void clearAttributes() {
        attributes.clear();
    }

    /**
     * Returns the first attribute with mPluginKing set, in snapshot order. ConcurrentHashMap gives
     * no fixed order, so if several attributes are flagged, which one comes back is not defined.
     * Returns null when none is flagged or the store is empty.
     */
    public PluginAttribute getKingAttribute() {
        if (attributes == null || attributes.isEmpty()) {
            return null;
        }
        Iterator<PluginAttribute> iterator = attributeIterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                PluginAttribute attribute = iterator.next();
                if (attribute.mPluginKing) {
                    return attribute;
                }
            }
        }
        return null;
    }

    public List<PluginAttribute> getAttributesByType(int type) {
        // This local list shadows the field of the same name; the caller gets a new list, empty
        // when nothing matches.
        List<PluginAttribute> attributes = new ArrayList<>();
        Iterator<PluginAttribute> iterator = attributeIterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                // Take type 1: an attribute of type 1 passes, because 1&1=1 and bit 4 is clear on
                // both sides. Type 5 fails, because 5&4=4 but 1&4=0. Type 2 fails, because 2&1=0.
                // A requested type of 0 matches nothing.
                PluginAttribute attribute = iterator.next();
                // any requested type bit must match, and bit 4 must be the same on both sides
                if (attribute != null &&
                        (attribute.mPluginType & type) != 0
                        && (attribute.mPluginType & 4) == (type & 4)) {
                    attributes.add(attribute);
                }
            }
        }
        return attributes;
    }

}
