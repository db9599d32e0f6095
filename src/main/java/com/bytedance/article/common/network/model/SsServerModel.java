package com.bytedance.article.common.network.model;

/**
 * The server's answer envelope: a message and the data it carries.
 */
public class SsServerModel<T> {
    public String message;
    public T data;
}
