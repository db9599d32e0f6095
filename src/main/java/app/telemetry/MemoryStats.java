/*
 * Reads clean and swappable memory totals from Debug.MemoryInfo where the platform supports them.
 * The static initializer picks one implementation by API level when the class loads, and the
 * static getters delegate to it.
 */
package app.telemetry;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Debug;

public class MemoryStats {
  public static LegacyMemoryStats impl;

  static {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      impl = new ModernMemoryStats();
    } else {
      impl = new LegacyMemoryStats();
    }
  }

  /**
   * Values come back in kilobytes, as Debug.MemoryInfo reports them, or -1 before KitKat.
   */
  public static int getPrivateClean(Debug.MemoryInfo memoryInfo) {
    return impl.getPrivateClean(memoryInfo);
  }

  public static int getSharedClean(Debug.MemoryInfo memoryInfo) {
    return impl.getSharedClean(memoryInfo);
  }

  public static int getSwappablePss(Debug.MemoryInfo memoryInfo) {
    return impl.getSwappablePss(memoryInfo);
  }

  // Fallback for platforms without these totals: -1 means unavailable
  public static class LegacyMemoryStats {
    public int getPrivateClean(Debug.MemoryInfo unused) {
      return -1;
    }

    public int getSharedClean(Debug.MemoryInfo unused) {
      return -1;
    }

    public int getSwappablePss(Debug.MemoryInfo unused) {
      return -1;
    }
  }

  /**
   * Chosen only on KitKat and later; unlike the fallback it dereferences memoryInfo, so a null
   * argument fails here.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static class ModernMemoryStats extends LegacyMemoryStats {
    @Override
    public int getPrivateClean(Debug.MemoryInfo memoryInfo) {
      return memoryInfo.getTotalPrivateClean();
    }

    @Override
    public int getSharedClean(Debug.MemoryInfo memoryInfo) {
      return memoryInfo.getTotalSharedClean();
    }

    @Override
    public int getSwappablePss(Debug.MemoryInfo memoryInfo) {
      return memoryInfo.getTotalSwappablePss();
    }
  }
}
