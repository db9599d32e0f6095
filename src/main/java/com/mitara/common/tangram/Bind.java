/*
 * Contract for a view that binds a Tangram cell's data and style and later unbinds.
 */
package com.mitara.common.tangram;

import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;

public interface Bind<T> {
    void bindData(T data, BaseCell cell);
    void unBind();
    void bindStyle(Style style, BaseCell cell);
}
