// Stand-in for Minecraft's net.minecraft.client.gui.components.events.GuiEventListener: only what the mod calls.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {}
