// Stand-in for NeoForge's net.neoforged.neoforge.common.ItemAbilities: only the abilities used here.
package net.neoforged.neoforge.common;

public class ItemAbilities {
    public static final ItemAbility AXE_STRIP = ItemAbility.get("axe_strip");
}
