// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): one instance per service class.
package com.valrera.android.xsbusi;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static synchronized <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                service = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName(), e);
            }
            SERVICES.put(type, service);
        }
        return type.cast(service);
    }
}
