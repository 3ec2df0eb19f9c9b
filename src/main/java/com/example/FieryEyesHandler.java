/*
 * Runs a timed skill whose state is kept only as string tags on the player: one holds the game
 * time the effect ends, the other the time the cooldown ends. activate checks for a staff in the
 * inventory and the cooldown, then writes both tags. Each tickPlayer call first removes any tag
 * whose time has passed. While the effect is active, every tenth tick it makes living hostile mobs
 * within 48 blocks glow and marks nearby ores with particles.
 */
package com.example;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1588;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * FieryEyesHandler - 火眼金睛技能处理器
 * 效果：
 *  1. 使附近敌对怪物发光
 *  2. 显示矿藏（标记矿石方块粒子提示）
 *  3. 冷却120 tick，持续20秒
 */
public final class FieryEyesHandler {
	private static final String ACTIVE_PREFIX = "fiery_eyes_until:";
	private static final String COOLDOWN_PREFIX = "fiery_eyes_cd:";
	private static final int DURATION = 400; // 20秒
	/**
	 * The cooldown is shorter than the duration, so a recast after 120 ticks restarts the 400-tick
	 * window while it is still running.
	 */
	private static final int COOLDOWN = 120; // 6秒冷却

	private FieryEyesHandler() {
	}

	public static void activate(class_3222 player) {
		if (!(player.method_37908() instanceof class_3218 world)) return;
		// 检查背包中是否有金箍棒
		if (!JinGuBangPillarSystem.hasStaffInInventory(player)) {
			player.method_7353(class_2561.method_43470("§7背包中需要拥有金箍棒，才能施展火眼金睛。"), true);
			return;
		}
		long now = world.method_8510();
		// A missing or unparsable tag reads as 0, so a first use passes as long as game time is
		// not negative.
		if (readTag(player, COOLDOWN_PREFIX) > now) {
			player.method_7353(class_2561.method_43470("§c火眼金睛尚在凝神。"), true);
			return;
		}
		// For example, at time 1000 the effect runs until 1400 and the cooldown ends at 1120.
		putTag(player, ACTIVE_PREFIX, now + DURATION);
		putTag(player, COOLDOWN_PREFIX, now + COOLDOWN);
		player.method_7353(class_2561.method_43470("§6§l火眼金睛开启！ §e妖邪与矿藏无所遁形。"), true);
		world.method_14199(class_2398.field_11240, player.method_23317(), player.method_23320(), player.method_23321(), 24, 0.45, 0.25, 0.45, 0.025);
	}

	public static void tickPlayer(class_3222 player) {
		if (!(player.method_37908() instanceof class_3218 world)) return;
		long now = world.method_8510();
		long until = readTag(player, ACTIVE_PREFIX);
		// 清理过期标签
		clearExpired(player, ACTIVE_PREFIX, now);
		clearExpired(player, COOLDOWN_PREFIX, now);
		if (until <= now) return;
		// Glow lasts 30 ticks but is renewed every 10, so it stays lit throughout and fades up to
		// 30 ticks after the effect ends.
		if (player.field_6012 % 10 != 0) return;
		// 每10 tick 为附近怪物叠加短暂发光效果
		world.method_8390(class_1588.class, player.method_5829().method_1014(48), e -> e.method_5805())
				.forEach(e -> e.method_6092(new class_1293(class_1294.field_5912, 30, 0, false, false)));
		// 矿藏粒子标记
		markOres(world, player);
	}

	private static void markOres(class_3218 world, class_3222 player) {
		// 由近及远搜索玩家周围水平12格、垂直8格内的矿石
		class_2338 center = player.method_24515();
		int r = 12;
		int count = 0;
		List<class_2338> ores = new ArrayList<>();
		// Walks the 25 by 17 by 25 box outward from the player's block, so the 48-ore cap keeps
		// the nearest ores.
		for (class_2338 bp : class_2338.method_25996(center, r, 8, r)) {
			var state = world.method_8320(bp);
			// Matches on the path part of the block's registry id, so any namespace's block ending
			// in _ore counts.
			String id = class_7923.field_41175.method_10221(state.method_26204()).method_12832();
			if (id.endsWith("_ore") || id.equals("ancient_debris")) {
				ores.add(bp.method_10062());
				count++;
				if (count >= 48) break; // 避免粒子过多
			}
		}
		for (class_2338 o : ores) {
			world.method_14199(class_2398.field_11207, o.method_10263() + 0.5, o.method_10264() + 0.5, o.method_10260() + 0.5, 1, 0.08, 0.08, 0.08, 0.005);
		}
	}

	/**
	 * Only the first tag with the prefix is read; no tag or a bad number both yield 0, which
	 * callers treat as unset.
	 */
	private static long readTag(class_3222 player, String prefix) {
		for (String t : player.method_5752()) {
			if (t.startsWith(prefix)) {
				try {
					return Long.parseLong(t.substring(prefix.length()));
				} catch (NumberFormatException ignored) {
					return 0L;
				}
			}
		}
		return 0L;
	}

	private static void putTag(class_3222 player, String prefix, long value) {
		// Removing before adding keeps at most one tag per prefix.
		player.method_5752().removeIf(t -> t.startsWith(prefix));
		player.method_5780(prefix + value);
	}

	private static void clearExpired(class_3222 player, String prefix, long now) {
		// Only a positive time at or before now is removed; a zero or garbled value stays.
		if (readTag(player, prefix) > 0 && readTag(player, prefix) <= now) {
			player.method_5752().removeIf(t -> t.startsWith(prefix));
		}
	}
}
