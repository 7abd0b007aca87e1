package net.jalnerex.arbcraft;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModTabs {
    /**
     * Nothing is added to REGISTRY in this class. It is attached to the mod event bus in the
     * ArbCraft constructor, which is what registers any entry created on it.
     */
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "arbcraft");
    /* Explanation
     * Note that our registry variable is capitalized.
     * This is so that it can be used as a constant, as common style in java.
     * This field is final, and therefore must be initialized immediately, here we are calling a method called create.
     * This is a method in DeferredRegister that will return a new instance of our registry object using the type Registries.CREATIVE_MODE_TAB(meaning the public static final field CREATIVE_MODE_TAB in the Registries class).
     * The type is a field in a class, with a public, static, and final modifiers.
     * We then supply it with a namespace, in this case the mod id "arbcraft".
     */
}
