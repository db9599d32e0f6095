/*
 * Declares two boolean hooks on a RouteRequest: whether interception rules match it, and
 * intercepting it with a Context.
 */
package com.bytedance.router.interceptor;

import android.content.Context;

import lib.core.router.RouteRequest;

public abstract interface IInterceptor
{
  public abstract boolean matchInterceptRules(RouteRequest paramRouteRequest);

  public abstract boolean onInterceptRoute(Context paramContext, RouteRequest paramRouteRequest);
}
