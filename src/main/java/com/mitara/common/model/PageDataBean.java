/*
 * Serializable holder for one page section: ids, name, row and ad counts, its apps and category.
 */
package com.mitara.common.model;

import java.io.Serializable;
import java.util.List;

public class PageDataBean implements Serializable {


    public int adCount;
    public String cid;
    public String groupId;
    public String name;
    public int rows;
    public List<AppInfo> apps;
    public Category category;
}
