/*
 * Declares a callback that receives remote patch information as a JSON array.
 */
package com.ss.android.saveu.patch;

import org.json.JSONArray;

public interface ModuleConfigHook$IPatchHook {
    void remotePatchInfos(JSONArray patchInfos);

}
