/*
 * Groups alternative candidates for one plugin. findMatchedPlugin resolves them in list order and
 * stops checking once the first gets a MATCHED flag. Every later candidate is handed to the delete
 * callback by its path.
 */
package com.bytedance.frameworks.plugin.dependency;

import plugin.resolve.PluginScanner;

import java.util.ArrayList;
import java.util.List;

public class PluginNode {
    public List<PluginAttribute> plugins;

    public PluginAttribute findMatchedPlugin(List<PluginAttribute> hosts, List<PluginNode> resolved, PluginAttribute targetPlugin, DeleteCallback callback){
        PluginAttribute matched = null;
        // plugins must be set before this is called.
        for (PluginAttribute plugin : plugins) {
            // Candidates before the match that fail resolution are neither returned nor deleted.
            if (matched == null) {
                // Resolution reports its result through plugin.mCheckFlag rather than a return
                // value.
                PluginScanner.getInstance().resolveDependencies(plugin, hosts,resolved,targetPlugin, new ArrayList<>(1), new ArrayList<>(1));
                if (plugin.mCheckFlag == PluginAttribute.CheckFlag.MATCHED) {
                    matched = plugin;
                }
            } else {
                if(callback != null){
                    callback.delete(plugin.mPluginPath);
                }
            }
        }
        // Null when the list is empty or no candidate matched.
        return matched;
    }

    public interface DeleteCallback{
        void delete(String path);
    }
}
