/*
 * Registers, when the class is first initialised, a provider wrapping ServiceFactory(1) under the
 * key from CommonUtils.getServiceKey in the shared Registry.
 */
package com.jalrovik.service;

import com.jalrovik.account.controller.AccountController;
import com.jalrovik.factory.ServiceFactory;
import com.jalrovik.key.ServiceKey;
import com.jalrovik.registry.Registry;
import com.jalrovik.transfer2.CommonUtils;

public final class ServiceRegistry {
    public static volatile AccountController service;

    static {
        // register the factory provider under the service key
        Registry registry = Registry.INSTANCE;
        ServiceKey key = CommonUtils.getServiceKey();
        Registry.Provider provider = new Registry.Provider<>(new ServiceFactory(1));
        // Static initialisers run once per class loader, so this registration happens once,
        // triggered by the first access to a static member such as service.
        registry.entries.register(key, provider);
    }
}
