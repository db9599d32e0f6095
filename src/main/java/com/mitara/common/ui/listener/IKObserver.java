/*
 * Callback that receives the key of an item whose state changed.
 */
package com.mitara.common.ui.listener;

public interface IKObserver<K> {
    public void onUpdate(K apkBeanKey);
}
