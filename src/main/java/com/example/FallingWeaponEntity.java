/*
 * Drives a weapon entity through four phases in fixed order: it falls, flies back to its owner,
 * orbits above the owner, then dives at a target. The tick method sends each server tick to one
 * handler per phase. Owner and target are plain fields set through the setters. A missing or dead
 * owner discards the weapon while returning or orbiting, and a missing or dead target discards it
 * as soon as the attack phase starts. None of these fields are written to or read from saved data.
 */
package com.example;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * 落下武器实体 - 落地后飞回主人身边盘旋
 * 盘旋一段时间后飞向目标发动攻击
 */
public class FallingWeaponEntity extends class_1297 {
	private class_1309 owner;
	private class_1309 target;
	/**
	 * Counted on both sides before the client early return, so the lifetime cap, the orbit angle
	 * and the renderer's spin all read the same age.
	 */
	private int weaponAge = 0;
	private Phase phase = Phase.FALLING;
	private int hoverTicks = 0;
	/**
	 * Measured in hoverTicks, which is reset on entering HOVERING, so each orbit lasts the full 40
	 * ticks.
	 */
	private static final int HOVER_DURATION = 40;
	/**
	 * Compared with >, so the weapon is removed on the tick its age reaches 401, whatever phase it
	 * is in.
	 */
	private static final int MAX_AGE = 400;

	/**
	 * Phases only move forward, FALLING to RETURNING to HOVERING to ATTACKING, and no handler sets
	 * an earlier phase.
	 */
	public enum Phase {
		FALLING, // 正在下落
		RETURNING, // 正在飞回主人身边
		HOVERING, // 在主人头顶盘旋
		ATTACKING // 正在攻击目标
	}

	public FallingWeaponEntity(class_1299<?> type, class_1937 world) {
		super(type, world);
	}

	public void setOwner(class_1309 owner) {
		this.owner = owner;
	}

	public void setTarget(class_1309 target) {
		this.target = target;
	}

	public int getWeaponAge() {
		return weaponAge;
	}

	public Phase getPhase() {
		return phase;
	}

	@Override
	protected void method_5693() {
	}

	@Override
	protected void method_5749(class_2487 nbt) {
	}

	@Override
	protected void method_5652(class_2487 nbt) {
	}

	@Override
	public boolean method_5863() {
		return false;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		weaponAge++;

		// 存活时间限制
		if (weaponAge > MAX_AGE) { // 20秒后消失
			method_31472();
			return;
		}

		// Phase logic and its effects run only on the server; the client only ages the entity.
		if (method_37908().method_8608()) {
			return;
		}

		switch (phase) {
			case FALLING -> tickFalling();
			case RETURNING -> tickReturning();
			case HOVERING -> tickHovering();
			case ATTACKING -> tickAttacking();
		}
	}

	// ========== FALLING - 下落阶段 ==========
	private void tickFalling() {
		// Adds 0.08 downward to the current velocity each tick with no cap, so from rest the
		// vertical speed is 0.40 after five ticks.
		method_18799(method_18798().method_1031(0, -0.08, 0));
		method_5784(class_1313.field_6308, method_18798());

		// 下落粒子
		class_3218 sw = (class_3218) method_37908();
		if (weaponAge % 2 == 0) {
			sw.method_14199(class_2398.field_11207, method_23317(), method_23318() + 0.5, method_23321(), 1, 0, 0, 0, 0);
			sw.method_14199(class_2398.field_11205, method_23317(), method_23318(), method_23321(), 2, 0.1, 0.2, 0.1, 0.1);
		}

		// Either ground contact or the field_5992 collision flag ends the fall, and zeroing
		// velocity lets the return phase start from rest.
		if (method_24828() || field_5992) {
			method_18800(0.0, 0.0, 0.0);
			// 着陆特效
			sw.method_14199(class_2398.field_11205, method_23317(), method_23318(), method_23321(), 15, 0.5, 0.3, 0.5, 0.3);
			sw.method_14199(class_2398.field_11208, method_23317(), method_23318(), method_23321(), 10, 0.3, 0.3, 0.3, 0.5);
			sw.method_8396(null, method_24515(), class_3417.field_15104, class_3419.field_15251, 1.0f, 1.2f);
			// 对附近怪物造成伤害
			damageNearbyMonsters(8.0f);
			phase = Phase.RETURNING;
		} else {
			// 下落途中撞击附近怪物
			damageNearbyMonsters(6.0f);
		}
	}

	// ========== RETURNING - 返回阶段 ==========
	private void tickReturning() {
		if (owner == null || !owner.method_5805()) {
			method_31472();
			return;
		}

		// 飞向owner头顶
		class_243 ownerPos = owner.method_19538().method_1031(0, owner.method_17682() + 1.0, 0);
		class_243 direction = ownerPos.method_1020(method_19538());
		double dist = direction.method_1033();

		// Within 2 blocks the phase switches without moving this tick, and the hover counter
		// restarts from zero.
		if (dist < 2.0) {
			phase = Phase.HOVERING;
			hoverTicks = 0;
			return;
		}

		// Normalising makes speed a constant 0.8 per tick whatever the distance, so a weapon 10
		// blocks out needs about (10 - 2) / 0.8 = 10 ticks to arrive.
		direction = direction.method_1029().method_1021(0.8);
		method_18799(direction);
		method_5784(class_1313.field_6308, method_18798());
		class_3218 sw = (class_3218) method_37908();
		sw.method_14199(class_2398.field_11215, method_23317(), method_23318(), method_23321(), 1, 0, 0, 0, 0.3);
	}

	// ========== HOVERING - 盘旋阶段 ==========
	private void tickHovering() {
		if (owner == null || !owner.method_5805()) {
			method_31472();
			return;
		}

		// 围绕owner轨道运动
		hoverTicks++;
		// The angle grows 0.15 radians per tick, about 42 ticks per lap, and the id term gives
		// weapons with different ids different angles around the same owner.
		double angle = weaponAge * 0.15 + method_5628() * 0.7; // 每ID偏移
		double orbitRadius = 1.5;
		double targetX = owner.method_23317() + Math.cos(angle) * orbitRadius;
		double targetY = owner.method_23318() + owner.method_17682() + 0.5;
		double targetZ = owner.method_23321() + Math.sin(angle) * orbitRadius;

		class_243 targetPos = new class_243(targetX, targetY, targetZ);
		class_243 currentPos = method_19538();
		class_243 direction = targetPos.method_1020(currentPos);
		// Velocity is 30% of the gap to the moving orbit point, so a 1-block gap gives 0.3 per
		// tick and the weapon eases in rather than snapping.
		method_18799(direction.method_1021(0.3)); // 平滑移动
		method_5784(class_1313.field_6308, method_18798());

		// 盘旋粒子
		if (hoverTicks % 10 == 0) {
			class_3218 sw = (class_3218) method_37908();
			sw.method_14199(class_2398.field_11215, method_23317(), method_23318(), method_23321(), 2, 0.1, 0.1, 0.1, 0.1);
		}

		// 盘旋结束后转入攻击阶段
		if (hoverTicks >= HOVER_DURATION) {
			phase = Phase.ATTACKING;
			if (!method_37908().method_8608()) {
				method_37908().method_8396(null, method_24515(), class_3417.field_14706, class_3419.field_15251,
						1.5f, 1.5f);
			}
		}
	}

	// ========== ATTACKING - 攻击阶段 ==========
	private void tickAttacking() {
		// The target is checked only here, so a weapon with no target still lands and orbits, then
		// is discarded on the first attack tick.
		if (target == null || !target.method_5805()) {
			method_31472();
			return;
		}

		// 向目标飞去
		class_243 targetPos = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
		class_243 direction = targetPos.method_1020(method_19538());
		double dist = direction.method_1033();

		// Within 1 block it deals 12 damage once, credited to the owner when there is one, and
		// removes itself so it cannot hit again.
		if (dist < 1.0) {
			// 到达目标，造成伤害
			class_1282 src = owner != null ? method_48923().method_48812(owner) : method_48923().method_48830();
			target.method_5643(src, 12.0f);
			// 爆发特效
			class_3218 sw = (class_3218) method_37908();
			sw.method_14199(class_2398.field_11209, target.method_23317(), target.method_23323(0.5), target.method_23321(),
					5, 0.3, 0.3, 0.3, 0.1);
			sw.method_8396(null, target.method_24515(), class_3417.field_15016, class_3419.field_15251, 1.0f,
					1.0f);
			method_31472();
			return;
		}

		// At 1.5 per tick the dive is nearly twice the return speed; 15 blocks takes about 10
		// ticks.
		direction = direction.method_1029().method_1021(1.5);
		method_18799(direction);
		method_5784(class_1313.field_6308, method_18798());
		class_3218 sw = (class_3218) method_37908();
		sw.method_14199(class_2398.field_22246, method_23317(), method_23318(), method_23321(), 2, 0.1, 0.1, 0.1, 0.02);
		sw.method_14199(class_2398.field_11205, method_23317(), method_23318(), method_23321(), 1, 0, 0, 0, 0.1);
	}

	private void damageNearbyMonsters(float damage) {
		// Grows the entity's own box by 0.8 on each side. The filter drops the owner,
		// JadeEmperorEntity, players and dead entities, so every other living entity in the box is
		// hit, not only hostile mobs.
		class_238 hitBox = method_5829().method_1014(0.8);
		List<class_1309> entities = method_37908().method_8390(class_1309.class, hitBox,
				e -> e != owner && !(e instanceof JadeEmperorEntity) && !(e instanceof class_1657) && e.method_5805());
		for (class_1309 e : entities) {
			class_1282 src = owner != null ? method_48923().method_48812(owner) : method_48923().method_48830();
			e.method_5643(src, damage);
		}
	}

	@Override
	public boolean method_30948() {
		return false;
	}
}
