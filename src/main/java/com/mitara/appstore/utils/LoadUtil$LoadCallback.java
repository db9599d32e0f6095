/*
 * Contract for a load that runs work in the background, then delivers the result with its Bundle
 * or is reset.
 */
package com.mitara.appstore.utils;

import android.os.Bundle;

public interface LoadUtil$LoadCallback<T> {

    public void loadFinished(T data, Bundle bundle);

    public void loadReset();

    public T loadInBackground(Bundle bundle);
}
