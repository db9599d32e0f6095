// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served by Maven Central):
// only the members this project calls, written here from how the project uses them.
package com.chad.library.adapter.base.entity;

/** A row of a multi-type list: its view type. */
public interface MultiItemEntity {
    int getItemType();
}
