// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: literal or translatable text with siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public String getKey() { return key; }

    private String contents() {
        if (key == null) return text;
        String fmt = Language.getInstance().getOrDefault(key);
        if (args.length == 0) return fmt;
        Object[] a = new Object[args.length];
        for (int i = 0; i < a.length; i++) a[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        try {
            // Java's String.format is used here, so any Java format specifier works, while the
            // game's translation fills in only %s and %n$s.
            return String.format(fmt, a);
        } catch (RuntimeException e) {
            return fmt;
        }
    }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(contents());
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }
    public MutableComponent withStyle(ChatFormatting... f) { style = style.applyFormats(f); return this; }
    @Override public String toString() { return getString(); }
}
