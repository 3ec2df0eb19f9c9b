/*
 * Defines a boss entity with a health bar, a persisted one-shot flag and a synced "charging" flag,
 * plus four special-attack goals. The goals are registered in method_5959 and share state through
 * the entity: they read and write hasUsedCompassNeedle and call setCharging, broadcastSkillTitle
 * and spawnPentagramParticles. The model reads the charging flag to pose the arms. Each attack
 * goal keeps its own cooldown, which counts down only while method_6264 is being polled. On death
 * the entity resolves a player, completes their trial and stops the two music tracks by server
 * command.
 */
package com.example;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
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
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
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
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class AkazaEntity extends class_1588 {
    /**
     * Registered once per class and given its default in method_5693; setCharging writes it and
     * isCharging reads it, which is how AkazaEntityModel sees the charge state.
     */
    private static final class_2940<Boolean> CHARGING = class_2945.method_12791(AkazaEntity.class, class_2943.field_13323);
    /**
     * Progress is refreshed every call of method_5958; players are added and removed through
     * method_5837 and method_5742.
     */
    private final class_3213 bossBar = (class_3213) new class_3213(class_2561.method_43470("猗窩座 - 上弦之叁"), class_1259.class_1260.field_5784, class_1259.class_1261.field_5795).method_5406(true);
    /**
     * Set by AkazaCompassNeedleGoal when it starts and saved under "HasUsedCompassNeedle", so that
     * goal can run at most once per entity, even across a save and reload.
     */
    public boolean hasUsedCompassNeedle = false;

    public AkazaEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.method_49477(1.0F);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // The tracked value must be given a default here, before isCharging or setCharging touch
        // it.
        this.field_6011.method_12784(CHARGING, false);
    }

    public boolean isCharging() {
        return this.field_6011.method_12789(CHARGING);
    }

    public void setCharging(boolean charging) {
        this.field_6011.method_12778(CHARGING, charging);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The key must match the one read in method_5749, or the flag resets to false on load and
        // the once-only goal can fire again.
        nbt.method_10556("HasUsedCompassNeedle", this.hasUsedCompassNeedle);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.hasUsedCompassNeedle = nbt.method_10577("HasUsedCompassNeedle");
    }

    /**
     * Builds on class_1588.method_26918 and overrides four attributes; field_23716 is set to 600.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 600.0D)
                .method_26868(class_5134.field_23719, 0.45F)
                .method_26868(class_5134.field_23721, 20.0D)
                .method_26868(class_5134.field_23718, 1.0D);
    }

    /**
     * Lower numbers are registered with higher priority, so the four special-attack goals (2 to 5)
     * are checked before the ordinary goal at 6. Two goals share priority 8.
     */
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new AkazaEndStyleGoal(this));
        this.field_6201.method_6277(3, new AkazaAnnihilationTypeGoal(this));
        this.field_6201.method_6277(4, new AkazaAirTypeGoal(this));
        this.field_6201.method_6277(5, new AkazaCompassNeedleGoal(this));
        this.field_6201.method_6277(6, new class_1366(this, 1.2D, false));
        this.field_6201.method_6277(7, new class_1394(this, 1.0D));
        this.field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(8, new class_1376(this));

        this.field_6185.method_6277(1, new class_1399(this));
        // The predicate excludes other AkazaEntity and AkazaMinionEntity instances, so the boss
        // never targets its own kind or its minions.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1309.class, 10, true, false, e -> !(e instanceof AkazaEntity) && !(e instanceof AkazaMinionEntity) && e.method_5805()));
    }

    /**
     * The text is placed inside a JSON string without escaping. Any text passed in must not
     * contain quotes or backslashes. The command runs from Akaza's own source raised to permission
     * level 2, so the title reaches players within 50 blocks of him.
     */
    public void broadcastSkillTitle(String text, class_124 color) {
        if (this.method_37908() instanceof class_3218 sw) {
            sw.method_8503().method_3734().method_44252(this.method_5671().method_9206(2),
                "/title @a[distance=..50] title {\"text\":\"" + text + "\",\"color\":\"" + color.method_537() + "\",\"bold\":true}");
        }
    }


    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        // The boss bar holds only players passed to method_5837, and each is removed again in
        // method_5742.
        bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        bossBar.method_14089(player);
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        // Bar progress is the ratio of the two health readings, e.g. 300 / 600 gives 0.5.
        bossBar.method_5408(this.method_6032() / this.method_6063());
        // Adds 2.0 whenever field_6012 is a multiple of 40, and only while method_6032 is below
        // method_6063.
        if (this.field_6012 % 40 == 0 && this.method_6032() < this.method_6063()) {
            this.method_6025(2.0f);
        }
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        if (this.method_37908() instanceof class_3218 sw) {
            class_1297 attacker = damageSource.method_5529();
            // Credits the direct attacker when it is a class_3222; otherwise
            // ExampleMod.findAkazaTrialPlayer picks the player, and that may yield null.
            class_3222 player = attacker instanceof class_3222?(class_3222) attacker:ExampleMod.findAkazaTrialPlayer(this);
            if (player != null) {
                // The trial is completed before super.method_6078 runs, while the entity's state
                // is still as it was before death handling.
                ExampleMod.completeAkazaTrial(player);
            }
        }
        super.method_6078(damageSource);
        if (this.method_37908() instanceof class_3218 sw) {
            // The stopsound commands run after super.method_6078, using the same level-2 command
            // source as broadcastSkillTitle, and reach every player.
            sw.method_8503().method_3734().method_44252(this.method_5671().method_9206(2), "/stopsound @a * enso:akaza_bgm");
            sw.method_8503().method_3734().method_44252(this.method_5671().method_9206(2), "/stopsound @a * enso:akaza_climax");
        }
    }


    public boolean method_17326() {
        return true;
    }

    /**
     * The empty body means the inherited method_5982 never runs for this entity.
     */
    public void method_5982() {}

    /**
     * Once-only transformation. It takes both control flags, stops navigation, plays sounds,
     * bursts particles and applies effects, then runs for 40 ticks while facing the target and
     * drawing the pentagram.
     */
    static class AkazaCompassNeedleGoal extends class_1352 {
        private final AkazaEntity akaza;
        private int tickCount = 0;

        public AkazaCompassNeedleGoal(AkazaEntity akaza) {
            this.akaza = akaza;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        public boolean method_6264() {
            // Fails once hasUsedCompassNeedle is set, so the goal never starts a second time.
            return !akaza.hasUsedCompassNeedle && akaza.method_5968() != null;
        }

        public void method_6269() {
            // The flag is set at start rather than at the end, so an interrupted run still counts
            // as used.
            akaza.hasUsedCompassNeedle = true;
            tickCount = 0;
            akaza.method_5942().method_6340();
            
            if (akaza.method_37908() instanceof class_3218 sw) {
                sw.method_8396(null, akaza.method_24515(), class_3417.field_14671, class_3419.field_15251, 1.0F, 1.5F);
                sw.method_8396(null, akaza.method_24515(), ExampleMod.AKAZA_CLIMAX_EVENT, class_3419.field_15251, 1.0F, 1.0F);
                sw.method_14199(class_2398.field_11207, akaza.method_23317(), akaza.method_23318() + 0.1, akaza.method_23321(), 200, 3.0D, 0.1D, 3.0D, 0.0D);
                sw.method_14199(class_2398.field_28013, akaza.method_23317(), akaza.method_23318() + 0.1, akaza.method_23321(), 200, 3.0D, 0.5D, 3.0D, 0.01D);
            }
            
            // Each of the three effects is built with 99999 as its second argument; the last one
            // uses 2 rather than 1 as its third.
            akaza.method_6092(new class_1293(class_1294.field_5904, 99999, 1));
            akaza.method_6092(new class_1293(class_1294.field_5907, 99999, 1));
            akaza.method_6092(new class_1293(class_1294.field_5913, 99999, 2));
        }

        public boolean method_6266() {
            return tickCount < 40;
        }

        public void method_6268() {
            tickCount++;
            if (akaza.method_5968() != null) {
                akaza.method_5988().method_6226(akaza.method_5968(), 360f, 360f);
            }
            
            if (akaza.method_37908() instanceof class_3218 sw) {
                // A draw span of 30 within a 40-tick run means the star is complete for the last
                // 10 ticks.
                akaza.spawnPentagramParticles(sw, tickCount, 30);
            }
        }
    }

    /**
     * Ranged punch barrage. It claims only field_18406, so it can run while a goal holding
     * field_18405 keeps moving the entity. It fires six strikes over 30 ticks.
     */
    static class AkazaAirTypeGoal extends class_1352 {
        private final AkazaEntity akaza;
        private class_1309 target;
        private int cooldown = 0;
        private int punchTicks = 0;

        public AkazaAirTypeGoal(AkazaEntity akaza) {
            this.akaza = akaza;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406));
        }

        public boolean method_6264() {
            // The cooldown only counts down here, so 100 means 100 failed polls before the goal
            // may roll again.
            if (cooldown > 0) {
                cooldown--;
                return false;
            }
            target = akaza.method_5968();
            if (target != null && target.method_5805()) {
                double distSq = akaza.method_5858(target);
                // Squared-distance bounds put the target between 8 and 16 away, e.g. 10 away gives
                // 100, which is inside 64 to 256. The start chance is then 10% per poll.
                return distSq > 64.0 && distSq < 256.0 && akaza.method_6051().method_43057() < 0.1f;
            }
            return false;
        }

        public void method_6269() {
            punchTicks = 0;
            cooldown = 100;
        }

        public boolean method_6266() {
            // The target captured in method_6264 is kept for the whole run, even if the entity
            // later picks another.
            return target != null && target.method_5805() && punchTicks < 30;
        }

        public void method_6268() {
            akaza.method_5988().method_6226(target, 360f, 360f);
            punchTicks++;
            // Fires on punchTicks 5, 10, ..., 30, which is six punches.
            if (punchTicks % 5 == 0) {
                akaza.method_6104(class_1268.field_5808);
                if (akaza.method_37908() instanceof class_3218 sw) {
                    sw.method_8396(null, akaza.method_24515(), class_3417.field_15152, class_3419.field_15251, 1.0F, 2.0F);
                    
                    class_243 lookVec = akaza.method_5828(1.0F).method_1029();
                    double range = 15.0;
                    // The box is a cube around the block position, so the dist < range check below
                    // trims it to a sphere of radius 15.
                    class_238 aoe = new class_238(akaza.method_24515()).method_1014(range);
                    List<class_1309> victims = sw.method_8390(class_1309.class, aoe, 
                        e -> e != akaza && !(e instanceof AkazaMinionEntity) && e.method_5805());
                    
                    for (class_1309 v : victims) {
                        class_243 toVictim = v.method_19538().method_1020(akaza.method_19538());
                        double dist = toVictim.method_1033();
                        // The dot product of two unit vectors is the cosine of the angle between
                        // them, so only victims near the look direction are hit.
                        if (dist < range) {
                            double dot = lookVec.method_1026(toVictim.method_1029());
                            if (dot > 0.7) { // Roughly 45 degree cone
                                class_243 targetPos = v.method_19538().method_1031(0, v.method_17682() / 2.0F, 0);
                                sw.method_14199(class_2398.field_11236, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, 2, 0.5, 0.5, 0.5, 0.0);
                                sw.method_14199(class_2398.field_38908, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
                                v.method_5643(akaza.method_48923().method_48812(akaza), 20.0f);
                                // The horizontal push is 0.5 away from the boss, with a fixed 0.5
                                // upward.
                                class_243 push = toVictim.method_1029().method_1021(0.5);
                                v.method_5762(push.field_1352, 0.5, push.field_1350);
                            }
                        }
                    }
                    
                    // Trail particles sit at 1, 4, 7, 10 and 13 along the look vector, at half the
                    // entity's height.
                    for (int i = 1; i <= 15; i += 3) {
                        class_243 particlePos = akaza.method_19538().method_1031(0, akaza.method_17682() / 2.0F, 0).method_1019(lookVec.method_1021(i));
                        sw.method_14199(class_2398.field_38908, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
            }
        }
    }

    /**
     * Charge-and-dash strike. It freezes in place while charging for the first 39 ticks, then
     * dashes at the target from tick 40. It detonates once when within 4 and ends at the strike,
     * at 60 ticks or when the target is gone.
     */
    static class AkazaAnnihilationTypeGoal extends class_1352 {
        private final AkazaEntity akaza;
        private class_1309 target;
        private int cooldown = 0;
        private int dashTicks = 0;
        private boolean struck = false;

        public AkazaAnnihilationTypeGoal(AkazaEntity akaza) {
            this.akaza = akaza;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        /**
         * Polled in the same way as the other goals: a 200-poll cooldown, then a 5% roll.
         */
        public boolean method_6264() {
            if (cooldown > 0) {
                cooldown--;
                return false;
            }
            target = akaza.method_5968();
            if (target != null && target.method_5805()) {
                double distSq = akaza.method_5858(target);
                // Squared bounds put the target between 4 and 10 away; e.g. 6 away gives 36.
                return distSq > 16.0 && distSq < 100.0 && akaza.method_6051().method_43057() < 0.05f;
            }
            return false;
        }

        public void method_6269() {
            dashTicks = 0;
            struck = false;
            cooldown = 200;
            // Paired with setCharging(false) at tick 40 and in method_6270, so the raised-arm pose
            // ends even if the goal is cut short.
            akaza.setCharging(true);
            
            akaza.broadcastSkillTitle("破壊殺·滅式", class_124.field_1079);
            if (akaza.method_37908() instanceof class_3218 sw) {
                sw.method_8396(null, akaza.method_24515(), class_3417.field_38075, class_3419.field_15251, 2.0F, 1.5F);
                sw.method_8396(null, akaza.method_24515(), ExampleMod.AKAZA_CLIMAX_EVENT, class_3419.field_15251, 2.0F, 1.0F);
            }
        }

        /**
         * Setting struck ends the goal right after the blast tick.
         */
        public boolean method_6266() {
            return dashTicks < 60 && !struck && target != null && target.method_5805();
        }

        public void method_6268() {
            dashTicks++;
            akaza.method_5988().method_6226(target, 360f, 360f);
            
            // During the charge phase, navigation is stopped, velocity is zeroed and an effect is
            // reapplied every tick, so the entity stays put while particles and the star build
            // over 30 ticks.
            if (dashTicks < 40) {
                akaza.method_5942().method_6340();
                akaza.method_18800(0, 0, 0);
                akaza.method_6092(new class_1293(class_1294.field_5909, 10, 4, false, false));
                if (akaza.method_37908() instanceof class_3218 sw) {
                    sw.method_14199(class_2398.field_11205, akaza.method_23317(), akaza.method_23318() + 1.0, akaza.method_23321(), 20, 1.0D, 1.0D, 1.0D, 0.1D);
                    sw.method_14199(class_2398.field_11237, akaza.method_23317(), akaza.method_23318(), akaza.method_23321(), 5, 0.5D, 0.1D, 0.5D, 0.0D);
                    akaza.spawnPentagramParticles(sw, dashTicks, 30);
                }
                return;
            } else if (dashTicks == 40) {
                // Runs on the first dash tick only, ending the charging pose and playing the
                // launch sound before the movement code below.
                akaza.setCharging(false);
                if (akaza.method_37908() instanceof class_3218 sw) {
                    sw.method_8396(null, akaza.method_24515(), class_3417.field_14550, class_3419.field_15251, 3.0F, 0.5F);
                }
            }

            // The direction is recomputed every tick, so the dash homes in on a moving target.
            class_243 dir = target.method_19538().method_1020(akaza.method_19538()).method_1029();
            // Velocity is set rather than added: 3.0 along the direction plus 0.2 upward, every
            // tick of the dash.
            akaza.method_18799(dir.method_1021(3.0).method_1031(0, 0.2, 0));
            
            if (akaza.method_37908() instanceof class_3218 sw) {
                sw.method_14199(class_2398.field_17430, akaza.method_23317(), akaza.method_23318(), akaza.method_23321(), 15, 0.5D, 0.1D, 0.5D, 0.05D);
            }

            // A squared distance below 16 means within 4; with struck set, the goal ends after
            // this tick.
            if (akaza.method_5858(target) < 16.0 && !struck) {
                struck = true;
                akaza.method_6104(class_1268.field_5808);
                if (akaza.method_37908() instanceof class_3218 sw) {
                    sw.method_8396(null, target.method_24515(), class_3417.field_15152, class_3419.field_15251, 3.0F, 0.5F);
                    sw.method_14199(class_2398.field_11221, akaza.method_23317(), akaza.method_23318() + 1.0, akaza.method_23321(), 3, 2.0D, 2.0D, 2.0D, 0.0D);
                    sw.method_14199(class_2398.field_11237, akaza.method_23317(), akaza.method_23318(), akaza.method_23321(), 100, 5.0D, 0.1D, 5.0D, 0.1D);

                    // The blast has no distance filter, so anything in the cube of half-width 10
                    // is hit, corners included.
                    class_238 blastBox = new class_238(akaza.method_24515()).method_1014(10.0);
                    List<class_1309> blastVictims = sw.method_8390(class_1309.class, blastBox, 
                        e -> e != akaza && !(e instanceof AkazaMinionEntity) && e.method_5805());
                    for (class_1309 v : blastVictims) {
                        v.method_5643(akaza.method_48923().method_48812(akaza), 50.0f);
                        // Knockback is 3.0 horizontally away from the boss, with a fixed 1.0
                        // upward.
                        class_243 push = v.method_19538().method_1020(akaza.method_19538()).method_1029().method_1021(3.0);
                        v.method_5762(push.field_1352, 1.0, push.field_1350);
                    }
                }
            }
        }

        @Override
        public void method_6270() {
            super.method_6270();
            // Runs however the goal ends, so the synced flag is never left true after an
            // interrupted charge.
            akaza.setCharging(false);
        }
    }

    /**
     * Low-health finisher. It charges in place for 59 ticks while drawing the star over 50, then
     * pulses a 20-radius blast every fifth tick until tick 120 or until the target is gone.
     */
    static class AkazaEndStyleGoal extends class_1352 {
        private final AkazaEntity akaza;
        private int cooldown = 0;
        private int castTicks = 0;

        public AkazaEndStyleGoal(AkazaEntity akaza) {
            this.akaza = akaza;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        public boolean method_6264() {
            if (cooldown > 0) {
                cooldown--;
                return false;
            }
            if (akaza.method_5968() == null) {
                return false;
            }
            // Starts only below 30% of method_6063, e.g. below 180 when that is 600, and then on a
            // 5% roll per poll after the 400-poll cooldown.
            return akaza.method_6032() < akaza.method_6063() * 0.3f && akaza.method_6051().method_43057() < 0.05f;
        }

        public void method_6269() {
            castTicks = 0;
            // Starting the cooldown at start means the next cast needs 400 more polls after this
            // one ends.
            cooldown = 400;
            akaza.setCharging(true);

            akaza.broadcastSkillTitle("终式·青银乱残光", class_124.field_1062);
            if (akaza.method_37908() instanceof class_3218 sw) {
                sw.method_8396(null, akaza.method_24515(), class_3417.field_14792, class_3419.field_15251, 1.5F, 1.0F);
                sw.method_8396(null, akaza.method_24515(), ExampleMod.AKAZA_CLIMAX_EVENT, class_3419.field_15251, 2.0F, 1.0F);
            }
        }

        public boolean method_6266() {
            // Unlike the other attack goals, it reads the live method_5968 each tick rather than a
            // captured target.
            return castTicks < 120 && akaza.method_5968() != null && akaza.method_5968().method_5805();
        }

        public void method_6268() {
            castTicks++;
            if (akaza.method_5968() != null) {
                akaza.method_5988().method_6226(akaza.method_5968(), 360f, 360f);
            }
            
            // A draw span of 50 within a 59-tick charge leaves the complete star visible for the
            // last ticks.
            if (castTicks < 60) {
                akaza.method_5942().method_6340();
                akaza.method_18800(0, 0, 0);
                akaza.method_6092(new class_1293(class_1294.field_5909, 10, 4, false, false));
                if (akaza.method_37908() instanceof class_3218 sw) {
                    sw.method_14199(class_2398.field_22246, akaza.method_23317(), akaza.method_23318() + 1.0, akaza.method_23321(), 30, 1.5D, 1.5D, 1.5D, 0.1D);
                    sw.method_14199(class_2398.field_11237, akaza.method_23317(), akaza.method_23318() + 1.0, akaza.method_23321(), 10, 2.0D, 2.0D, 2.0D, 0.05D);
                    akaza.spawnPentagramParticles(sw, castTicks, 50);
                }
                return;
            } else if (castTicks == 60) {
                // Tick 60 also falls through to the barrage, and 60 % 5 is 0, so the first pulse
                // fires on that same tick.
                akaza.setCharging(false);
            }
            
            // Velocity is zeroed on every barrage tick, so the boss stays in place while striking.
            akaza.method_18800(0, 0, 0);
            
            if (akaza.method_37908() instanceof class_3218 sw) {
                // Pulses at castTicks 60, 65, ... while the goal continues.
                if (castTicks % 5 == 0) {
                    akaza.method_6104(class_1268.field_5808);
                    sw.method_8396(null, akaza.method_24515(), class_3417.field_14917, class_3419.field_15251, 2.0F, 0.5F);
                    sw.method_8396(null, akaza.method_24515(), class_3417.field_14865, class_3419.field_15251, 1.0F, 2.0F);
                    sw.method_14199(class_2398.field_38908, akaza.method_23317(), akaza.method_23318() + 1.5, akaza.method_23321(), 3, 0.5D, 0.5D, 0.5D, 0.0D);
                    
                    // Like the other blasts, this uses a cube around the block position with no
                    // distance trim, so its reach along the diagonals exceeds 20.
                    class_238 aoe = new class_238(akaza.method_24515()).method_1014(20.0);
                    List<class_1309> victims = sw.method_8390(class_1309.class, aoe, 
                        e -> e != akaza && !(e instanceof AkazaMinionEntity) && e.method_5805());
                    
                    for (class_1309 victim : victims) {
                        victim.method_5643(akaza.method_48923().method_48812(akaza), 100.0f);
                        sw.method_14199(class_2398.field_11236, victim.method_23317(), victim.method_23318() + 1.0, victim.method_23321(), 2, 0.0, 0.0, 0.0, 0.0);
                        
                        // Knock victims away from Akaza
                        class_243 push = victim.method_19538().method_1020(akaza.method_19538()).method_1029().method_1021(3.0);
                        victim.method_5762(push.field_1352, 1.0, push.field_1350);
                    }
                }
            }
        }

        @Override
        public void method_6270() {
            super.method_6270();
            akaza.setCharging(false);
        }
    }

    /**
     * Draws a five-point star and an enclosing circle of radius 4 on the ground around the entity,
     * grown in proportion to tick / maxDrawTicks. Once tick passes maxDrawTicks, the full figure
     * is drawn each call.
     */
    public void spawnPentagramParticles(class_3218 sw, int tick, int maxDrawTicks) {
        double radius = 4.0;
        // Stepping two points at a time around five evenly spaced points traces the star in five
        // lines and returns to point 0.
        int[] sequence = {0, 2, 4, 1, 3, 0};
        
        // When tick equals maxDrawTicks, the else branch still runs with progress 1.0 and draws
        // the full figure.
        if (tick > maxDrawTicks) {
            for (int i = 0; i < 5; i++) {
                drawPentagramLine(sw, sequence[i], sequence[i+1], radius, 1.0);
            }
            
            int circleParticles = 60;
            for (int i = 0; i < circleParticles; i++) {
                double angle = 2 * Math.PI * i / circleParticles;
                double px = this.method_23317() + radius * Math.cos(angle);
                double pz = this.method_23321() + radius * Math.sin(angle);
                sw.method_14199(class_2398.field_22246, px, this.method_23318() + 0.1, pz, 1, 0.0, 0.0, 0.0, 0.0);
            }
        } else {
            double progress = (double) tick / maxDrawTicks;
            double linesToDraw = progress * 5.0;
            int fullLines = (int) linesToDraw;
            double partialLine = linesToDraw - fullLines;
            
            for (int i = 0; i < fullLines; i++) {
                drawPentagramLine(sw, sequence[i], sequence[i+1], radius, 1.0);
            }
            
            // At progress 1.0, fullLines is 5 and sequence[6] would be out of bounds, so the
            // partial line is skipped.
            if (fullLines < 5) {
                drawPentagramLine(sw, sequence[fullLines], sequence[fullLines+1], radius, partialLine);
            }
            
            // Angles divide by 60 rather than by this count, so the arc grows from angle 0 instead
            // of spreading fewer points around the full circle.
            int drawCircleParticles = (int) (60.0 * progress);
            for (int i = 0; i < drawCircleParticles; i++) {
                double angle = 2 * Math.PI * i / 60;
                double px = this.method_23317() + radius * Math.cos(angle);
                double pz = this.method_23321() + radius * Math.sin(angle);
                sw.method_14199(class_2398.field_22246, px, this.method_23318() + 0.1, pz, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    /**
     * Places particles along a straight line between two of the five star points, each 72 degrees
     * apart at angle 2π·k/5 on the given radius, stopping at the given fraction of the line.
     */
    private void drawPentagramLine(class_3218 sw, int point1, int point2, double radius, double progress) {
        double angle1 = 2 * Math.PI * point1 / 5.0;
        double angle2 = 2 * Math.PI * point2 / 5.0;

        double x1 = this.method_23317() + radius * Math.cos(angle1);
        double z1 = this.method_23321() + radius * Math.sin(angle1);
        double x2 = this.method_23317() + radius * Math.cos(angle2);
        double z2 = this.method_23321() + radius * Math.sin(angle2);

        int particles = 20;
        int particlesToDraw = (int) (particles * progress);
        // The loop bound is inclusive, so progress 0 still draws the start point, and progress 1.0
        // draws 21 particles, the last one at the end point.
        for (int i = 0; i <= particlesToDraw; i++) {
            double f = (double) i / particles;
            double px = x1 + (x2 - x1) * f;
            double pz = z1 + (z2 - z1) * f;
            sw.method_14199(class_2398.field_22246, px, this.method_23318() + 0.1, pz, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
