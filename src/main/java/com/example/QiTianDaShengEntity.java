/*
 * Defines a hostile boss mob that wields a staff item carrying a kill count. It has a scripted
 * landing, a server-side boss bar, a one-time retreat to the End at half health, clone waves in
 * the End and a three-hit combo. Synced tracker flags are registered in method_5693 and read by
 * the tick logic, the target selectors and the nested follow goal; three of them are also saved to
 * NBT. The per-tick work runs only on the server, in this order: boss bar, void rescue, End clone
 * cycle, flight, regeneration, then either the landing sequence or the chase. Command tags on the
 * boss and on players record once-only End events, so they survive saves.
 */
package com.example;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1259;
import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import org.jetbrains.annotations.Nullable;

public class QiTianDaShengEntity extends class_1588 {
    
    /**
     * Each key is given its default in method_5693, and each getter/setter pair below reads or
     * writes one key, so the values also reach clients.
     */
    private static final class_2940<Boolean> IN_COMBAT = class_2945.method_12791(QiTianDaShengEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> HAS_ENTERED = class_2945.method_12791(QiTianDaShengEntity.class, class_2943.field_13323);
    /**
     * Counts the landing ticks, with zero meaning not sitting; the follow goal refuses to start
     * while it is positive.
     */
    private static final class_2940<Integer> SIT_TIMER = class_2945.method_12791(QiTianDaShengEntity.class, class_2943.field_13327);

    /**
     * Saved as HasJinGu and restored only when that key is present.
     */
    private static final class_2940<Boolean> HAS_JIN_GU = class_2945.method_12791(QiTianDaShengEntity.class, class_2943.field_13323);
    /**
     * Set once the half-health retreat has run, so the retreat fires at most once per instance; it
     * is saved so a reload keeps it.
     */
    private static final class_2940<Boolean> HAS_FLED = class_2945.method_12791(QiTianDaShengEntity.class, class_2943.field_13323);
    /**
     * A clone skips the boss bar, the End clone cycle, loot, the death cleanup and the single-boss
     * check in method_5943.
     */
    private static final class_2940<Boolean> IS_CLONE = class_2945.method_12791(QiTianDaShengEntity.class, class_2943.field_13323);


    /**
     * Counts calls to method_6121 and is not saved, so it restarts at zero after a reload; the
     * third call can trigger the combo.
     */
    private int comboCount = 0;
    /**
     * Ticks spent in the End by the non-clone boss; a clone wave is tried once it reaches 300 and
     * a player is within 50 blocks.
     */
    private int cloneSpawnTimer = 0;

    /**
     * In the End's first fight, a player hit that would take health to or below this value leaves
     * health at exactly 20 instead.
     */
    private static final float END_FIRST_BATTLE_LOCK_HEALTH = 20.0F;

    /**
     * Shown only to players within 50 blocks (squared distance 2500); the non-clone's tick
     * rebuilds the viewer list, and clearBossBar empties it on death and removal.
     */
    private final class_3213 bossBar = new class_3213(
        class_2561.method_43470("齐天大圣 孙悟空"),
        class_1259.class_1260.field_5783,
        class_1259.class_1261.field_5795
    );
    
    /**
     * Puts the staff in the main hand and sets that equipment slot's drop chance to zero, so the
     * held staff is not dropped as equipment; the fragment in the loot comes from method_16077.
     */
    protected QiTianDaShengEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);

        this.method_6122(class_1268.field_5808, new class_1799(ExampleMod.FULL_JIN_GU_BANG));

        this.method_5946(class_1304.field_6173, 0.0f);
    }

    /**
     * Runs after each kill. If the main-hand item is the staff, the Kills value in its NBT rises
     * by one and base attack damage becomes 50 + 5 × kills. This replaces the 70 set in
     * createAttributes: the first kill sets it to 55, and 70 is regained only at the fourth kill.
     */
    @Override
    public boolean method_5874(class_3218 world, class_1309 other) {
        boolean result = super.method_5874(world, other);
        class_1799 stack = this.method_5998(class_1268.field_5808);
        if (stack.method_7909() instanceof FullJinGuBangItem) {
            class_2487 nbt = stack.method_7948();
            // A missing int key reads as 0, so a fresh staff goes from 0 to 1 here.
            int kills = nbt.method_10550("Kills") + 1;
            nbt.method_10569("Kills", kills);
            
            this.method_5996(class_5134.field_23721).method_6192(50.0 + (kills * 5.0));
        }
        return result;
    }
    
    /**
     * Attribute defaults: 800 max health (used by the boss bar ratio and the half-health check),
     * 0.38 movement speed, 70 attack damage, 30 armor, 0.8 knockback resistance and 128 follow
     * range.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 800.0)
                .method_26868(class_5134.field_23719, 0.38)
                .method_26868(class_5134.field_23721, 70.0)
                .method_26868(class_5134.field_23724, 30.0)
                .method_26868(class_5134.field_23718, 0.8)
                .method_26868(class_5134.field_23717, 128.0);
    }

    /**
     * Movement goals run by priority, with the lower number first: swim, melee, the follow goal,
     * then looking at players. Target selectors: retaliation, players only while in combat, mobs
     * fighting players or villagers, then any other hostile mob. The last two run only while some
     * player is within 32 blocks.
     */
    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        // The extra 15 is added to the squared reach, not to the reach in blocks, so the gain in
        // distance shrinks as the base reach grows.
        this.field_6201.method_6277(2, new class_1366(this, 1.2, false) {
            @Override
            protected double method_6289(class_1309 entity) {
                return super.method_6289(entity) + 15.0;
            }
        });
        this.field_6201.method_6277(5, new WukongFollowOwnerGoal(this));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
        
        this.field_6185.method_6277(1, new class_1399(this));
        // Players are chosen only while IN_COMBAT is set, so the boss leaves players alone until
        // one hits it or startCombat runs.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true, entity -> this.isInCombat()));
        // Matches any living entity whose last attacker or current target is a player or villager.
        // Players and other bosses of this type are excluded.
        this.field_6185.method_6277(3, new class_1400<>(this, class_1309.class, 10, false, false, entity -> {
            if(this.method_37908().method_18460(this, 32.0) == null) return false;

            class_1309 attacker = entity.method_6065();
            class_1309 targeting = null;
            if(entity instanceof class_1308) {
                targeting = ((class_1308)entity).method_5968();
            }
            return (attacker instanceof class_1657 || attacker instanceof class_1646 
                    || targeting instanceof class_1657 || targeting instanceof class_1646) 
                    && !(entity instanceof QiTianDaShengEntity) && !(entity instanceof class_1657);
        }));
        // Attacks any hostile mob except another of this type or ErlangShenEntity, which includes
        // its own clones being spared.
        this.field_6185.method_6277(4, new class_1400<>(this, class_1588.class, 10, false, false, entity -> {
            if(this.method_37908().method_18460(this, 32.0) == null) return false;
            return !(entity instanceof QiTianDaShengEntity) && !(entity instanceof ErlangShenEntity);
        }));
    }

    /**
     * On initialization, a non-clone is discarded if this server world already holds another
     * non-clone. It then returns the incoming data without running the base initialization; clones
     * bypass the check.
     */
    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 entityData, @Nullable class_2487 entityNbt) {
        if (!this.isClone() && !world.method_8608()) {
            class_3218 serverWorld = world.method_8410();
            List<? extends QiTianDaShengEntity> existing = serverWorld.method_18198(
                    ExampleMod.QI_TIAN_DA_SHENG, (e) -> e != this && !e.isClone());

            if (!existing.isEmpty()) {
                this.method_31472();
                return entityData;
            }
        }
        return super.method_5943(world, difficulty, spawnReason, entityData, entityNbt);
    }
    
    /**
     * All defaults are false or zero, so a new boss starts out of combat and not yet landed, which
     * drives the landing branch in method_5773.
     */
    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(IN_COMBAT, false);
        this.field_6011.method_12784(HAS_ENTERED, false);
        this.field_6011.method_12784(SIT_TIMER, 0);

        this.field_6011.method_12784(HAS_JIN_GU, false);
        this.field_6011.method_12784(HAS_FLED, false);
        this.field_6011.method_12784(IS_CLONE, false);
    }
    
    public boolean isInCombat() {
        return this.field_6011.method_12789(IN_COMBAT);
    }
    
    public void setInCombat(boolean inCombat) {
        this.field_6011.method_12778(IN_COMBAT, inCombat);
    }

    public boolean hasEntered() {
        return this.field_6011.method_12789(HAS_ENTERED);
    }

    public void setHasEntered(boolean entered) {
        this.field_6011.method_12778(HAS_ENTERED, entered);
    }

    public int getSitTimer() {
        return this.field_6011.method_12789(SIT_TIMER);
    }

    public void setSitTimer(int timer) {
        this.field_6011.method_12778(SIT_TIMER, timer);
    }

    public boolean hasFled() {
        return this.field_6011.method_12789(HAS_FLED);
    }

    public void setHasFled(boolean fled) {
        this.field_6011.method_12778(HAS_FLED, fled);
    }

    public boolean hasJinGu() {
        return this.field_6011.method_12789(HAS_JIN_GU);
    }

    public void setJinGu(boolean hasJinGu) {
        this.field_6011.method_12778(HAS_JIN_GU, hasJinGu);
    }

    public boolean isClone() {
        return this.field_6011.method_12789(IS_CLONE);
    }

    public void setClone(boolean clone) {
        this.field_6011.method_12778(IS_CLONE, clone);
    }

    /**
     * Only three flags are saved. IN_COMBAT, HAS_ENTERED and SIT_TIMER are not, so a reloaded boss
     * starts from their defaults and goes through the landing countdown again.
     */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("HasJinGu", this.hasJinGu());
        nbt.method_10556("HasFled", this.hasFled());

        nbt.method_10556("IsClone", this.isClone());
    }

    /**
     * Each key is read only when present, so saves without it keep the tracker default.
     */
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if(nbt.method_10545("HasJinGu")) this.setJinGu(nbt.method_10577("HasJinGu"));
        if(nbt.method_10545("HasFled")) this.setHasFled(nbt.method_10577("HasFled"));

        if(nbt.method_10545("IsClone")) this.setClone(nbt.method_10577("IsClone"));
    }

    /**
     * Runs on the server only. The chase branch at the end may return after a teleport, so every
     * step that must run each tick is placed before it.
     */
    @Override
    public void method_5773() {
        super.method_5773();

        if(!this.method_37908().method_8608()) {
            class_3218 serverWorld = (class_3218)this.method_37908();

            if (!this.isClone()) {
                // The bar shows health over max health; for example, 400 of 800 gives 0.5.
                this.bossBar.method_5408(this.method_6032() / this.method_6063());
                // Every 20 ticks the viewer list is cleared and refilled, so players who walk
                // beyond 50 blocks lose the bar within a second.
                if (this.field_6012 % 20 == 0) {
                    this.bossBar.method_14094();
                    for (class_3222 player : serverWorld.method_18456()) {
                        if (this.method_5858(player) < 2500.0) {
                            this.bossBar.method_14088(player);
                        }
                    }
                }
            }

            // Below y −10, the boss teleports one block above the closest player within 9999
            // blocks. It clears its velocity and fall distance so the drop does not carry over,
            // then taunts players within 50 blocks.
            if (this.method_23318() < -10.0) {
                class_3222 nearest = (class_3222) serverWorld.method_18460(this, 9999.0);
                if (nearest != null) {
                    this.method_20620(nearest.method_23317(), nearest.method_23318() + 1.0, nearest.method_23321());
                    this.method_18800(0.0, 0.0, 0.0);
                    this.field_6037 = true;
                    this.field_6017 = 0.0f;
                    serverWorld.method_8396(null, this.method_24515(), class_3417.field_14879, class_3419.field_15251, 2.0F, 0.8F);
                    for (class_3222 p : serverWorld.method_18456()) {
                        if (this.method_5858(p) < 2500.0) {
                            p.method_7353(class_2561.method_43470("§6齐天大圣: 哈哈哈！你以为把俺老孙挤下去就没事了？"), false);
                        }
                    }
                }
            }

            // In the End, the non-clone heals to full once, and the tag keeps later ticks and
            // reloads from repeating it. The heal is skipped if the first-battle lock already
            // happened.
            if (!this.isClone() && serverWorld.method_27983() == class_1937.field_25181) {
                if (!this.method_5752().contains("end_health_initialized")) {
                    this.method_5780("end_health_initialized");
                    if (!this.method_5752().contains("end_first_battle_locked")) {
                        this.method_6033(this.method_6063());
                    }
                }
                // The timer climbs every End tick but resets only when a player is within 50
                // blocks at 300 or more. With nobody near, it keeps counting, so a wave fires on
                // the first tick a player comes close after 300 ticks.
                this.cloneSpawnTimer++;
                class_3222 nearbyPlayer = (class_3222) serverWorld.method_18460(this, 50.0);

                if (this.cloneSpawnTimer >= 300 && nearbyPlayer != null) {
                    this.cloneSpawnTimer = 0;
                    // With no current target, the nearby player becomes the target and combat
                    // starts, so the clones below inherit that target.
                    if (this.method_5968() == null) {
                        this.method_5980(nearbyPlayer);
                        this.setInCombat(true);
                    }

                    int existingClones = serverWorld.method_18198(
                            ExampleMod.QI_TIAN_DA_SHENG, e -> e != this && e.isClone()).size();

                    // A wave spawns only when no clones remain in this world, so this timer never
                    // adds more than two at once.
                    if (existingClones == 0) {
                        for (int i = 0; i < 2; i++) {
                            QiTianDaShengEntity clone = ExampleMod.QI_TIAN_DA_SHENG.method_5883(serverWorld);
                            if (clone != null) {
                                // The two clones sit on roughly opposite sides: the angle is i·π
                                // plus up to 0.5 rad, and the distance is 3 to 5 blocks. For
                                // example, i = 1 with random values 0.4 and 0.25 gives angle π +
                                // 0.2 and distance 3.5.
                                double angle = i * Math.PI + this.field_5974.method_43058() * 0.5;
                                double dist = 3.0 + this.field_5974.method_43058() * 2.0;
                                clone.method_5808(
                                    this.method_23317() + Math.cos(angle) * dist,
                                    this.method_23318(),
                                    this.method_23321() + Math.sin(angle) * dist,
                                    this.field_5974.method_43057() * 360.0f, 0.0f);

                                // Flags are set before spawning, so from its first tick the clone
                                // skips the boss bar and the clone cycle, and the landing branch
                                // is already finished.
                                clone.setClone(true);
                                clone.setHasEntered(true);
                                clone.method_5665(class_2561.method_43470("§d齐天大圣·分身"));

                                serverWorld.method_8649(clone);
                                // Health and damage are set after spawning: each clone has one
                                // health point but a base attack damage of 35.
                                clone.method_6033(1.0f);
                                clone.method_5996(class_5134.field_23721).method_6192(35.0);

                                if (this.method_5968() != null) {
                                    clone.method_5980(this.method_5968());
                                    clone.setInCombat(true);
                                }

                                // Applies an effect lasting Integer.MAX_VALUE ticks at amplifier
                                // 0, with particles and icon hidden.
                                clone.method_6092(new class_1293(class_1294.field_5912, Integer.MAX_VALUE, 0, false, false));
                            }
                        }

                        serverWorld.method_8396(null, this.method_24515(), class_3417.field_14879, class_3419.field_15251, 2.0F, 1.2F);
                        for (class_3222 p : serverWorld.method_18456()) {
                            if (this.method_5858(p) < 2500.0) {
                                p.method_7353(class_2561.method_43470("§6齐天大圣: 来吧！看看哪个才是俺老孙的真身！"), false);
                            }
                        }
                    }
                }
            }

            // Outside the End, once health falls to half or less it flees, only once. For example,
            // with max 800, health 400 triggers it. It drops combat and its target, announces to
            // players within 50 blocks, plays sounds and particles, then moves to the End.
            if(!this.hasFled() && this.method_6032() <= this.method_6063() * 0.5f && serverWorld.method_27983() != class_1937.field_25181) {
                this.setHasFled(true);
                this.setInCombat(false);
                this.method_5980(null);

                for(class_3222 player : serverWorld.method_18456()) {
                    if(this.method_5858(player) < 2500) {
                        player.method_7353(class_2561.method_43470("§6§l齐天大圣: §f你们这些凡人！俺老孙去也！"), false);
                    }
                }

                serverWorld.method_8396(null, this.method_24515(), class_3417.field_14879, class_3419.field_15251, 3.0F, 0.5F);
                serverWorld.method_8396(null, this.method_24515(), class_3417.field_14792, class_3419.field_15251, 2.0F, 1.5F);
                serverWorld.method_14199(class_2398.field_11221, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 3, 1.0, 1.0, 1.0, 0.1);
                serverWorld.method_14199(class_2398.field_11204, this.method_23317(), this.method_23318(), this.method_23321(), 50, 2.0, 1.0, 2.0, 0.2);
                serverWorld.method_14199(class_2398.field_11214, this.method_23317(), this.method_23318(), this.method_23321(), 100, 1.0, 2.0, 1.0, 1.0);

                class_3218 endWorld = serverWorld.method_8503().method_3847(class_1937.field_25181);
                if(endWorld != null) {
                    // The End gets a new copy of this entity, placed at fixed coordinates (100, 50,
                    // 0) facing yaw 180 and healed to full; this one is removed.
                    class_1297 arrived = this.method_5731(endWorld);
                    
                    // Places and heals only if the result is this type. The position and heal
                    // apply to the arrived entity, not to this one.
                    if (arrived instanceof QiTianDaShengEntity fled) {
                        fled.method_5808(100, 50, 0, 180, 0);
                        fled.method_6033(fled.method_6063());
                    }
                    // This instance's bar is emptied so players left in this world stop seeing it.
                    this.bossBar.method_14094();

                    for(class_3222 player : serverWorld.method_18456()) {
                        player.method_7353(class_2561.method_43470("§5齐天大圣逃往了末地……"), false);
                    }
                }
            }

            // Regenerates 0.5 health every 20 ticks while below max, in any dimension: that is 30
            // health a minute.
            if(this.field_6012 % 20 == 0 && this.method_6032() < this.method_6063()) {
                this.method_6025(0.5f);
            }

            // Until entered, it plays two sounds on its first aged tick. While airborne it is
            // pushed down at 0.1 per tick with particles; once on the ground, a 60-tick sit
            // countdown starts.
            if(!this.hasEntered()) {
                if (this.field_6012 == 1) {
                    this.method_37908().method_8396(null, this.method_24515(), ExampleMod.AN_LAO_SUN_EVENT, class_3419.field_15251, 5.0f, 1.0f);
                    this.method_37908().method_8396(null, this.method_24515(), ExampleMod.WUKONG_BGM_EVENT, class_3419.field_15251, 5.0f, 1.0f);
                }

                if(this.method_24828()) {
                    if(this.getSitTimer() == 0) this.setSitTimer(60);
                }else {
                    this.method_18800(0, -0.1, 0);
                    serverWorld.method_14199(class_2398.field_11204, this.method_23317(), this.method_23318() - 0.5, this.method_23321(), 10, 0.5, 0.2, 0.5, 0.05);
                }
                
                // On the landing tick, 60 becomes 59 right away, and entry happens when the timer
                // reaches 1. That is the 59th grounded tick.
                if(this.getSitTimer() > 0) {
                    this.setSitTimer(this.getSitTimer() - 1);
                    if(this.getSitTimer() == 1) {
                        this.setHasEntered(true);
                        this.setSitTimer(0); // cleared on entry, so the follow goal can start
                    }
                }
            }else {
                // Chases a living target. Beyond 15 blocks (225 squared) it teleports two blocks
                // behind the target along the target's look direction and ends the tick. Beyond 6
                // blocks, or when the target is over 1.5 blocks higher, it leaps instead.
                class_1309 target = this.method_5968();
                
                if(target != null && target.method_5805()) {
                    double distanceSq = this.method_5858(target);
                    
                    if(distanceSq > 225.0) {
                        double tpX = target.method_23317() - target.method_5720().field_1352 * 2.0;
                        double tpY = target.method_23318();
                        double tpZ = target.method_23321() - target.method_5720().field_1350 * 2.0;
                        
                        this.method_20620(tpX, tpY, tpZ);
                        serverWorld.method_8396(null, this.method_24515(), class_3417.field_14879, class_3419.field_15251, 2.0f, 1.0f);
                        serverWorld.method_14199(class_2398.field_11236, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 5, 0.5, 0.5, 0.5, 0.1);
                        serverWorld.method_14199(class_2398.field_11204, this.method_23317(), this.method_23318(), this.method_23321(), 30, 1.0, 0.2, 1.0, 0.1);
                        return;
                    }
                    
                    if(distanceSq > 36.0 || target.method_23318() > this.method_23318() + 1.5) {
                        double dx = target.method_23317() - this.method_23317();
                        double dy = target.method_23318() - this.method_23318();
                        double dz = target.method_23321() - this.method_23321();
                        // The distance > 0 guard below avoids dividing by zero when the boss and
                        // target share a position.
                        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                        
                        if(distance > 0) {
                            double distanceHorizontal = Math.sqrt(dx * dx + dz * dz);
                            
                            // Converts atan2 to degrees and subtracts 90 to fit the game's yaw,
                            // where 0 faces +Z. Head and body yaw copy it so the model faces the
                            // leap, and pitch is the negated elevation angle.
                            this.method_36456((float)(Math.atan2(dz, dx) * 57.29577951308232) - 90.0f);
                            this.field_6241 = this.method_36454();
                            this.field_6283 = this.method_36454();
                            this.method_36457((float)(-(Math.atan2(dy, distanceHorizontal) * 57.29577951308232)));

                            // The velocity is the unit vector toward the target times 0.4, plus
                            // 0.05 upward. For example, a target 8 blocks east at the same height
                            // gives (0.4, 0.05, 0). When the boss is blocked sideways, the
                            // vertical part becomes 1.2 to clear the obstacle.
                            double velX = dx / distance * 0.4;
                            double velY = dy / distance * 0.4 + 0.05;
                            double velZ = dz / distance * 0.4;
                            
                            if(this.field_5976) {
                                velY = 1.2;
                            }
                            
                            this.method_18800(velX, velY, velZ);
                        }
                        
                        serverWorld.method_14199(class_2398.field_11204, this.method_23317(), this.method_23318(), this.method_23321(), 20, 0.6, 0.2, 0.6, 0.05);
                        serverWorld.method_14199(class_2398.field_11207, this.method_23317(), this.method_23318(), this.method_23321(), 15, 0.6, 0.2, 0.6, 0.05);
                        serverWorld.method_14199(class_2398.field_11216, this.method_23317(), this.method_23318(), this.method_23321(), 10, 0.6, 0.2, 0.6, 0.05);
                        serverWorld.method_14199(class_2398.field_11248, this.method_23317(), this.method_23318(), this.method_23321(), 10, 0.6, 0.2, 0.6, 0.05);
                    }
                }
            }
        }
    }
    
    /**
     * Every call increments the counter, whether or not earlier attacks landed. At three or more,
     * with a living target on the server, the combo replaces the normal attack and returns true.
     * If the target is not living, the counter stays at three or more, so the next living target
     * gets the combo at once.
     */
    @Override
    public boolean method_6121(class_1297 target) {
        this.comboCount++;
        boolean isComboHit = this.comboCount >= 3;

        if(isComboHit && target instanceof class_1309 livingTarget && !this.method_37908().method_8608()) {
            this.comboCount = 0;
            
            double baseDamage = this.method_5996(class_5134.field_23721).method_6201();

            // Removes one status effect from the target before the hits. An AkazaEntity that is
            // charging has its charge cancelled, with a taunt to players within 32 blocks.
            livingTarget.method_6016(class_1294.field_5907);
            if (livingTarget instanceof AkazaEntity akaza && akaza.isCharging()) {
                akaza.setCharging(false);
                this.method_37908().method_18456().forEach(p -> {
                    if (p.method_5858(this) < 32 * 32) {
                        p.method_7353(class_2561.method_43470("§6齐天大圣: 什么招式，在俺老孙面前都是花拳绣腿！"), false);
                    }
                });
            }

            // Zeroing the hurt cooldown before each hit lets all three land in one tick; at the
            // base 70 damage, that is 210 before armor.
            for (int i = 0; i < 3; i++) {
                livingTarget.field_6008 = 0; 
                livingTarget.method_5643(this.method_48923().method_48829(), (float) baseDamage);
            }

            this.method_37908().method_8396(null, this.method_24515(), ExampleMod.CHI_YI_BANG_EVENT, class_3419.field_15251, 2.0f, 1.0f);
            this.method_37908().method_18456().forEach(p -> { 
                if (p.method_5858(this) < 32 * 32) p.method_7353(class_2561.method_43470("§c§l齐天大圣: 看俺老孙第三棒！"), false);
            });
            this.method_37908().method_8396(null, this.method_24515(), class_3417.field_15152, class_3419.field_15251, 2.0f, 0.5f);
            this.method_37908().method_8396(null, this.method_24515(), class_3417.field_14865, class_3419.field_15251, 2.0f, 1.0f);

            if(this.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11221, livingTarget.method_23317(), livingTarget.method_23318() + 1.0, livingTarget.method_23321(), 3, 1.0, 1.0, 1.0, 0.0);
                serverWorld.method_14199(class_2398.field_11204, livingTarget.method_23317(), livingTarget.method_23318(), livingTarget.method_23321(), 30, 2.0, 0.5, 2.0, 0.1);
                serverWorld.method_14199(class_2398.field_11205, livingTarget.method_23317(), livingTarget.method_23318() + 1.0, livingTarget.method_23321(), 50, 1.5, 1.5, 1.5, 0.2);
            }

            // Knockback follows the boss's facing: yaw is turned to radians, and (−sin, cos) is
            // the forward vector. For example, yaw 0 sends the target 1.5 toward +Z and 2.0 up.
            double yawRad = this.method_36454() * 0.017453292519943295;
            livingTarget.method_18800(-Math.sin(yawRad) * 1.5, 2.0, Math.cos(yawRad) * 1.5);
            livingTarget.field_6037 = true;
            
            // Three effects of 40 ticks each, at amplifiers 4, 0 and 4, with particles hidden and
            // icons shown.
            livingTarget.method_6092(new class_1293(class_1294.field_5909, 40, 4, false, true));
            livingTarget.method_6092(new class_1293(class_1294.field_5919, 40, 0, false, true));
            livingTarget.method_6092(new class_1293(class_1294.field_5901, 40, 4, false, true));

            return true;
        }
        
        boolean hit = super.method_6121(target);
        // A landed normal hit has a 15% chance to trigger a voice line, then a coin flip picks one
        // of the two lines.
        if (hit && !this.method_37908().method_8608() && this.field_5974.method_43057() < 0.15f) {
            if (this.field_5974.method_43056()) {
                this.method_37908().method_8396(null, this.method_24515(), ExampleMod.YAO_NIE_EVENT, class_3419.field_15251, 1.0F, 1.0F);
                this.method_37908().method_18456().forEach(p -> { if (p.method_5858(this) < 32*32) p.method_7353(net.minecraft.class_2561.method_43470("齐天大圣: 妖孽哪里逃！"), false); });
            } else {
                this.method_37908().method_8396(null, this.method_24515(), ExampleMod.CHI_YI_BANG_EVENT, class_3419.field_15251, 1.0F, 1.0F);
                this.method_37908().method_18456().forEach(p -> { if (p.method_5858(this) < 32*32) p.method_7353(net.minecraft.class_2561.method_43470("齐天大圣: 吃俺老孙一棒！"), false); });
            }
        }
        return hit;
    }
    
    /**
     * Any hit from a player puts the boss in combat against that player, even if the damage is
     * later cancelled. In the End, a non-clone before the lock tag is set caps a hit from a player
     * without wukong_first_loss_done. For example, at health 30 a hit of 15 would leave 15, which
     * is at or below 20, so health is set to 20, the tag is added and the damage is cancelled.
     * Later hits pass through normally.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if(source.method_5529() instanceof class_1657) {
            class_1657 player = (class_1657) source.method_5529();
            this.setInCombat(true);
            this.method_5980(player);

            if (!this.isClone() && this.method_37908() instanceof class_3218 serverWorld) {
                if (serverWorld.method_27983() == class_1937.field_25181) {
                    if (!player.method_5752().contains("wukong_first_loss_done")
                            && !this.method_5752().contains("end_first_battle_locked")) {
                        float endTargetHealth = END_FIRST_BATTLE_LOCK_HEALTH;
                        if (this.method_6032() - amount <= endTargetHealth) {
                            this.method_6033(endTargetHealth);
                            if (!this.method_5752().contains("end_first_battle_locked")) {
                                this.method_5780("end_first_battle_locked");
                                player.method_7353(class_2561.method_43470("§6齐天大圣: §f这一战，你还没有资格赢。"), false);
                            }
                            return false;
                        }
                    }
                }
            }
        }
        return super.method_5643(source, amount);
    }
    
    /**
     * Clones drop nothing. The real boss drops its normal loot plus one staff fragment.
     */
    @Override
    protected void method_16077(class_1282 damageSource, boolean causedByPlayer) {
        if (this.isClone()) return;
        super.method_16077(damageSource, causedByPlayer);

        this.method_5706(ExampleMod.JIN_GU_BANG_FRAGMENT);
    }
    
    @Override
    public boolean method_17326() { return true; }
    /**
     * Overridden with an empty body, so the inherited behavior for this hook does not run for this
     * boss.
     */
    @Override
    public void method_5982() {}

    /**
     * The bar is cleared before the base death handling. A non-clone on the server then discards
     * every clone in its world, shows particles, builds a block pad in the End, and tags and
     * messages every player in that world.
     */
    @Override
    public void method_6078(class_1282 damageSource) {
        this.clearBossBar();
        super.method_6078(damageSource);

        if (!this.isClone() && !this.method_37908().method_8608()) {
            class_3218 serverWorld = (class_3218) this.method_37908();

            for (QiTianDaShengEntity clone : serverWorld.method_18198(
                    ExampleMod.QI_TIAN_DA_SHENG, e -> e != this && e.isClone())) {
                clone.method_31472();
            }
            serverWorld.method_14199(class_2398.field_11221, this.method_23317(), this.method_23318() + 1, this.method_23321(), 5, 2.0, 2.0, 2.0, 0.1);
            serverWorld.method_14199(class_2398.field_11204, this.method_23317(), this.method_23318(), this.method_23321(), 100, 3.0, 2.0, 3.0, 0.3);
            serverWorld.method_14199(class_2398.field_11207, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 80, 3.0, 3.0, 3.0, 0.2);

            if (serverWorld.method_27983() == class_1937.field_25181) {
                // Casts truncate toward zero, so negative coordinates move up: x −3.7 becomes −3.
                // The pad is centred five blocks along +Z from the boss, one block above its feet.
                int gx = (int) this.method_23317();
                int gy = (int) this.method_23318() + 1;
                int gz = (int) this.method_23321() + 5;
                for (int dx = -1; dx <= 1; ++dx) {
                    for (int dz = -1; dz <= 1; ++dz) {
                        serverWorld.method_8501(new class_2338(gx + dx, gy, gz + dz), class_2246.field_10613.method_9564());
                    }
                }

                for (int dx = -2; dx <= 2; ++dx) {
                    for (int dz = -2; dz <= 2; ++dz) {
                        // Only cells where an offset is ±2 are set: the 16 border cells of the 5×5
                        // square around the 3×3 centre.
                        if (Math.abs(dx) == 2 || Math.abs(dz) == 2) {
                            serverWorld.method_8501(new class_2338(gx + dx, gy, gz + dz), class_2246.field_10462.method_9564());
                        }
                    }
                }
            }

            // The tag goes to every player in this world, however far away they are or whether
            // they took part.
            for (class_3222 player : serverWorld.method_18456()) {
                player.method_5780("wukong_boss_defeated");
                player.method_7353(class_2561.method_43470("§6§l齐天大圣已被击败！回去的传送门已经打开！"), false);
                player.method_7353(class_2561.method_43470("§a§l你获得了超凡力量的碎片……"), false);
            }
        }
    }
    
    /**
     * Empties the bar on any removal, including discard and the flight to the End, so no viewer
     * keeps a stale bar.
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        this.clearBossBar();
        super.method_5650(reason);
    }
    
    /**
     * Drops all viewers and hides the bar.
     */
    private void clearBossBar() {
        this.bossBar.method_14094();
        this.bossBar.method_14091(false);
    }
    
    /**
     * Sends two chat lines to the player and changes no state.
     */
    public void talk(class_1657 player) {
        player.method_7353(class_2561.method_43470("齐天大圣: 俺乃花果山水帘洞美猴王齐天大圣孙悟空是也！"), false);
        player.method_7353(class_2561.method_43470("齐天大圣: 小辈，你想与俺老孙比划比划，还是谈经论道？"), false);
    }
    
    /**
     * Sets combat and target together, so the priority-2 player selector also accepts this player
     * from now on.
     */
    public void startCombat(class_1657 player) {
        this.setInCombat(true);
        this.method_5980(player);
        player.method_7353(class_2561.method_43470("齐天大圣: 好！且看棍！"), false);
    }

    /**
     * Runs on the server only. If the inventory holds the tribute item, one is taken from the
     * first matching slot, and one of the four rewards is dropped at the boss; nextInt(4) picks an
     * index from 0 to 3 with equal odds. Otherwise a refusal sound and line play. A slot of −1
     * means no exact match, and then nothing happens.
     */
    public void trade(class_1657 player) {
        if(!this.method_37908().method_8608()) {
            class_1799 tribute = null;
            if(player.method_31548().method_7379(new class_1799(class_1802.field_8463))) {
                tribute = new class_1799(class_1802.field_8463);
            }
            
            if(tribute != null) {
                int slot = player.method_31548().method_7395(new class_1799(tribute.method_7909()));
                if(slot != -1) {
                    player.method_31548().method_5434(slot, 1);
                    this.method_37908().method_8396(null, this.method_24515(), ExampleMod.SHOU_XIA_LE_EVENT, class_3419.field_15254, 1.0f, 1.0f);
                    player.method_7353(class_2561.method_43470("齐天大圣: 算你小子有心，这宝贝收下吧！"), false);

                    class_1792[] rewards = {class_1802.field_8477, class_1802.field_22020, class_1802.field_8687, class_1802.field_8137};
                    class_1792 reward = rewards[this.field_5974.method_43048(rewards.length)];
                    this.method_5870(reward, 1);
                }
            }else {
                this.method_37908().method_8396(null, this.method_24515(), ExampleMod.GUN_EVENT, class_3419.field_15254, 1.0f, 1.0f);
                player.method_7353(class_2561.method_43470("齐天大圣: 没带金苹果也想讨赏？去去去！"), false);
            }
        }
    }
    

    /**
     * Makes the boss follow the nearest player when it has nothing to fight. It claims the move
     * and look controls, so other goals that need them wait while it runs.
     */
    static class WukongFollowOwnerGoal extends class_1352 {
        private final QiTianDaShengEntity wukong;
        private class_1657 owner;
        private int updateCountdownTicks;

        public WukongFollowOwnerGoal(QiTianDaShengEntity wukong) {
            this.wukong = wukong;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        /**
         * Starts only after entry, with the sit timer at zero and no target. The closest player
         * within 100 blocks must not be a spectator and must be at least 6 blocks away; that
         * player becomes the owner.
         */
        @Override
        public boolean method_6264() {
            if(!this.wukong.hasEntered() || this.wukong.getSitTimer() > 0) return false;

            if (this.wukong.method_5968() != null) return false;

            class_1657 player = this.wukong.method_37908().method_18460(this.wukong, 100.0);
            if(player == null || player.method_7325()) return false;

            if(this.wukong.method_5858(player) < 6 * 6) return false;
            this.owner = player;
            return true;
        }

        /**
         * Continues while the owner is alive, not a spectator, there is no target, and the
         * distance is over 3 blocks and at most 50. Stopping at 3 but starting only past 6 keeps
         * it from toggling on and off.
         */
        @Override
        public boolean method_6266() {
            if(this.owner == null || !this.owner.method_5805() || this.owner.method_7325()) return false;
            if (this.wukong.method_5968() != null) return false;

            double distSq = this.wukong.method_5858(this.owner);
            return distSq > 3.0 * 3.0 && distSq <= 50.0 * 50.0;
        }

        /**
         * A zero countdown makes the first tick re-path at once, because the decrement gives −1.
         */
        @Override
        public void method_6269() {
            this.updateCountdownTicks = 0;
        }

        /**
         * Forgets the owner and stops navigation so no stale path remains.
         */
        @Override
        public void method_6270() {
            this.owner = null;
            this.wukong.method_5942().method_6340();
        }

        /**
         * Looks at the owner every tick but acts only every 10 ticks. Beyond 20 blocks it
         * teleports 1.5 blocks off the owner on x and z, stops navigation and shows particles;
         * otherwise it paths to the owner at speed 1.2.
         */
        @Override
        public void method_6268() {
            this.wukong.method_5988().method_6226(this.owner, 10.0F, this.wukong.method_5978());
            if (--this.updateCountdownTicks > 0) return;

            this.updateCountdownTicks = 10;
            double distSq = this.wukong.method_5858(this.owner);

            if (distSq > 20.0 * 20.0) {
                this.wukong.method_20620(this.owner.method_23317() + 1.5, this.owner.method_23318(), this.owner.method_23321() + 1.5);
                this.wukong.method_5942().method_6340();
                if (this.wukong.method_37908() instanceof class_3218 serverWorld) {
                    serverWorld.method_14199(class_2398.field_11214, this.wukong.method_23317(), this.wukong.method_23318() + 1.0, this.wukong.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);
                }
            } else {
                this.wukong.method_5942().method_6335(this.owner, 1.2);
            }
        }
    }
}
