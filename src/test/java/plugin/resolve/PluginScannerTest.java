package plugin.resolve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute.CheckFlag;
import com.bytedance.frameworks.plugin.dependency.PluginNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Choosing one version per plug-in package by the dependencies the versions declare. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginScannerTest {

    static PluginAttribute plugin(String name, int version, String... deps) {
        PluginAttribute a = new PluginAttribute();
        a.mPackageName = name;
        a.mVersionCode = version;
        a.mPluginPath = name + "-" + version;
        if (deps.length > 0) {
            a.mDependOnPlugins = new ArrayList<>();
            for (String dep : deps) {
                String[] parts = dep.split(":");
                DependRequirement r = new DependRequirement();
                r.packageName = parts[0];
                r.minVersionCode = Integer.parseInt(parts[1]);
                r.maxVersionCode = Integer.parseInt(parts[2]);
                a.mDependOnPlugins.add(r);
            }
        }
        return a;
    }

    @Test
    public void eachPackageGetsItsNewestVersionWhoseDependenciesHold() {
        PluginAttribute a1 = plugin("a", 1);
        PluginAttribute a3 = plugin("a", 3, "b:1:0");
        PluginAttribute b2 = plugin("b", 2, "a:2:0");
        PluginAttribute c5 = plugin("c", 5, "a:4:0");
        PluginAttribute c4 = plugin("c", 4, "a:1:2");
        PluginAttribute d1 = plugin("d", 1, "missing:1:0");
        List<PluginAttribute> all = Arrays.asList(a1, a3, b2, c5, c4, d1);
        List<PluginNode> nodes = PluginScanner.getInstance().groupByPackage(all);
        assertEquals(4, nodes.size());
        assertSame("newest first", a3, nodes.get(0).plugins.get(0));

        final List<String> deleted = new ArrayList<>();
        PluginNode.DeleteCallback cb = new PluginNode.DeleteCallback() {
            public void delete(String path) {
                deleted.add(path);
            }
        };
        // a3 and b2 need each other: the cycle settles both as matched, and a1 is dropped.
        assertSame(a3, nodes.get(0).findMatchedPlugin(all, nodes, null, cb));
        assertEquals(CheckFlag.MATCHED, b2.mCheckFlag);
        assertEquals(Arrays.asList("a-1"), deleted);
        // c5 wants a at least 4; c4 accepts a up to 2, and the a node offers 3 then 1.
        assertSame(c4, nodes.get(2).findMatchedPlugin(all, nodes, null, cb));
        assertEquals(CheckFlag.UNMATCHED, c5.mCheckFlag);
        assertNull(nodes.get(3).findMatchedPlugin(all, nodes, null, cb));
        assertEquals(CheckFlag.UNMATCHED, d1.mCheckFlag);
    }
}
