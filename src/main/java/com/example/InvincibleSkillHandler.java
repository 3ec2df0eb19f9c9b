/*
 * Runs a timed invulnerability skill whose state lives entirely in player tags that hold absolute
 * world-time ticks. activate checks for a learned tag and the cooldown tag, then writes an
 * active-until tag and a cooldown-until tag and applies effects. allowDamage reads the active tag,
 * and tickPlayer removes tags whose time has passed. Both time tags are set from the same now, so
 * the 300-tick cooldown includes the 60-tick active window.
 */
package com.example;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class InvincibleSkillHandler {
    private static final int DURATION_TICKS = 60;
    private static final int COOLDOWN_TICKS = 300;
    private static final String ACTIVE_PREFIX = "invincible_until:";
    private static final String COOLDOWN_PREFIX = "invincible_cd:";

    private InvincibleSkillHandler() {
    }

    public static void activate(class_3222 player) {
        if (!(player.method_37908() instanceof class_3218 sw)) {
            return;
        }
        if (!player.method_5752().contains("learned_invincible_skill")) {
            player.method_7353(class_2561.method_43470("§7你尚未通过猪八戒试炼，无法使用三秒无敌。"), true);
            return;
        }

        long now = sw.method_8510();
        long cooldownUntil = readTimeTag(player, COOLDOWN_PREFIX);
        if (cooldownUntil > now) {
            // Rounds up to whole seconds at 20 ticks each: 21 ticks left gives (21 + 19) / 20 = 2,
            // and exactly 20 gives 1.
            long seconds = (cooldownUntil - now + 19L) / 20L;
            player.method_7353(class_2561.method_43470("§c无敌还在冷却中... " + seconds + "秒"), true);
            return;
        }

        // With now at 1000, the tags become invincible_until:1060 and invincible_cd:1300, which
        // leaves 240 ticks of cooldown after the protection ends.
        setTimeTag(player, ACTIVE_PREFIX, now + DURATION_TICKS);
        setTimeTag(player, COOLDOWN_PREFIX, now + COOLDOWN_TICKS);
        // The first effect lasts exactly DURATION_TICKS at amplifier 4, matching the tag window;
        // the next two last 80 and 60 ticks at amplifier 0.
        player.method_6092(new class_1293(class_1294.field_5907, DURATION_TICKS, 4, false, true));
        player.method_6092(new class_1293(class_1294.field_5918, 80, 0, false, true));
        player.method_6092(new class_1293(class_1294.field_5912, 60, 0, false, false));
        player.method_7353(class_2561.method_43470("§b§l无敌开启！§f 三秒之内，万法不侵。"), true);
        sw.method_14199(class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                28, 0.55, 0.75, 0.55, 0.08);
        sw.method_8396(null, player.method_24515(), class_3417.field_14931, class_3419.field_15248, 0.9f, 1.35f);
    }

    /**
     * Blocks all damage to a player while the active tag holds a future time or the Wukong story
     * loss guard tag is on; non-players are never affected.
     */
    public static boolean allowDamage(class_1309 entity, class_1282 source, float amount) {
        if (!(entity instanceof class_3222 player)) {
            return true;
        }
        // Any tag that begins with the guard prefix counts, whatever follows it; source and amount
        // play no part in the result.
        return !isActive(player) && player.method_5752().stream().noneMatch(tag -> tag.startsWith("wukong_inventory_guard:"));
    }

    public static void tickPlayer(class_3222 player) {
        if (!(player.method_37908() instanceof class_3218 sw)) {
            return;
        }
        long now = sw.method_8510();
        // Expired tags already read as past times, so removing them only drops stale entries from
        // the player's tag set.
        clearExpiredTag(player, ACTIVE_PREFIX, now);
        clearExpiredTag(player, COOLDOWN_PREFIX, now);
    }

    private static boolean isActive(class_3222 player) {
        if (!(player.method_37908() instanceof class_3218 sw)) {
            return false;
        }
        // The comparison is strict, so at the tick equal to the stored time the protection is
        // already over, which matches the <= test in clearExpiredTag.
        return readTimeTag(player, ACTIVE_PREFIX) > sw.method_8510();
    }

    private static long readTimeTag(class_3222 player, String prefix) {
        // Only the first tag with the prefix is parsed, and a missing or unparsable value reads as
        // 0.
        for (String tag : player.method_5752()) {
            if (tag.startsWith(prefix)) {
                try {
                    return Long.parseLong(tag.substring(prefix.length()));
                } catch (NumberFormatException ignored) {
                    return 0L;
                }
            }
        }
        return 0L;
    }

    private static void setTimeTag(class_3222 player, String prefix, long tick) {
        // Removing every prefixed tag first leaves a single value per prefix, and readTimeTag
        // depends on that because it returns the first match.
        player.method_5752().removeIf(tag -> tag.startsWith(prefix));
        player.method_5780(prefix + tick);
    }

    private static void clearExpiredTag(class_3222 player, String prefix, long now) {
        long time = readTimeTag(player, prefix);
        // A zero reading, which comes from a missing or unparsable tag, is left alone, so an
        // unparsable tag stays until setTimeTag replaces it.
        if (time > 0L && time <= now) {
            player.method_5752().removeIf(tag -> tag.startsWith(prefix));
        }
    }
}
