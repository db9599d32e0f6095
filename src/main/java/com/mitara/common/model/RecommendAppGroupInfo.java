/*
 * Serializable named group of recommended apps with identity and sort strings.
 */
package com.mitara.common.model;

import java.io.Serializable;
import java.util.List;

public class RecommendAppGroupInfo implements Serializable{

    /**
     * A fixed UID keeps serialized copies readable while the fields stay compatible.
     */
    public static final long serialVersionUID = 9145688279423965023L;
    public String name;
    public String identity;
    public String sort;
    public List<AppInfo> appInfoList;
    @Override
    public String toString() {
        // Includes the app list's own toString output.
        return "RecommendAppGroupInfo{" +
                "name='" + name + '\'' +
                ", identity='" + identity + '\'' +
                ", sort='" + sort + '\'' +
                ", appInfoList=" + appInfoList +
                '}';
    }
}
