// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: only the sources the game here uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player p) { return new DamageSource("player", p, p); }
    public DamageSource magic() { return new DamageSource("magic", null, null); }
    public DamageSource wither() { return new DamageSource("wither", null, null); }
    public DamageSource starve() { return new DamageSource("starve", null, null); }
}
