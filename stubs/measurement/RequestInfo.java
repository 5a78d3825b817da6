package measurement;

/**
 * Stand-in for the measurement service's request parcel (the app's identity and settings sent
 * with each call): only named and passed along here, so it has no members.
 */
public final class RequestInfo {
}
