/*
 * A boss mob that starts seated, gets up once it is damaged, and then fights with a melee chase
 * and a channelled weapon-rain attack. The sitting and casting flags are tracker entries in
 * field_6011. The damage handler counts hits from living attackers, the tick counts skillCooldown
 * down, and isSkillReady combines the two so a rain needs two hits and an expired cooldown.
 * WeaponRainGoal resets the hit count when it starts and sets a 200-tick cooldown when it stops.
 * Sitting blocks the chase and wander goals.
 */
package com.example;

import java.util.EnumSet;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1531;
import net.minecraft.class_1538;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class JadeEmperorEntity extends class_1588 {
    /**
     * Both keys are registered on this class through class_2945.method_12791 with the same
     * serializer, and their defaults are set in method_5693.
     */
    private static final class_2940<Boolean> SITTING = class_2945.method_12791(JadeEmperorEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> CASTING = class_2945.method_12791(JadeEmperorEntity.class, class_2943.field_13323);

    // Skill cooldown tracking
    private int skillCooldown = 0;
    /**
     * Counts hits from living attackers on the server only; the count is reset only when a weapon
     * rain starts.
     */
    private int hitCount = 0;

    protected JadeEmperorEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * The base values are chained onto the builder returned by class_1588.method_26918.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 1000.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23721, 10.0)
                .method_26868(class_5134.field_23724, 30.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23717, 32.0);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // New entities therefore start seated and not casting, and a saved Sitting value later
        // replaces the first default through method_5749.
        this.field_6011.method_12784(SITTING, true);
        this.field_6011.method_12784(CASTING, false);
    }

    public boolean isSitting() {
        return this.field_6011.method_12789(SITTING);
    }

    public void setSitting(boolean sitting) {
        this.field_6011.method_12778(SITTING, sitting);
    }

    public boolean isCasting() {
        return this.field_6011.method_12789(CASTING);
    }

    public void setCasting(boolean casting) {
        this.field_6011.method_12778(CASTING, casting);
    }

    public boolean isSkillReady() {
        // Both conditions must hold: one hit with cooldown 0 is not ready, and two hits with
        // cooldown 50 still wait 50 more server ticks.
        return hitCount >= 2 && skillCooldown <= 0;
    }

    public void resetHitCount() {
        this.hitCount = 0;
    }

    @Override
    protected void method_5959() {
        // Goals are ranked by their number, so the rain goal at 2 sits ahead of the chase goal at
        // 3.
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new WeaponRainGoal(this));
        // The anonymous subclasses add a not-sitting test to the inherited start check, so a
        // seated boss neither chases nor wanders, while the look goal and the target goals have no
        // such test.
        this.field_6201.method_6277(3, new class_1366(this, 1.0D, false) {
            @Override
            public boolean method_6264() {
                return !isSitting() && super.method_6264();
            }
        });
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 16.0F));
        this.field_6201.method_6277(7, new class_1394(this, 0.8D) {
            @Override
            public boolean method_6264() {
                return !isSitting() && super.method_6264();
            }
        });
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<class_1309>(this, class_1309.class, 10, false, false, entity -> {
            // Attack anything except allies and armor stands
            return !(entity instanceof ErlangShenEntity) && !(entity instanceof JadeEmperorEntity) && !(entity instanceof class_1531);
        }));
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Only the sitting flag is saved; skillCooldown and hitCount restart at zero after a
        // reload, and casting is not stored.
        nbt.method_10556("Sitting", this.isSitting());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // The key check keeps the seated default for data written without the flag.
        if(nbt.method_10545("Sitting")) this.setSitting(nbt.method_10577("Sitting"));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (isSitting()) {
            // This runs after the inherited tick on both sides. The first and third velocity
            // components are zeroed and the current middle component is kept.
            this.method_5942().method_6340();
            // Freeze movement by setting delta to 0
            this.method_18800(0, this.method_18798().field_1351, 0);
        }

        // The cooldown only counts down on the server, by one per tick, and stops at 0.
        if (!this.method_37908().method_8608() && skillCooldown > 0) {
            skillCooldown--;
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // If sitting and hit, stand up!
        if (this.isSitting()) {
            // Any damage call, whatever its source, unseats the boss, and this happens before
            // super.method_5643 decides whether the damage applies.
            this.setSitting(false);
            this.method_5848();
        }

        // Only a source whose method_5529 is a class_1309 makes that entity the target and counts
        // as a hit. The count rises even if super later rejects the damage.
        if (source.method_5529() instanceof class_1309 attacker) {
            this.method_5980(attacker);
            if (!this.method_37908().method_8608()) {
                this.hitCount++;
            }
        }

        return super.method_5643(source, amount);
    }

    @Override
    public boolean method_17326() {
        return true;
    }

    @Override
    public void method_5982() {
    }

    // Goal for casting the Weapon Rain
    static class WeaponRainGoal extends class_1352 {
        private final JadeEmperorEntity emperor;
        private int castTicks;
        private static final int WINDUP_TICKS = 30;        // 1.5 seconds windup
        private static final int RAIN_DURATION = 40;       // 2 seconds of rain
        private static final int TOTAL_TICKS = WINDUP_TICKS + RAIN_DURATION;
        private int spawnedCount = 0;
        private static final int MAX_PROJECTILES = 15;

        public WeaponRainGoal(JadeEmperorEntity emperor) {
            this.emperor = emperor;
            // Claims the two listed control flags, so goals that need either flag are held off
            // while the rain runs.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            class_1309 target = emperor.method_5968();
            return target != null
                    && target.method_5805()
                    && !emperor.isSitting()
                    && emperor.isSkillReady()
                    && emperor.method_5858(target) < 900.0; // within 30 blocks
        }

        @Override
        public boolean method_6266() {
            // This is checked between ticks, so once method_6268 raises castTicks to 70 the goal
            // ends, which caps the tick at 70 runs. Losing the target, or the target dying, ends
            // it early.
            return castTicks < TOTAL_TICKS
                    && emperor.method_5968() != null
                    && emperor.method_5968().method_5805();
        }

        @Override
        public void method_6269() {
            // Both counters are reset here because the same goal object serves every cast of this
            // boss.
            castTicks = 0;
            spawnedCount = 0;
            emperor.setCasting(true);
            // Clearing the hits here means two new hits are needed before the next cast, in
            // addition to the cooldown set in method_6270.
            emperor.resetHitCount();
            emperor.method_5942().method_6340();

            // Announce the cast with sounds and particles
            if (!emperor.method_37908().method_8608()) {
                // The cast is safe only because of the client check above.
                class_3218 sw = (class_3218) emperor.method_37908();
                sw.method_8396(null, emperor.method_24515(),
                        class_3417.field_14908, class_3419.field_15251, 3.0f, 0.6f);
                sw.method_8396(null, emperor.method_24515(),
                        class_3417.field_14792, class_3419.field_15251, 1.5f, 1.5f);

                sw.method_14199(class_2398.field_17909,
                        emperor.method_23317(), emperor.method_23318() + 2, emperor.method_23321(),
                        3, 0, 0, 0, 0);
                sw.method_14199(class_2398.field_11248,
                        emperor.method_23317(), emperor.method_23318() + 2, emperor.method_23321(),
                        30, 2, 2, 2, 0.3);
            }
        }

        @Override
        public void method_6270() {
            emperor.setCasting(false);
            // method_6270 runs however the cast ends, so a cast cut short by losing the target
            // still costs the full 200-tick cooldown.
            emperor.skillCooldown = 200; // 10 second cooldown after skill
        }

        @Override
        public void method_6268() {
            class_1309 target = emperor.method_5968();
            if (target == null) return;

            // Navigation is stopped every tick so the boss holds still while turning toward the
            // target for the whole cast.
            emperor.method_5942().method_6340();
            emperor.method_5988().method_6226(target, 90.0f, 90.0f);
            // castTicks is incremented before the phase test, so ticks 1 to 30 are windup and
            // ticks 31 to 70 are rain.
            castTicks++;

            if (castTicks <= WINDUP_TICKS) {
                // Windup phase - particles while channeling
                if (!emperor.method_37908().method_8608()) {
                    class_3218 sw = (class_3218) emperor.method_37908();
                    // Multiples of 3 from 1 to 30 give 10 bursts of these three effects, and the
                    // multiples of 10 below give 3 ground bursts, at 10, 20 and 30.
                    if (castTicks % 3 == 0) {
                        double radius = 2.0;
                        sw.method_14199(class_2398.field_11215,
                                emperor.method_23317(), emperor.method_23318() + 2, emperor.method_23321(),
                                20, radius, radius, radius, 1.0);
                        sw.method_14199(class_2398.field_11214,
                                emperor.method_23317(), emperor.method_23318() + 1, emperor.method_23321(),
                                10, 1, 1.5, 1, 0.5);
                        sw.method_14199(class_2398.field_11207,
                                emperor.method_23317(), emperor.method_23318() + 3, emperor.method_23321(),
                                5, 1.5, 0.5, 1.5, 0.05);
                    }
                    // Periodic ground particles
                    if (castTicks % 10 == 0) {
                        sw.method_14199(class_2398.field_11220,
                                emperor.method_23317(), emperor.method_23318() + 1, emperor.method_23321(),
                                15, 1, 0.5, 1, 0.3);
                    }
                }
            } else {
                // Rain phase - spawn weapons!
                if (!emperor.method_37908().method_8608() && castTicks % 6 == 0 && spawnedCount < MAX_PROJECTILES) {
                    // Volleys fire on the multiples of 6 between 31 and 70, which are 36, 42, 48,
                    // 54, 60 and 66. If every spawn succeeds, each volley adds 2 weapons and 1
                    // bedrock, so the first five volleys reach MAX_PROJECTILES (15) and the sixth
                    // is skipped entirely, lightning and sounds included.
                    class_3218 sw = (class_3218) emperor.method_37908();

                    // The target position is sampled once per volley, so every projectile, bolt
                    // and sound in a volley centres on where the target stood at that tick.
                    double tx = target.method_23317();
                    double tz = target.method_23321();

                    // Spawn from varying positions above the target
                    for (int i = 0; i < 2 && spawnedCount < MAX_PROJECTILES; i++) {
                        // Offsets span plus or minus 4 blocks around the target; bedrock uses plus
                        // or minus 5 and starts 3 blocks higher. Both start under the throne hall's
                        // roof, 14 blocks above its floor.
                        double ox = (emperor.method_6051().method_43058() - 0.5) * 8;
                        double oz = (emperor.method_6051().method_43058() - 0.5) * 8;
                        double spawnX = tx + ox;
                        double spawnZ = tz + oz;
                        // Weapons start 9 blocks above the target's current y, get the target
                        // through setTarget, and are launched straight down at 1.5 per tick.
                        double spawnY = target.method_23318() + 9;

                        FallingWeaponEntity weapon = ExampleMod.FALLING_WEAPON.method_5883(sw);
                        // A null from method_5883 spawns nothing and does not count toward the
                        // cap, so later volleys can make up the difference.
                        if (weapon != null) {
                            weapon.setOwner(emperor);
                            weapon.setTarget(target);
                            weapon.method_5808(spawnX, spawnY, spawnZ, 0, 90);
                            weapon.method_18800(0, -1.5, 0);
                            sw.method_8649(weapon);
                            spawnedCount++;
                        }
                    }

                    // Spawn some falling bedrock segments
                    if (spawnedCount < MAX_PROJECTILES) {
                        double ox = (emperor.method_6051().method_43058() - 0.5) * 10;
                        double oz = (emperor.method_6051().method_43058() - 0.5) * 10;
                        double spawnX = tx + ox;
                        double spawnZ = tz + oz;
                        double spawnY = target.method_23318() + 12;

                        FallingBedrockEntity bedrock = ExampleMod.FALLING_BEDROCK.method_5883(sw);
                        if (bedrock != null) {
                            bedrock.setOwner(emperor);
                            bedrock.method_5808(spawnX, spawnY, spawnZ, 0, 0);
                            // Bedrock starts falling at 1.2, slower than the weapons' 1.5, from 3
                            // blocks higher.
                            bedrock.method_18800(0, -1.2, 0);
                            sw.method_8649(bedrock);
                            spawnedCount++;
                        }
                    }

                    // Occasional lightning
                    if (emperor.method_6051().method_43048(5) == 0) {
                        class_1538 lightning = class_1299.field_6112.method_5883(sw);
                        if (lightning != null) {
                            // The lightning lands within ±3 blocks of the target in x and z, at
                            // the target's y.
                            lightning.method_5808(
                                    tx + (emperor.method_6051().method_43058() - 0.5) * 6,
                                    target.method_23318(),
                                    tz + (emperor.method_6051().method_43058() - 0.5) * 6,
                                    0, 0);
                            sw.method_8649(lightning);
                        }
                    }

                    // Sound at target position
                    sw.method_8396(null,
                            new class_2338((int) tx, (int) target.method_23318(), (int) tz),
                            class_3417.field_14706,
                            class_3419.field_15251, 1.5f, 0.6f + emperor.method_6051().method_43057() * 0.4f);

                    // Extra sound every 12 ticks
                    if (castTicks % 12 == 0) {
                        // This sits inside the volley block, so the extra sound fires only at 36,
                        // 48 and 60, since 72 falls after the cast has ended.
                        sw.method_8396(null,
                                new class_2338((int) tx, (int) target.method_23318(), (int) tz),
                                class_3417.field_14865, class_3419.field_15251, 2.0f, 1.2f);
                    }

                    // Ambient particle rain around the target area
                    sw.method_14199(class_2398.field_11207,
                            tx, target.method_23318() + 12, tz,
                            5, 3, 2, 3, 0.05);
                }
            }
        }
    }
}
