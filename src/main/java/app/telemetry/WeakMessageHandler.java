/*
 * Implements the weak-handler callback interface, but every method here throws instead of doing
 * any work.
 */
package app.telemetry;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

public class WeakMessageHandler implements WeakHandler.IHandler {
  public void onStart(){
    throw null;
  }

  public void onStop(){
    throw null;
  }

  @Override
  public void handleMsg(Message msg) {
    throw new UnsupportedOperationException();
  }
}
