// Stand-in for NeoForge's NeoForge: the game bus, which refuses mod-bus events.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.*;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(eventClass -> {
        if (IModBusEvent.class.isAssignableFrom(eventClass)) {
            throw new IllegalArgumentException("This bus only accepts events that are not an IModBusEvent: " + eventClass);
        }
    }).build();
}
