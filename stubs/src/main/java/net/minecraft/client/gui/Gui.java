// Stand-in for Minecraft's net.minecraft.client.gui.Gui: only what the mod calls.
package net.minecraft.client.gui;

public class Gui {
    public int leftHeight = 39;
    public int rightHeight = 39;
}
