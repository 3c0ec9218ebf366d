// Stand-in for XRouter's launcher: inject(target) runs the target's generated
// <Class>$$XRouter$$AutoWired injector; navigation(service) looks up a service provider (the app registers none).
package com.xuexiang.xrouter.launcher;

import com.xuexiang.xrouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

public final class XRouter {
    private static final XRouter INSTANCE = new XRouter();
    private static final String SUFFIX_AUTOWIRED = "$$XRouter$$AutoWired";

    private final Map<String, ISyringe> injectors = new HashMap<>();

    private XRouter() {
    }

    public static XRouter getInstance() {
        return INSTANCE;
    }

    /** Fills the target's @AutoWired fields from its arguments; targets without an injector are left as they are. */
    public void inject(Object target) {
        String name = target.getClass().getName();
        ISyringe syringe;
        synchronized (injectors) {
            syringe = injectors.get(name);
            if (syringe == null && !injectors.containsKey(name)) {
                try {
                    syringe = (ISyringe) Class.forName(name + SUFFIX_AUTOWIRED).getConstructor().newInstance();
                } catch (ClassNotFoundException e) {
                    syringe = null;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create injector for " + name, e);
                }
                injectors.put(name, syringe);
            }
        }
        if (syringe != null) {
            syringe.inject(target);
        }
    }

    /** The provider of the given service type; the app registers none, so this is null. */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }
}
