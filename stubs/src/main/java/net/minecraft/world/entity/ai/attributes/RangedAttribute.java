// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.RangedAttribute: an attribute clamped to a range.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double min, max;

    /**
     * Unlike Minecraft, no check that min ≤ default ≤ max.
     */
    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        this.min = min;
        this.max = max;
    }

    @Override public double sanitizeValue(double v) { return Double.isNaN(v) ? min : Math.min(Math.max(v, min), max); }
}
