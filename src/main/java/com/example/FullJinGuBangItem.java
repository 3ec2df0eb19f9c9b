/*
 * Defines a weapon item whose behaviour depends on two values in the stack's NBT: a size level,
 * JinguSize, which defaults to 3, and a kill count, Kills. Size sets fire time on hit, adds
 * knockback and lightning from level 4 and an area shockwave at 5, and scales the aura shown while
 * held. Each kill adds half a point of damage, dealt as a separate hit. A main-hand right-click on
 * the server is passed to JinGuBangPillarSystem, and the tooltip shows both values.
 */
package com.example;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * 完全体金箍棒 - 形态变化版本
 * - 可变大小，大小越大攻击特效越强
 * - 攻击力随击杀数动态增长
 */
public class FullJinGuBangItem extends class_1792 {
	public FullJinGuBangItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
		// The damage and speed bonuses apply only in slot field_6173; every other slot gets the
		// base item's modifiers.
		if (slot == class_1304.field_6173) {
			ImmutableMultimap.Builder<class_1320, class_1322> builder = ImmutableMultimap.builder();
			// 基础攻击伤害（神级+55）
			builder.put(class_5134.field_23721,
					new class_1322(field_8006, "Weapon modifier",
							55.0, class_1322.class_1323.field_6328));
			// 武器攻速（-2.4）
			builder.put(class_5134.field_23723,
					new class_1322(field_8001, "Weapon modifier",
							-2.4, class_1322.class_1323.field_6328));
			return builder.build();
		}
		return super.method_7844(slot);
	}

	/**
	 * 击中实体时的处理
	 */
	@Override
	public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
		int size = getJinguSize(stack);
		float extraDamage = getExtraDamage(stack);

		// 额外伤害（随击杀数增长）
		if (extraDamage > 0) {
			// This is a separate damage call on top of the normal swing. For example, 10 kills add
			// an extra 5.0 damage. Clearing field_6008 first lets it land in the swing's hurt window.
			target.field_6008 = 0;
			target.method_5643(attacker.method_48923().method_48812(attacker), extraDamage);
		}

		// 1. 点燃目标 (棒越大燃烧时间越长)
		target.method_5639(3 + size);

		// 2. 连携雷击 (只要大于等于4级时才会触发)
		if (size >= 4 && attacker.method_37908() instanceof class_3218 sw) {
			// 将目标击飞
			class_243 pushDir = target.method_19538().method_1020(attacker.method_19538()).method_1029();
			double force = 1.0 + (size - 3) * 1.5; // 4级:2.5, 5级:4.0
			// Upward push is 0.8 + (size - 3) * 0.4, giving 1.2 at size 4 and 1.6 at size 5.
			target.method_5762(pushDir.field_1352 * force, 0.8 + (size - 3) * 0.4, pushDir.field_1350 * force);
			
			// 召唤落雷
			sw.method_8396(null, target.method_24515(), class_3417.field_15152, class_3419.field_15248, 1.0f, 1.2f);
			sw.method_14199(class_2398.field_11236, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 2, 0.5, 0.5, 0.5, 0);
			sw.method_14199(class_2398.field_11240, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), 15, 1.0, 0.5, 1.0, 0.1);
			
			// Creation can return null, in which case no bolt is spawned.
			class_1538 lightning = class_1299.field_6112.method_5883(sw);
			if (lightning != null) {
				lightning.method_24203(target.method_23317(), target.method_23318(), target.method_23321());
				sw.method_8649(lightning);
			}
		}

		// 3. 重击地震波 (只要大于等于5级时满级才会触发)
		if (size >= 5 && attacker.method_37908() instanceof class_3218 sw) {
			sw.method_8396(null, attacker.method_24515(), class_3417.field_15236, class_3419.field_15248, 1.5f, 0.6f);
			
			// 生成AoE地震波特效
			for (int angle = 0; angle < 360; angle += 10) {
				double rad = Math.toRadians(angle);
				for (int r = 2; r <= 6; r += 2) {
					double px = attacker.method_23317() + r * Math.cos(rad);
					double pz = attacker.method_23321() + r * Math.sin(rad);
					sw.method_14199(class_2398.field_11227, px, attacker.method_23318() + 0.3, pz, 1, 0, 0, 0, 0);
				}
			}
			sw.method_14199(class_2398.field_11221, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), 1, 0, 0, 0, 0);

			// 范围内生成三道落雷 (群体闪电)
			for (int i = 0; i < 3; i++) {
				class_1538 bolt = class_1299.field_6112.method_5883(sw);
				if (bolt != null) {
					// Each offset falls in [-2, 2), so bolts land within a 4 by 4 square around
					// the target.
					double offsetX = (sw.field_9229.method_43058() - 0.5) * 4.0;
					double offsetZ = (sw.field_9229.method_43058() - 0.5) * 4.0;
					bolt.method_24203(target.method_23317() + offsetX, target.method_23318(), target.method_23321() + offsetZ);
					sw.method_8649(bolt);
				}
			}

			// 对范围内所有敌人造成重伤并击飞
			class_238 aoe = new class_238(attacker.method_24515()).method_1014(6.0);
			// Skips only the attacker, the target and dead entities, so players and other
			// non-hostile entities nearby are hit too.
			List<class_1309> nearby = sw.method_8390(class_1309.class, aoe, e -> e != attacker && e.method_5805() && e != target);
			for (class_1309 victim : nearby) {
				victim.method_5643(attacker.method_48923().method_48812(attacker), 15.0f);
				victim.method_6092(new class_1293(class_1294.field_5909, 40, 2));
				class_243 push = victim.method_19538().method_1020(attacker.method_19538()).method_1029().method_1021(2.0);
				victim.method_5762(push.field_1352, 0.6, push.field_1350);
			}
		}

		// 统计击杀数
		if (!target.method_5805()) {
			// Creates the NBT if the stack has none; a missing Kills reads as 0, so the first kill
			// stores 1.
			class_2487 nbt = stack.method_7948();
			int kills = nbt.method_10550("Kills") + 1;
			nbt.method_10569("Kills", kills);
		}

		return super.method_7873(stack, target, attacker);
	}

	@Override
	public boolean method_7886(class_1799 stack) {
		return true;
	}

	/**
	 * 右键立棍 / 收棍
	 */
	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		// Off-hand use passes so the other hand's item can act.
		if (hand != class_1268.field_5808) return class_1271.method_22430(user.method_5998(hand));
		// The client returns early, so the pillar toggle runs once, on the server.
		if (world.method_8608()) {
			return class_1271.method_22427(user.method_5998(hand));
		}
		return JinGuBangPillarSystem.togglePillar((class_3218) world, user, user.method_5998(hand));
	}

	/**
	 * Falls back to 3 when the stack has no NBT or no JinguSize key.
	 */
	public static int getJinguSize(class_1799 stack) {
		if (stack.method_7985() && stack.method_7969().method_10545("JinguSize")) {
			return stack.method_7969().method_10550("JinguSize");
		}
		return 3; // 默认模式(标准小棒)
	}

	/**
	 * 拿在手中持续散发光环
	 */
	@Override
	public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
		// Particles appear only client-side and only while this slot is selected, one per size
		// level each tick.
		if (selected && world.method_8608()) {
			int size = getJinguSize(stack);
			// Spread is 0.5 + 0.3 per level, so 1.4 at size 3 and 2.0 at size 5.
			double spread = 0.5 + size * 0.3;
			// 视觉增长：等级越高粒子越多、范围越大
			for (int i = 0; i < size; i++) {
				world.method_8406(class_2398.field_11240,
						entity.method_23317() + (world.field_9229.method_43058() - 0.5) * spread,
						entity.method_23318() + world.field_9229.method_43058() * 2.0,
						entity.method_23321() + (world.field_9229.method_43058() - 0.5) * spread,
						0, 0.05, 0);
			}
		}
		super.method_7888(stack, world, entity, slot, selected);
	}

	public float getExtraDamage(class_1799 stack) {
		if (stack.method_7985()) {
			// Half a point per kill, so 7 kills add 3.5.
			return stack.method_7969().method_10550("Kills") * 0.5f;
		}
		return 0.0f;
	}

	@Override
	public void method_7851(class_1799 stack, @Nullable class_1937 world,
							   List<class_2561> tooltip, class_1836 context) {
		int kills = 0;
		if (stack.method_7985()) {
			kills = stack.method_7969().method_10550("Kills");
		}
		int size = getJinguSize(stack);
		
		// Filled stars show the size out of 5, so size 3 shows three filled and two empty.
		tooltip.add(class_2561.method_43470("大小: " + "★".repeat(size) + "☆".repeat(5-size)).method_27692(class_124.field_1075));
		tooltip.add(class_2561.method_43470("§7按 §fP §7变大"));
		tooltip.add(class_2561.method_43470("§7右键: §6立棍 §7(潜行或再次右键收棍)"));
		
		if (size >= 4) tooltip.add(class_2561.method_43470("§c⚡ 爆裂击退").method_27692(class_124.field_1061));
		if (size >= 5) tooltip.add(class_2561.method_43470("§d✦ 地震冲击波 (AoE)").method_27692(class_124.field_1076));
		
		tooltip.add(class_2561.method_43469("item.enso.full_jin_gu_bang.kills", kills).method_27692(class_124.field_1065));
		// Uses the same 0.5 per kill as getExtraDamage, so the tooltip matches the bonus actually
		// dealt.
		tooltip.add(class_2561.method_43469("item.enso.full_jin_gu_bang.extra_damage", kills * 0.5f)
				.method_27692(class_124.field_1061));
		super.method_7851(stack, world, tooltip, context);
	}
}
