package measurement;

/**
 * Stand-in for the measurement service's queried event parcel: only named in
 * IMeasurementService's calls, so it has no members.
 */
public final class ServiceEvent {
}
