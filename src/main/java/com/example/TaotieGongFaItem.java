/*
 * Implements a consumable cultivation item and the devour skill it unlocks. Using it in the main
 * hand on the server tags the player as having learned it, resets the level and counters stored
 * through CultivationHelper, applies attribute bonuses and consumes one item. The static
 * activateSkill entry point checks the learned tag and a cooldown tag, then removes the nearest
 * low-health living entities. It adds their totals to the devour and essence counters and
 * refreshes the bonuses. The three getters turn level and counters into the skill's health limit,
 * range and target count, and applyModifiers turns the counters into max-health, armor and
 * absorption bonuses.
 */
package com.example;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * 《饕餮吞天诀》 —— 吞噬低生命生物并成长。
 * 右键学习功法，按B吞噬。
 */
public class TaotieGongFaItem extends class_1792 {

    /**
     * Fixed UUIDs identify this item's two attribute modifiers, so applyModifiers can remove the
     * previous one by UUID before adding the recomputed value instead of stacking a new modifier
     * on each call.
     */
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("6b417f22-12c8-45e8-a430-ff5e36b02001");
    private static final UUID ARMOR_MODIFIER_UUID = UUID.fromString("6b417f22-12c8-45e8-a430-ff5e36b02002");

    public TaotieGongFaItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Off-hand use passes, so only the main-hand stack can be learned from; the client returns
        // success without touching state, leaving tags, counters and consuming the item to the
        // server.
        if (hand != class_1268.field_5808) return class_1271.method_22430(user.method_5998(hand));
        class_1799 stack = user.method_5998(hand);
        if (world.method_8608()) return class_1271.method_22427(stack);

        // This command tag is the learned flag that activateSkill also checks; a second attempt
        // only shows an action-bar message and keeps the stack.
        if (user.method_5752().contains("learned_taotie")) {
            user.method_7353(class_2561.method_43470("§c你已经领悟了饕餮吞天诀！"), true);
            return class_1271.method_22431(stack);
        }

        // Learning sets level 1 and both counters to 0, so applyModifiers computes zero bonuses
        // and strips any existing modifiers; health is then filled to the resulting maximum.
        user.method_5780("learned_taotie");
        CultivationHelper.setLevel(user, "taotie", 1);
        CultivationHelper.setInt(user, "taotie_devour", 0);
        CultivationHelper.setInt(user, "taotie_essence", 0);
        applyModifiers(user);
        user.method_6033(user.method_6063());
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_8396(null, user.method_24515(), class_3417.field_38075, class_3419.field_15248, 1.0F, 0.65F);
            serverWorld.method_8396(null, user.method_24515(), class_3417.field_37364, class_3419.field_15248, 1.5F, 0.8F);
            serverWorld.method_14199(class_2398.field_38002, user.method_23317(), user.method_23318() + 0.22, user.method_23321(), 18, 0.4, 0.12, 0.4, 0.08);
            serverWorld.method_14199(class_2398.field_11215, user.method_23317(), user.method_23318() + 0.16, user.method_23321(), 20, 0.35, 0.08, 0.35, 0.12);
        }

        user.method_7353(class_2561.method_43470("§5§l══════════════════════════════"), false);
        user.method_7353(class_2561.method_43470("§4§l  饕餮吞天诀"), false);
        user.method_7353(class_2561.method_43470("§7混沌未分，凶兽饕餮吞万灵而长。"), false);
        user.method_7353(class_2561.method_43470("§d  解锁技能: §5吞噬 §7(按 B 键)"), false);
        user.method_7353(class_2561.method_43470("§7  可吞噬生命值低于 10 的生物，范围、数量、护体都会成长。"), false);
        user.method_7353(class_2561.method_43470("§5§l══════════════════════════════"), false);

        stack.method_7934(1);
        return class_1271.method_22427(stack);
    }

    public static void activateSkill(class_3222 player) {
        class_3218 serverWorld = (class_3218) player.method_37908();
        if (!player.method_5752().contains("learned_taotie")) {
            player.method_7353(net.minecraft.class_2561.method_43470("§c你还没有学习饕餮吞天诀！"), true);
            return;
        }

        // Cooldown state lives in a command tag of the form taotie_cd:<world time>, and the first
        // matching tag is used.
        String cooldownTag = null;
        for (String tag : player.method_5752()) {
            if (tag.startsWith("taotie_cd:")) {
                cooldownTag = tag;
                break;
            }
        }
        if (cooldownTag != null) {
            // The cooldown is 60 ticks: used at time 1000 and pressed again at 1030 leaves 30,
            // shown as 30/20+1 = 2 seconds; an expired tag is removed so only one timestamp tag
            // remains.
            long lastUsed = Long.parseLong(cooldownTag.split(":")[1]);
            long remaining = 60L - (serverWorld.method_8510() - lastUsed);
            if (remaining > 0) {
                player.method_7353(net.minecraft.class_2561.method_43470("§5吞噬调息中… " + (remaining / 20 + 1) + "秒"), true);
                return;
            }
            player.method_5752().remove(cooldownTag);
        }
        // The new timestamp is written before the search, so a press that finds no targets still
        // starts the cooldown.
        player.method_5780("taotie_cd:" + serverWorld.method_8510());

        double limit = getDevourLimit(player);
        double range = getDevourRange(player);
        int maxTargets = getDevourCount(player);
        // Candidates come from the player's box grown by range on every side, keeping living
        // non-player entities other than QiTianDaShengEntity whose current health is at most the
        // limit, sorted nearest first by squared distance.
        class_238 area = player.method_5829().method_1014(range);
        List<class_1309> candidates = serverWorld.method_8390(class_1309.class, area,
                entity -> entity != player && entity.method_5805() && !(entity instanceof class_1657) && !(entity instanceof QiTianDaShengEntity)
                        && entity.method_6032() <= limit);
        candidates.sort(Comparator.comparingDouble(player::method_5858));

        if (candidates.isEmpty()) {
            player.method_7353(net.minecraft.class_2561.method_43470("§7附近 §d" + String.format("%.1f", range) + "§7 格内没有生命值低于 §d" + String.format("%.0f", limit) + "§7 的可吞噬目标。"), true);
            serverWorld.method_14199(net.minecraft.class_2398.field_11251, player.method_23317(), player.method_23318() + 1, player.method_23321(), 25, 0.6, 0.7, 0.6, 0.08);
            return;
        }

        // Only the nearest maxTargets candidates are taken; the rest are left alone.
        int devouredNow = Math.min(maxTargets, candidates.size());
        int devoured = CultivationHelper.getInt(player, "taotie_devour");
        int essence = CultivationHelper.getInt(player, "taotie_essence");
        float absorbedHealth = 0;
        StringBuilder names = new StringBuilder();

        for (int i = 0; i < devouredNow; i++) {
            class_1309 target = candidates.get(i);
            // Essence is counted from each target's maximum health, not its remaining health.
            absorbedHealth += target.method_6063();
            if (i > 0) names.append("、");
            names.append(target.method_5477().getString());
            serverWorld.method_14199(class_2398.field_38002, target.method_23317(), target.method_23323(0.5), target.method_23321(), 60, 0.4, 0.6, 0.4, 0.25);
            serverWorld.method_14199(class_2398.field_11216, target.method_23317(), target.method_23323(0.5), target.method_23321(), 20, 0.35, 0.4, 0.35, 0.08);
            serverWorld.method_8396(null, target.method_24515(), class_3417.field_38830, class_3419.field_15248, 1.2F, 0.7F);
            // Particles and sound are placed at the target's position first, then the target is
            // discarded rather than killed.
            target.method_31472();
        }

        devoured += devouredNow;
        // Each successful press adds at least 1 essence; targets with max health 4 and 6 add 10.
        essence += Math.max(1, Math.round(absorbedHealth));
        CultivationHelper.setInt(player, "taotie_devour", devoured);
        CultivationHelper.setInt(player, "taotie_essence", essence);
        applyModifiers(player);
        // Heals 35% of the absorbed max health, capped at the player's max health: 10 absorbed
        // heals 3.5.
        player.method_6025(Math.min(player.method_6063(), absorbedHealth * 0.35F));
        // Uses the updated total: 12 devoured in all with 2 this press gives 12/6+2-1 = 3, clamped
        // to 0..4; the next effect's amplifier is total/5, capped at 4.
        int absorptionAmp = Math.min(4, Math.max(0, devoured / 6 + devouredNow - 1));
        player.method_6092(new class_1293(class_1294.field_5898, 240, absorptionAmp));
        player.method_6092(new class_1293(class_1294.field_5910, 140, Math.min(4, devoured / 5)));
        player.method_6092(new class_1293(class_1294.field_5924, 120, 1));
        serverWorld.method_14199(class_2398.field_11215, player.method_23317(), player.method_23318() + 0.22, player.method_23321(), 14 + devouredNow * 6, 0.42, 0.12, 0.42, 0.15);
        serverWorld.method_14199(class_2398.field_38002, player.method_23317(), player.method_23318() + 0.3, player.method_23321(), 8 + devouredNow * 4, 0.3, 0.16, 0.3, 0.07);
        // Range, count and limit are recomputed here, so the message shows the values after this
        // press's growth.
        player.method_7353(net.minecraft.class_2561.method_43470("§5§l饕餮吞噬: §f" + names + " §7| 本次精华 +" + Math.round(absorbedHealth) + " §7| 吞噬数 " + devoured + " §7| 范围 " + String.format("%.1f", getDevourRange(player)) + " §7| 数量 " + getDevourCount(player) + " §7| 上限 " + String.format("%.0f", getDevourLimit(player))), false);
    }

    /**
     * No upper cap: level 2 with 5 devoured and 40 essence gives 10+10+10+6 = 36, while a freshly
     * learned player gets 10.
     */
    public static double getDevourLimit(class_1657 player) {
        int level = CultivationHelper.getLevel(player, "taotie");
        int devoured = CultivationHelper.getInt(player, "taotie_devour");
        int essence = CultivationHelper.getInt(player, "taotie_essence");
        return 10D + (level - 1) * 10D + devoured * 2D + essence * 0.15D;
    }

    /**
     * The same state gives 8+2+1.25+1.2 = 12.45 blocks; the result never exceeds 28.
     */
    public static double getDevourRange(class_1657 player) {
        int level = CultivationHelper.getLevel(player, "taotie");
        int devoured = CultivationHelper.getInt(player, "taotie_devour");
        int essence = CultivationHelper.getInt(player, "taotie_essence");
        return Math.min(28D, 8D + (level - 1) * 2D + devoured * 0.25D + essence * 0.03D);
    }

    /**
     * Integer division: level 1 with 8 devoured gives 1+0+1 = 2 targets; capped at 6.
     */
    public static int getDevourCount(class_1657 player) {
        int level = CultivationHelper.getLevel(player, "taotie");
        int devoured = CultivationHelper.getInt(player, "taotie_devour");
        return Math.min(6, 1 + (level - 1) / 2 + devoured / 8);
    }

    /**
     * Rebuilds both bonuses from the current counters and can be called repeatedly, since each
     * modifier is removed by UUID before being re-added and a zero bonus leaves none.
     */
    public static void applyModifiers(class_1657 player) {
        class_1324 healthAttr = player.method_5996(class_5134.field_23716);
        class_1324 armorAttr = player.method_5996(class_5134.field_23724);
        int devoured = CultivationHelper.getInt(player, "taotie_devour");
        int essence = CultivationHelper.getInt(player, "taotie_essence");
        double multiplier = CultivationHelper.multiplier(player, "taotie");

        if (healthAttr != null) {
            healthAttr.method_6200(HEALTH_MODIFIER_UUID);
            // CultivationHelper's multiplier scales both bonuses: 5 devoured, 40 essence and
            // multiplier 1 add 25 max health and 40*0.05 = 2 armor, with armor capped at 30.
            double bonus = (devoured * 1.0D + essence * 0.5D) * multiplier;
            if (bonus > 0) healthAttr.method_26837(new class_1322(HEALTH_MODIFIER_UUID, "taotie_devour_health", bonus, class_1322.class_1323.field_6328));
        }
        if (armorAttr != null) {
            armorAttr.method_6200(ARMOR_MODIFIER_UUID);
            double armorBonus = Math.min(30D, essence * 0.05D * multiplier);
            if (armorBonus > 0) armorAttr.method_26837(new class_1322(ARMOR_MODIFIER_UUID, "taotie_devour_armor", armorBonus, class_1322.class_1323.field_6328));
        }

        // Absorption is only raised, never lowered, to min(40, essence*0.15); 40 essence gives a
        // floor of 6.
        if (player.method_6067() < Math.min(40F, essence * 0.15F)) {
            player.method_6073(Math.min(40F, essence * 0.15F));
        }
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Always true, so every stack shows the enchantment glint.
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, java.util.List<class_2561> tooltip, class_1836 context) {
        // Extra tooltip lines are appended after the base ones, with an empty line separating the
        // description from the usage hints.
        super.method_7851(stack, world, tooltip, context);
        tooltip.add(class_2561.method_43470("§5混沌凶兽饕餮所化功法").method_27692(class_124.field_1064));
        tooltip.add(class_2561.method_43470("§7按 B 吞噬低生命生物，范围、数量、护体都会成长"));
        tooltip.add(class_2561.method_43470("§8生命会继续成长，但 HUD 固定只显示一排血心"));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("§a右键: 学习功法").method_27692(class_124.field_1060));
        tooltip.add(class_2561.method_43470("§7初始可吞噬: 生命值 < 10").method_27692(class_124.field_1080));
    }
}
