package com.oplus.tingle.ipc.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.jalrovik.call.CallHandler;
import com.jalrovik.client.ClientHandler;
import com.jalrovik.context.ContextInitializer;
import com.jalrovik.handler.ConnectionHandler;
import com.jalrovik.handler.ProviderHandler;
import com.jalrovik.ipc.HandlerRegistry;
import com.jalrovik.listener.ListenerHandler;
import com.jalrovik.service.ServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TingleProvider at process start: the system creates it from the manifest's provider entry
 * (authority com.oplus.account.tingle) when this app's process starts or another app calls it.
 * Its onCreate keeps the application context and registers the Tingle IPC handlers in order.
 */
@RunWith(RobolectricTestRunner.class)
public class TingleProviderTest {

    @Test
    public void processStartRegistersTheIpcHandlersInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        HandlerRegistry.handlers.clear();
        ContextInitializer.context = null;

        Robolectric.buildContentProvider(TingleProvider.class)
                .create("com.oplus.account.tingle").get();

        List<Class<?>> types = new ArrayList<>();
        for (Object handler : HandlerRegistry.handlers) {
            types.add(handler.getClass());
        }
        assertEquals(Arrays.asList(ConnectionHandler.class, CallHandler.class, ProviderHandler.class,
                ServiceHandler.class, ClientHandler.class, ListenerHandler.class), types);
        assertSame(app, ContextInitializer.context.getApplicationContext());
    }
}
