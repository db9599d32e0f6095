// Stand-in for an interface of the bytedance network library (not served): told of a download's
// progress. The project only names the type, so it has no members here.
package com.bytedance.frameworks.baselib.network.http.util;

public interface IDownloadPublisher<T> {
}
