// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ScreenEvent: only what the mod calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    /**
     * NeoForge also has an Init.Pre subtype.
     */
    public abstract static class Init extends ScreenEvent {
        protected Init(Screen screen) { super(screen); }

        public void addListener(GuiEventListener listener) {
            getScreen().children().add(listener);
            if (listener instanceof Renderable r) getScreen().renderables.add(r);
        }

        public static class Post extends Init {
            public Post(Screen screen) { super(screen); }
        }
    }

    /**
     * Lacks NeoForge's Render.Post subtype.
     */
    public abstract static class Render extends ScreenEvent {
        private final GuiGraphics guiGraphics;
        /**
         * Mouse position and partial tick have no getters here; NeoForge exposes getMouseX,
         * getMouseY and getPartialTick.
         */
        private final int mouseX;
        private final int mouseY;
        private final float partialTick;

        protected Render(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            super(screen);
            this.guiGraphics = guiGraphics;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.partialTick = partialTick;
        }

        public GuiGraphics getGuiGraphics() { return guiGraphics; }

        public static class Pre extends Render implements ICancellableEvent {
            public Pre(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) { super(screen, guiGraphics, mouseX, mouseY, partialTick); }
        }
    }

    public static class Closing extends ScreenEvent {
        public Closing(Screen screen) { super(screen); }
    }
}
