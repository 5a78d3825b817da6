/*
 * Sends the consent settings held in a RequestInfo to the measurement service when run. If the
 * owner has no service, or the remote call throws RemoteException, it logs an error and stops;
 * only a call that returns normally is followed by onServiceCallDone on the owner.
 */
package measurement;

import android.os.RemoteException;

import common.Checks;

public final class ConsentSettingsTask implements Runnable {
    public final RequestInfo settings;
    public final MeasurementImpl owner;

    public ConsentSettingsTask(MeasurementImpl owner, RequestInfo requestInfo) {
        this.settings = requestInfo;
        this.owner = owner;
    }

    public final void run() {
        IMeasurementService service = MeasurementImpl.getService(this.owner);
        if (service == null) {
            this.owner.getLogger().error().log("Failed to send consent settings to service");
            return;
        }
        try {
        	Checks.checkNotNull(settings);
        	service.setConsentSettings(settings);
			// Reached only when setConsentSettings returned without throwing, so the owner is told
			// of completed calls only.
			MeasurementImpl.onServiceCallDone(owner);
        } catch (RemoteException e) {
            this.owner.getLogger().error().logWithValue("Failed to send consent settings to the service", e);
        }
    }
}
