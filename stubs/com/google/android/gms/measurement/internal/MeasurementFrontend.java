package com.google.android.gms.measurement.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import measurement.Logger;
import measurement.MeasurementOwner;
import measurement.UserAttribute;

/**
 * Stand-in for the measurement SDK's internal front end: setUserProperty keeps a user property by
 * name, getOwner() gives the persisted state and getLogger() the logger.
 */
public class MeasurementFrontend {
    public final Map<String, UserAttribute> userAttributes = new ConcurrentHashMap<>();
    private final MeasurementOwner owner;
    private final Logger logger;

    public MeasurementFrontend(MeasurementOwner owner, Logger logger) {
        this.owner = owner;
        this.logger = logger;
    }

    public void setUserProperty(String origin, String name, Object value, long timestamp) {
        userAttributes.put(name, new UserAttribute(name, timestamp, value, origin));
    }

    public MeasurementOwner getOwner() {
        return owner;
    }

    public Logger getLogger() {
        return logger;
    }
}
