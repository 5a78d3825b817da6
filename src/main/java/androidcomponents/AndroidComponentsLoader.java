/*
 * Probes the runtime for Android support without a compile-time link to the platform.
 * hasMainLooper finds android.os.Looper by reflection and calls its static getMainLooper.
 * isPresent tests whether the implementation class loads, and createImpl builds that class through
 * its public no-argument constructor.
 */
package androidcomponents;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public class AndroidComponentsLoader {

    public static boolean isPresent() {
        try {
            // Touching the field loads the implementation class.
            int marker = AndroidComponentsImpl.loadMarker;
            return true;
        } catch (NoClassDefFoundError ex) {
            return false;
        }
    }

    public static AndroidComponents createImpl() {
        try {
            int marker = AndroidComponentsImpl.loadMarker;
            // Any Throwable, including a missing class or a constructor that throws, yields null
            // instead of propagating.
            return AndroidComponentsImpl.class.getConstructor().newInstance();
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean hasMainLooper() {
        try {
            Class<?> c = Class.forName("android.os.Looper");
            // invoke(null) works because getMainLooper is static; a null looper or any of the
            // reflective failures caught below gives false.
            Object looper = c.getDeclaredMethod("getMainLooper").invoke(null);
            return looper != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }
}
