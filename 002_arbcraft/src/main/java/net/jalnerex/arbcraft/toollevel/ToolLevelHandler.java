/*
 * Tracks a use count on each damageable digging tool or sword, turns it into a level, and rebuilds
 * the stack's durability, attribute modifiers and, for digging tools, mining-tier rules whenever
 * the level rises. Server-side handlers for block breaking, direct hits, mob kills and tool block
 * modification feed addUses. addUses stores the new count, compares the old and new levels from
 * getLevelInfo, and only on a rise calls applyLevelBonuses and notifies the player. Level costs
 * grow geometrically from config values until they hit a configured cap. The tooltip handler reads
 * the same count to show level, progress and tier bonus.
 */
package net.jalnerex.arbcraft.toollevel;

import java.util.ArrayList;
import java.util.List;

import net.jalnerex.arbcraft.ArbCraftConfig;
import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "arbcraft")
public class ToolLevelHandler {
    /**
     * Fixed modifier ids let applyLevelBonuses find and replace its own modifiers on every
     * level-up instead of stacking new ones.
     */
    private static final ResourceLocation DAMAGE_ID = ResourceLocation.fromNamespaceAndPath("arbcraft", "tool_level_damage");
    private static final ResourceLocation EFFICIENCY_ID = ResourceLocation.fromNamespaceAndPath("arbcraft", "tool_level_efficiency");

    /**
     * Ordered weakest to strongest, so a tag's position is its tier and adding bonus tiers to that
     * index picks a stronger tool's deny tag.
     */
    private static final List<TagKey<Block>> TIER_TAGS = List.of(
        BlockTags.INCORRECT_FOR_WOODEN_TOOL,
        BlockTags.INCORRECT_FOR_STONE_TOOL,
        BlockTags.INCORRECT_FOR_IRON_TOOL,
        BlockTags.INCORRECT_FOR_DIAMOND_TOOL,
        BlockTags.INCORRECT_FOR_NETHERITE_TOOL
    );

    public static boolean isLevelable(ItemStack stack) {
        return !stack.isEmpty()
            && stack.isDamageableItem()
            && (stack.getItem() instanceof DiggerItem || stack.getItem() instanceof SwordItem);
    }

    public static int getUses(ItemStack stack) {
        return stack.getOrDefault(ToolLevelComponents.TOOL_USES.get(), 0);
    }

    /**
     * Cost of the next level, base * (1 + growth)^level, clamped to between 1 and the configured
     * cap; e.g. base 100 and growth 0.1 at level 2 give 121.
     */
    public static long usesToNextLevel(int level) {
        long required = Math.round(ArbCraftConfig.TOOL_USES_PER_LEVEL.get()
            * Math.pow(1.0 + ArbCraftConfig.TOOL_REQUIREMENT_GROWTH.get(), level));
        return Math.min(ArbCraftConfig.TOOL_MAX_USES_PER_LEVEL.get(), Math.max(1, required));
    }

    public record LevelInfo(int level, long progress, long required) {}

    /**
     * Spends uses level by level; e.g. 250 uses with base 100 and growth 0.1 pay 100 and then 110,
     * leaving 40 of the 121 needed, so the result is level 2 with 40/121.
     */
    public static LevelInfo getLevelInfo(int totalUses) {
        long maxUsesPerLevel = ArbCraftConfig.TOOL_MAX_USES_PER_LEVEL.get();
        long remaining = totalUses;
        int level = 0;
        long required = usesToNextLevel(level);
        // Stops once a cost reaches the cap, so large counts are not walked one level at a time;
        // the rest is settled in bulk below.
        while (remaining >= required && required < maxUsesPerLevel) {
            remaining -= required;
            level++;
            required = usesToNextLevel(level);
        }
        // Once the requirement is capped, every further level costs the same
        if (required >= maxUsesPerLevel) {
            // E.g. a cap of 1000 and 3500 remaining add 3 levels and leave 500 progress.
            level += (int) (remaining / maxUsesPerLevel);
            remaining %= maxUsesPerLevel;
            required = maxUsesPerLevel;
        }
        return new LevelInfo(level, remaining, required);
    }

    public static int getLevel(ItemStack stack) {
        return getLevelInfo(getUses(stack)).level();
    }

    /**
     * One bonus tier per full interval of levels; e.g. an interval of 10 at level 25 gives 2.
     */
    public static int getBonusTiers(int level) {
        return level / ArbCraftConfig.TOOL_TIER_LEVEL_INTERVAL.get();
    }

    /**
     * Integer division, e.g. 35 experience levels at 10 per bonus add 3 extra uses.
     */
    private static int playerLevelBonus(ServerPlayer player) {
        return player.experienceLevel / ArbCraftConfig.TOOL_PLAYER_LEVELS_PER_BONUS.get();
    }

    public static int oreUses(ServerPlayer player) {
        return ArbCraftConfig.TOOL_ORE_USES.get() + playerLevelBonus(player);
    }

    public static int killUses(ServerPlayer player) {
        return ArbCraftConfig.TOOL_KILL_USES.get() + playerLevelBonus(player);
    }

    public static void addUse(ServerPlayer player, ItemStack stack) {
        addUses(player, stack, 1);
    }

    public static void addUses(ServerPlayer player, ItemStack stack, int amount) {
        if (!isLevelable(stack) || amount <= 0) {
            return;
        }

        int oldUses = getUses(stack);
        // The sum is taken as a long and clamped, so the counter stops at Integer.MAX_VALUE
        // instead of wrapping negative.
        int newUses = (int) Math.min(Integer.MAX_VALUE, (long) oldUses + amount);

        // Stored before the level comparison, so progress is kept even when no level is gained.
        stack.set(ToolLevelComponents.TOOL_USES.get(), newUses);

        int oldLevel = getLevelInfo(oldUses).level();
        int newLevel = getLevelInfo(newUses).level();
        // One call can skip several levels; bonuses are rebuilt once for the final level.
        if (newLevel <= oldLevel) {
            return;
        }

        applyLevelBonuses(stack, newLevel);

        // The tier message appears only for digging tools whose bonus tier count went up with this
        // gain.
        boolean tierUp = stack.getItem() instanceof DiggerItem
            && getBonusTiers(newLevel) > getBonusTiers(oldLevel);
        Component message = tierUp
            ? Component.literal("Tool level " + newLevel + "! Mining tier increased!").withStyle(ChatFormatting.AQUA)
            : Component.literal("Tool level up! Level " + newLevel).withStyle(ChatFormatting.GOLD);

        // The true flag sends the message to the action bar instead of chat.
        player.displayClientMessage(message, true);
        // A null player makes the sound audible to everyone nearby, the player included; the lower
        // pitch marks a tier increase.
        player.level().playSound(
            null,
            player.blockPosition(),
            SoundEvents.PLAYER_LEVELUP,
            SoundSource.PLAYERS,
            0.5f,
            tierUp ? 1.0f : 1.4f
        );
    }

    public static void applyLevelBonuses(ItemStack stack, int level) {
        // Durability is built from the item's default maximum, not the stack's, so repeated calls
        // never compound; e.g. base 250 with 10 per level at level 5 gives 300.
        int baseMaxDamage = stack.getItem().components().getOrDefault(DataComponents.MAX_DAMAGE, 0);
        if (baseMaxDamage > 0) {
            long durability = baseMaxDamage + (long) level * ArbCraftConfig.TOOL_DURABILITY_PER_LEVEL.get();
            stack.set(DataComponents.MAX_DAMAGE, (int) Math.min(Integer.MAX_VALUE, durability));
        }

        ItemAttributeModifiers existing = stack.getOrDefault(
            DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY
        );

        List<ItemAttributeModifiers.Entry> entries = new ArrayList<>();
        // Modifiers from other sources are kept; only this handler's two ids are dropped before
        // being re-added.
        for (ItemAttributeModifiers.Entry entry : existing.modifiers()) {
            ResourceLocation id = entry.modifier().id();
            if (!id.equals(DAMAGE_ID) && !id.equals(EFFICIENCY_ID)) {
                entries.add(entry);
            }
        }

        // At level 0 neither bonus is added, leaving just the other modifiers.
        if (level > 0) {
            entries.add(new ItemAttributeModifiers.Entry(
                Attributes.ATTACK_DAMAGE,
                new AttributeModifier(DAMAGE_ID,
                    round(level * ArbCraftConfig.TOOL_DAMAGE_PER_LEVEL.get()),
                    AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND
            ));

            // Mining efficiency applies only to digging tools; swords get the damage bonus alone.
            if (stack.getItem() instanceof DiggerItem) {
                entries.add(new ItemAttributeModifiers.Entry(
                    Attributes.MINING_EFFICIENCY,
                    new AttributeModifier(EFFICIENCY_ID,
                        round(level * ArbCraftConfig.TOOL_EFFICIENCY_PER_LEVEL.get()),
                        AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.MAINHAND
                ));
            }
        }

        stack.set(DataComponents.ATTRIBUTE_MODIFIERS,
            new ItemAttributeModifiers(List.copyOf(entries), existing.showInTooltip()));

        applyTierBonus(stack, level);
    }

    private static void applyTierBonus(ItemStack stack, int level) {
        if (!(stack.getItem() instanceof DiggerItem)) {
            return;
        }

        // Rules are rebuilt from the item's default tool component each time, so shifts do not
        // pile up over repeated calls.
        Tool base = stack.getItem().components().get(DataComponents.TOOL);
        if (base == null) {
            return;
        }

        int bonus = getBonusTiers(level);
        if (bonus <= 0) {
            // Without bonus tiers the stack is reset to the default rules.
            stack.set(DataComponents.TOOL, base);
            return;
        }

        List<Tool.Rule> rules = new ArrayList<>();
        for (Tool.Rule rule : base.rules()) {
            Tool.Rule newRule = rule;

            // Only rules that explicitly deny drops are shifted, and only when their blocks form a
            // named tag from the tier list.
            boolean isDenyRule = rule.correctForDrops().isPresent()
                && !rule.correctForDrops().get();

            // Shift the "incorrect for" tag up by the bonus tiers, capped at netherite
            if (isDenyRule && rule.blocks() instanceof HolderSet.Named<Block> named) {
                int index = tierIndex(named.key());
                if (index >= 0) {
                    // E.g. the iron deny tag (index 2) with one bonus becomes the diamond one;
                    // with five bonuses it clamps at the netherite tag (index 4).
                    int target = Math.min(index + bonus, TIER_TAGS.size() - 1);
                    newRule = new Tool.Rule(
                        BuiltInRegistries.BLOCK.getOrCreateTag(TIER_TAGS.get(target)),
                        rule.speed(),
                        rule.correctForDrops()
                    );
                }
            }
            rules.add(newRule);
        }

        stack.set(DataComponents.TOOL, new Tool(List.copyOf(rules), base.defaultMiningSpeed(), base.damagePerBlock()));
    }

    /**
     * Returns -1 for a tag outside the tier list, which leaves that rule unchanged.
     */
    private static int tierIndex(TagKey<Block> tag) {
        // Gold tools share the wooden tier
        if (tag.equals(BlockTags.INCORRECT_FOR_GOLD_TOOL)) {
            return 0;
        }
        return TIER_TAGS.indexOf(tag);
    }

    private static double round(double value) {
        // Keeps three decimals, e.g. 0.1 * 3 = 0.30000000000000004 becomes 0.3.
        return Math.round(value * 1000.0) / 1000.0;
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Fake players and creative mode earn nothing, and neither do non-server players.
        if (!(event.getPlayer() instanceof ServerPlayer player) || player instanceof FakePlayer || player.isCreative()) {
            return;
        }
        ItemStack held = player.getMainHandItem();
        // Swords gain uses from combat only, never from breaking blocks.
        if (held.getItem() instanceof SwordItem) {
            return;
        }
        // Blocks with a destroy speed of zero or below, both instant-break and unbreakable ones,
        // give no uses.
        if (event.getState().getDestroySpeed(event.getLevel(), event.getPos()) <= 0) {
            return;
        }

        // Ores give the configured amount plus the player-level bonus; any other block gives 1.
        int amount = event.getState().is(Tags.Blocks.ORES) ? oreUses(player) : 1;
        addUses(player, held, amount);
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent.Post event) {
        DamageSource source = event.getSource();
        // Requiring the player as the direct source excludes hits delivered through projectiles or
        // other entities.
        if (!(source.getEntity() instanceof ServerPlayer player) || source.getDirectEntity() != player
            || player instanceof FakePlayer || player.isCreative()) {
            return;
        }

        // Hits fully absorbed down to zero damage earn nothing.
        if (event.getNewDamage() <= 0) {
            return;
        }

        addUse(player, player.getMainHandItem());
    }

    @SubscribeEvent
    public static void onKill(LivingDeathEvent event) {
        // Only Mob deaths count, so players and other non-Mob entities give no kill uses.
        if (!(event.getEntity() instanceof Mob)) {
            return;
        }

        DamageSource source = event.getSource();
        if (!(source.getEntity() instanceof ServerPlayer player) || source.getDirectEntity() != player
            || player instanceof FakePlayer || player.isCreative()) {
            return;
        }

        addUses(player, player.getMainHandItem(), killUses(player));
    }

    @SubscribeEvent
    public static void onToolModification(BlockEvent.BlockToolModificationEvent event) {
        // Simulated events only ask what a modification would do, and a null final state means
        // nothing changed.
        if (event.isSimulated() || event.getFinalState() == null) {
            return;
        }
        if (!(event.getContext().getPlayer() instanceof ServerPlayer player) || player instanceof FakePlayer || player.isCreative()) {
            return;
        }

        // The item comes from the use context, so the hand that performed the action gets the use.
        addUse(player, event.getContext().getItemInHand());
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!isLevelable(stack)) {
            return;
        }

        LevelInfo info = getLevelInfo(getUses(stack));
        event.getToolTip().add(
            Component.literal("Level " + info.level()).withStyle(ChatFormatting.GOLD));
        event.getToolTip().add(
            Component.literal("Progress: " + info.progress() + "/" + info.required())
                .withStyle(ChatFormatting.GRAY));

        int bonusTiers = getBonusTiers(info.level());
        // The tier line is shown only for digging tools, matching where applyTierBonus changes
        // rules.
        if (bonusTiers > 0 && stack.getItem() instanceof DiggerItem) {
            event.getToolTip().add(
                Component.literal("Mining tier +" + bonusTiers).withStyle(ChatFormatting.AQUA));
        }
    }
}
