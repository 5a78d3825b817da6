package androidcomponents;

import android.os.Looper;

import bus.EventBus;
import bus.HandlerPoster;
import bus.MainThreadSupport;
import bus.Poster;

public class AndroidMainThreadSupport implements MainThreadSupport {

	@Override
	public Poster createPoster(EventBus eventBus) {
        return new HandlerPoster(eventBus,Looper.getMainLooper(), 10);
	}

	@Override
	public boolean isMainThread() {
        // True only on the thread that owns the main looper; a thread with no looper gets false.
        return Looper.getMainLooper() == Looper.myLooper();
	}
}
