// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlagSet: only what the mod calls.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private FeatureFlagSet() {}

    public static FeatureFlagSet of() { return new FeatureFlagSet(); }
}
