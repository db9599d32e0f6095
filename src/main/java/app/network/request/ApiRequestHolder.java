package app.network.request;

/** A request that the network hooks are told about when it succeeds or fails. */
public class ApiRequestHolder {
}
