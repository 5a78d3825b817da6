/*
 * Gives tasks the shared services they need: application context, config, task executor, clock and
 * logger.
 */
package measurement;

import android.content.Context;

import time.Clock;

public interface ServiceProvider {
	Context getContext();

	AppConfig getConfig();

	TaskExecutor getTaskExecutor();

	Clock getClock();

	Logger getLogger();
}
