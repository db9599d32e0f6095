// Stand-in for a type of the bytedance APM SDK (not served): the source of the parameters that
// change while the app runs; no member of it is called here.
package com.bytedance.apm.core;

public interface IDynamicParams {
}
