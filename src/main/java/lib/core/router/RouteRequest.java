package lib.core.router;

/**
 * A request to open a route, as router interceptors are handed it. Nothing in the app builds one
 * yet, so it carries no members.
 */
public class RouteRequest {
}
