// Stand-in for a type of the bytedance monitoring SDK (not served): a listener of the monitor's
// remote settings; the code here implements it and calls none of its members.
package com.bytedance.services.slardar.config;

public interface IConfigListener {
}
