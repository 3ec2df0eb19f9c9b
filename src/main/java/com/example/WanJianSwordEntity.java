/*
 * Drives one flying sword of the skill's formation, with all behaviour tied to its own age
 * counter. On each server tick it re-resolves the owner and target from stored UUIDs, then runs
 * one of three phases: converging toward its orbit slot, circling the owner, and launching at its
 * target, which it damages once before removing itself. The displayed item is stored under
 * SWORD_STACK in field_6011 so that both sides can read it. The values set by configure, together
 * with the age, are written to NBT and read back from it.
 */
package com.example;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class WanJianSwordEntity extends class_1297 {
    private static final class_2940<class_1799> SWORD_STACK =
            class_2945.method_12791(WanJianSwordEntity.class,
                    class_2943.field_13322);

    /**
     * Phase lengths in ticks: converging runs to age 35, orbiting to 235, and launching to MAX_AGE
     * 360, after which the sword is removed even if it never hit.
     */
    private static final int CONVERGE_TICKS = 35;
    private static final int ORBIT_TICKS = 200;
    private static final int MAX_AGE = CONVERGE_TICKS + ORBIT_TICKS + 125;

    public static final float BASE_DAMAGE_PER_SWORD = 35.0f;

    private UUID ownerUuid;
    private UUID targetUuid;
    private class_1309 owner;
    private class_1309 target;
    private int swordAge;
    private int swordIndex;
    /**
     * These defaults apply until configure runs, or when NBT lacks the matching keys.
     */
    private int totalSwords = 20;
    private float damagePerSword = BASE_DAMAGE_PER_SWORD;

    public WanJianSwordEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
    }

    /**
     * If this is never called, ownerUuid stays null and the first server tick removes the sword. A
     * null target is accepted and leaves targetUuid null.
     */
    public void configure(class_1309 owner, class_1309 target,
                          class_1799 swordStack, int swordIndex, int totalSwords,
                          float damagePerSword) {
        this.owner = owner;
        this.ownerUuid = owner.method_5667();
        this.target = target;
        this.targetUuid = target == null ? null : target.method_5667();
        this.swordIndex = swordIndex;
        this.totalSwords = totalSwords;
        this.damagePerSword = damagePerSword;
        this.setSwordStack(swordStack);
    }

    public class_1799 getSwordStack() {
        class_1799 stack = this.field_6011.method_12789(SWORD_STACK);
        // An empty stored stack is replaced by a new class_1802.field_8371 stack, so callers never
        // receive an empty one.
        return stack.method_7960() ? new class_1799(class_1802.field_8371) : stack;
    }

    public int getSwordAge() {
        return this.swordAge;
    }

    public int getSwordIndex() {
        return this.swordIndex;
    }

    /**
     * True from age 236 onward, the same age at which method_5773 switches to tickLaunching.
     */
    public boolean isLaunching() {
        return this.swordAge > CONVERGE_TICKS + ORBIT_TICKS;
    }

    private void setSwordStack(class_1799 swordStack) {
        // The stack is copied and trimmed to one before storing, so the caller's stack count is
        // left alone.
        class_1799 copy = swordStack.method_7972();
        copy.method_7939(1);
        this.field_6011.method_12778(SWORD_STACK, copy);
    }

    @Override
    protected void method_5693() {
        this.field_6011.method_12784(SWORD_STACK,
                new class_1799(class_1802.field_8371));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // TotalSwords falls back to 20 and DamagePerSword keeps the field default. Only UUIDs are
        // restored for the owner and target; resolveEntities turns them back into entities on the
        // next server tick.
        this.swordAge = nbt.method_10550("SwordAge");
        this.swordIndex = nbt.method_10550("SwordIndex");
        this.totalSwords = nbt.method_10545("TotalSwords")
                ? nbt.method_10550("TotalSwords") : 20;
        if (nbt.method_10545("DamagePerSword"))
            this.damagePerSword = nbt.method_10583("DamagePerSword");
        if (nbt.method_25928("Owner"))
            this.ownerUuid = nbt.method_25926("Owner");
        if (nbt.method_25928("Target"))
            this.targetUuid = nbt.method_25926("Target");
        if (nbt.method_10545("SwordStack"))
            this.setSwordStack(
                    class_1799.method_7915(nbt.method_10562("SwordStack")));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("SwordAge", this.swordAge);
        nbt.method_10569("SwordIndex", this.swordIndex);
        nbt.method_10569("TotalSwords", this.totalSwords);
        nbt.method_10548("DamagePerSword", this.damagePerSword);
        if (this.ownerUuid != null)
            nbt.method_25927("Owner", this.ownerUuid);
        if (this.targetUuid != null)
            nbt.method_25927("Target", this.targetUuid);
        nbt.method_10566("SwordStack",
                this.getSwordStack().method_7953(new class_2487()));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Age advances on both sides, so expiry happens everywhere, while movement and damage run
        // only where method_8608 is false.
        this.swordAge++;

        if (this.swordAge > MAX_AGE) {
            this.method_31472();
            return;
        }

        if (this.method_37908().method_8608()) return;

        this.resolveEntities();
        // Without a live owner the orbit has no centre, so the sword removes itself.
        if (this.owner == null || !this.owner.method_5805()) {
            this.method_31472();
            return;
        }

        // Ages 1 to 35 converge, 36 to 235 orbit, and 236 onward launch.
        if (this.swordAge <= CONVERGE_TICKS) {
            this.tickConverging();
        } else if (this.swordAge <= CONVERGE_TICKS + ORBIT_TICKS) {
            this.tickOrbiting();
        } else {
            this.tickLaunching();
        }
    }

    private void resolveEntities() {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        // Lookups run only when the cached reference is missing or dead, which covers the first
        // tick after loading from NBT. A UUID that finds no class_1309 leaves the old reference in
        // place.
        if ((this.owner == null || !this.owner.method_5805())
                && this.ownerUuid != null) {
            class_1297 e = serverWorld.method_14190(this.ownerUuid);
            if (e instanceof class_1309 le) this.owner = le;
        }
        if ((this.target == null || !this.target.method_5805())
                && this.targetUuid != null) {
            class_1297 e = serverWorld.method_14190(this.targetUuid);
            if (e instanceof class_1309 le) this.target = le;
        }
    }

    private class_243 getOrbitPos() {
        // 双层剑阵：内环 8 把，其余在外环
        double ring = swordIndex < 8 ? 0 : 1;
        // Example with 20 swords: index 10 is on the outer ring with ringIndex 2 and ringCount 12,
        // so its base angle is 2 × 2π / 12 = π/3. The outer ring turns at −0.125 radians per tick,
        // opposite to the inner ring's 0.18. Math.max keeps ringCount at least 1 when totalSwords
        // is 8 or fewer.
        int ringIndex = swordIndex < 8 ? swordIndex : swordIndex - 8;
        int ringCount = swordIndex < 8 ? 8 : Math.max(1, totalSwords - 8);
        double radius = ring == 0 ? 2.1 : 3.6;
        double speed = ring == 0 ? 0.18 : -0.125;
        double angle = this.swordAge * speed
                + (ringIndex * Math.PI * 2) / ringCount;
        // A sine bob of ±0.35 blocks, phase-shifted by index so neighbouring swords do not rise
        // together. The outer ring sits 0.55 higher, and both rings sit 1.7 above the owner's
        // position.
        double yWave = Math.sin(this.swordAge * 0.08 + this.swordIndex * 0.7)
                * 0.35;
        return new class_243(
                this.owner.method_23317() + Math.cos(angle) * radius,
                this.owner.method_23318() + 1.7 + ring * 0.55 + yWave,
                this.owner.method_23321() + Math.sin(angle) * radius);
    }

    private void tickConverging() {
        class_243 dest = this.getOrbitPos();
        class_243 diff = dest.method_1020(this.method_19538());
        // Velocity is 22% of the remaining gap each tick, so the sword slows as it nears its
        // moving slot; orbiting uses 45% to follow the slot more closely.
        this.method_18799(diff.method_1021(0.22));
        this.method_5784(class_1313.field_6308, this.method_18798());
        this.spawnTrail(class_2398.field_29644, 1);
    }

    private void tickOrbiting() {
        class_243 dest = this.getOrbitPos();
        class_243 diff = dest.method_1020(this.method_19538());
        this.method_18799(diff.method_1021(0.45));
        this.method_5784(class_1313.field_6308, this.method_18798());

        if (this.swordAge % 3 == 0) this.spawnTrail(class_2398.field_11207, 1);
        if (this.swordAge % 20 == 0) this.spawnTrail(class_2398.field_11215, 2);

        // Only sword 0 plays these sounds, so they are not repeated once per sword; the orbit cue
        // falls on ages 75, 115, 155, 195 and 235.
        if (this.swordIndex == 0
                && (this.swordAge - CONVERGE_TICKS) % 40 == 0) {
            this.method_37908().method_8396(null, this.method_24515(),
                    class_3417.field_15045,
                    class_3419.field_15248, 1.2f, 2.0f);
        }

        // At age 235, the last orbiting tick, sword 0 announces the launch to the owner when the
        // owner is a class_3222.
        if (this.swordAge == CONVERGE_TICKS + ORBIT_TICKS
                && this.swordIndex == 0) {
            if (this.owner instanceof class_3222 player) {
                player.method_7353(
                        class_2561.method_43470("§5§l⚔ 万剑归宗 — 灭！ ⚔"), true);
            }
            this.method_37908().method_8396(null, this.method_24515(),
                    class_3417.field_14865,
                    class_3419.field_15248, 2.5f, 0.6f);
            this.method_37908().method_8396(null, this.method_24515(),
                    class_3417.field_14706,
                    class_3419.field_15248, 2.0f, 0.8f);
        }
    }

    private void tickLaunching() {
        // A dead or missing target is replaced by the nearest candidate, and the stored UUID is
        // updated to match, so a save keeps the new choice.
        if (this.target == null || !this.target.method_5805()) {
            this.target = this.findNearestTarget();
            this.targetUuid = this.target == null ? null
                    : this.target.method_5667();
        }
        if (this.target == null) {
            this.spawnTrail(class_2398.field_11207, 1);
            this.method_31472();
            return;
        }

        // The aim point is 55% up the target's height. Being within 0.9 blocks counts as a hit;
        // otherwise the sword moves 1.65 blocks per tick along the normalised direction.
        class_243 targetPos = this.target.method_19538().method_1031(0,
                this.target.method_17682() * 0.55, 0);
        class_243 diff = targetPos.method_1020(this.method_19538());
        double distance = diff.method_1033();
        if (distance < 0.9) {
            this.hitTarget();
            return;
        }

        this.method_18799(diff.method_1029().method_1021(1.65));
        this.method_5784(class_1313.field_6308, this.method_18798());
        this.spawnTrail(class_2398.field_29644, 2);
        this.spawnTrail(class_2398.field_11205, 1);
    }

    private class_1309 findNearestTarget() {
        // Uses the same filter as the cast, but centred on the sword with a 24-block margin. The
        // closest entity by method_5858 wins, and null is returned when none qualify.
        class_238 area = this.method_5829().method_1014(24.0);
        List<class_1309> list = this.method_37908().method_8390(
                class_1309.class, area,
                e -> e != this.owner && e.method_5805()
                        && !(e instanceof class_1657));
        class_1309 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1309 e : list) {
            double d = this.method_5858(e);
            if (d < bestDist) { best = e; bestDist = d; }
        }
        return best;
    }

    private void hitTarget() {
        // Damage is attributed to the owner when one is cached; otherwise a source from
        // method_48831 is used.
        class_1282 source = this.owner == null
                ? this.method_48923().method_48831()
                : this.method_48923().method_48812(this.owner);
        // Each sword hits once and then discards itself, so a target takes at most as many hits as
        // there are swords aimed at it.
        this.target.field_6008 = 0;
        this.target.method_5643(source, this.damagePerSword);
        this.target.method_5762(0.0, 0.65, 0.0);
        this.target.field_6037 = true;

        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_29644,
                    this.target.method_23317(),
                    this.target.method_23323(0.55),
                    this.target.method_23321(), 18, 0.35, 0.5, 0.35, 0.2);
            serverWorld.method_14199(class_2398.field_11208,
                    this.target.method_23317(),
                    this.target.method_23323(0.55),
                    this.target.method_23321(), 12, 0.3, 0.35, 0.3, 0.15);
            serverWorld.method_8396(null, this.target.method_24515(),
                    class_3417.field_15016,
                    class_3419.field_15248, 1.2f, 1.35f);
        }
        this.method_31472();
    }

    /**
     * Particles are sent only from a class_3218 world; the 0.03 spread keeps the trail tight
     * around the sword.
     */
    private void spawnTrail(class_2394 particle, int count) {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(particle,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    count, 0.03, 0.03, 0.03, 0.02);
        }
    }

    /**
     * Both overrides return false for every call.
     */
    @Override
    public boolean method_5863() { return false; }

    @Override
    public boolean method_30948() { return false; }
}
