/*
 * Configures and starts the log writer. The maximum log size is 20 * 1024 * 1024 = 20,971,520
 * bytes and the buffer is 2,097,152 bytes, with native stacks and output enabled. The code
 * registers LogTagHolder's class name before init, then turns debug mode off.
 */
package app.bootstrap.modules;

import lib.core.common.log.LogTagHolder;
import app.logging.AlogWriter;
import app.logging.LogConfig;

import com.mitara.common.BaseApplication;

public class ImageCacheInitializer {

  public static void initImageCache() {
    final LogConfig.LogConfigBuilder builder =
        new LogConfig.LogConfigBuilder(BaseApplication.getInstance().getApplicationContext());
    builder.setMaxLogSize(20 * 1024 * 1024);
    builder.setBufferSize(2 * 1024 * 1024);
    builder.setNativeStackEnabled(true);
    builder.setOutputEnabled(true);
    final LogConfig config = builder.build();
    AlogWriter.registerClassName(LogTagHolder.class.getCanonicalName());
    AlogWriter.init(config); // 初始化alog
    AlogWriter.setDebugMode(false);
  }
}
