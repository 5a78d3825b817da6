package com.google.android.gms.measurement.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import measurement.Logger;
import measurement.MeasurementOwner;
import measurement.UserAttribute;

/**
 * Stand-in for the measurement SDK's internal front end: a0 sets a user property (kept by name),
 * h() is the persisted state and j() the logger.
 */
public class i_2 {
    public final Map<String, UserAttribute> userAttributes = new ConcurrentHashMap<>();
    private final MeasurementOwner owner;
    private final Logger logger;

    public i_2(MeasurementOwner owner, Logger logger) {
        this.owner = owner;
        this.logger = logger;
    }

    public void a0(String origin, String name, Object value, long timestamp) {
        userAttributes.put(name, new UserAttribute(name, timestamp, value, origin));
    }

    public MeasurementOwner h() {
        return owner;
    }

    public Logger j() {
        return logger;
    }
}
