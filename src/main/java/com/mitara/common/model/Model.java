/*
 * Serializable contract giving each model an id and a name string.
 */
package com.mitara.common.model;

import java.io.Serializable;

/**
 * 抽象模型接口
 *
 */
public interface Model extends Serializable {

    String getId();

    String getName();
}
