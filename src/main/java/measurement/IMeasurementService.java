/*
 * Declares the calls the measurement client makes on the measurement service: event logging,
 * reading and writing user properties and conditional user properties, consent, reset, session and
 * upload requests. It extends IInterface, the Android Binder interface type. Most methods take a
 * RequestInfo that describes the calling request. setConsentSettings is the only one that declares
 * RemoteException, which ConsentSettingsTask catches.
 */
package measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IMeasurementService extends IInterface {

    AppInstanceId getAppInstanceId(RequestInfo requestinfo);

    String getAppId(RequestInfo requestinfo);

    void setDefaultEventParameters(Bundle bundle, RequestInfo requestinfo);

    /**
     * Unlike logEvent, this names the package and origin directly instead of taking a RequestInfo.
     */
    void logEventFor(Event event, String packageName, String origin);

    byte[] getEventBytes(Event event, String packageName);

    void logEvent(Event event, RequestInfo requestinfo);

    void logSessionEvent(long timestamp, String name, String data, String type);

    void initialize(RequestInfo requestinfo);

    void resetData(RequestInfo requestinfo);

    void setConsentSettings(RequestInfo requestinfo) throws RemoteException;

    void resetAnalyticsData(RequestInfo requestinfo);

    void uploadBatches(RequestInfo requestinfo);

    /**
     * Identifies the app by appId and filters by prefix, whereas queryUserProperties takes a
     * package name together with a RequestInfo.
     */
    List<UserAttribute> getUserProperties(String appId, String origin, String prefix, boolean includeInternal);

    List<UserAttribute> queryUserProperties(String packageName, String origin, boolean includeInternal, RequestInfo requestinfo);

    /**
     * Same pattern as getUserProperties: the app is given as an explicit id, while
     * getConditionalUserPropertiesForApp takes a RequestInfo instead.
     */
    List<ConditionalUserProperty> getConditionalUserProperties(String appId, String origin, String prefix);

    List<ConditionalUserProperty> getConditionalUserPropertiesForApp(String origin, String prefix, RequestInfo requestinfo);

    void setUserProperty(UserAttribute userattribute, RequestInfo requestinfo);

    void setConditionalUserProperty(ConditionalUserProperty conditionaluserproperty);

    void clearConditionalUserProperty(ConditionalUserProperty conditionaluserproperty, RequestInfo requestinfo);

    List<ServiceEvent> queryEvents(RequestInfo requestinfo, Bundle bundle);
    List<UserAttribute> getAllUserProperties(RequestInfo requestinfo, boolean includeInternal);

    void resetSession(RequestInfo requestinfo);
}
