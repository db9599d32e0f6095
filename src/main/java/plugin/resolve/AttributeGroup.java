/*
 * Pools plugin attributes whose dependency checks hang on each other so they settle together:
 * merge unions two pools, and checkMatch gives every member one shared check flag once none is
 * still unchecked.
 */
package plugin.resolve;

import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute.CheckFlag;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AttributeGroup {
    public Set<PluginAttribute> attributes = new HashSet();

    public void merge(AttributeGroup attributeGroup) {
        this.attributes.addAll(attributeGroup.attributes);
    }

    /**
     * Returns true and marks all members MATCHED when no member is UNMATCHED. An UNMATCHED
     * argument or member marks all UNMATCHED. A NOTCHECK member met before any UNMATCHED one
     * returns false and leaves every flag unchanged.
     */
    public boolean checkMatch(PluginAttribute pluginAttribute) {
        boolean allMatched = true;
        if (pluginAttribute.mCheckFlag == CheckFlag.UNMATCHED) {
            for (PluginAttribute member : this.attributes) {
                member.mCheckFlag = CheckFlag.UNMATCHED;
            }
            return false;
        }
        Iterator it = this.attributes.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PluginAttribute member = (PluginAttribute) it.next();
            if (member.mCheckFlag == CheckFlag.UNMATCHED) {
                allMatched = false;
                break;
            } else if (member.mCheckFlag == CheckFlag.NOTCHECK) {
                return false;
            }
        }
        Iterator it2 = this.attributes.iterator();
        while (it2.hasNext()) {
            ((PluginAttribute) it2.next()).mCheckFlag = allMatched ? CheckFlag.MATCHED : CheckFlag.UNMATCHED;
        }
        return allMatched;
    }

    public void addAttribute(PluginAttribute pluginAttribute) {
        this.attributes.add(pluginAttribute);
    }
}
