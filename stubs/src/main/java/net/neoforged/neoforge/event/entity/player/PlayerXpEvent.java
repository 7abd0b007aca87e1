// Stand-in for NeoForge's PlayerXpEvent: only XpChange.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerXpEvent extends PlayerEvent {
    protected PlayerXpEvent(Player player) { super(player); }

    public static class XpChange extends PlayerXpEvent implements ICancellableEvent {
        /**
         * Fixed once built in this stub, while NeoForge's XpChange lets listeners change it
         * through setAmount.
         */
        private final int amount;

        public XpChange(Player player, int amount) {
            super(player);
            this.amount = amount;
        }

        public int getAmount() { return amount; }
    }
}
