// Stand-in for Minecraft's net.minecraft.network.chat.Style: the formattings a component carries.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class Style {
    public static final Style EMPTY = new Style(List.of());
    private final List<ChatFormatting> formats;

    Style(List<ChatFormatting> formats) { this.formats = List.copyOf(formats); }

    /**
     * This only appends, while in the game RESET gives the empty style.
     */
    public Style applyFormats(ChatFormatting... f) {
        List<ChatFormatting> l = new ArrayList<>(formats);
        l.addAll(List.of(f));
        return new Style(l);
    }
}
