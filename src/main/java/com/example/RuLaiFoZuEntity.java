/*
 * Defines a boss mob with two lives and five scripted skills, run as nested goal classes that read
 * or write the entity's shared state. GoldenBellGoal sets goldenBellTimer, which method_5958
 * counts down and method_5643 checks to refuse hits; the damage skills scale with isPhaseTwo, and
 * WanFoChaoZongGoal waits until it is set. The first death in a server world is caught by
 * method_6078, which refills health, retunes attributes and flips the phase; the second death goes
 * through normally and drops an item. Each skill polls through method_6264 (cooldown countdown,
 * then a random roll), resets and announces in method_6269, and plays a castTicks timeline in
 * method_6268.
 */
package com.example;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1259;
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
import net.minecraft.class_1538;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class RuLaiFoZuEntity extends class_1588 {
    /**
     * The bar is built with a fixed title and style and chained through method_5406(true); the
     * cast is needed because that call's declared return type is not class_3213.
     */
    private final class_3213 bossBar = (class_3213) new class_3213(
        class_2561.method_43470("如来佛祖"), class_1259.class_1260.field_5782, class_1259.class_1261.field_5795
    ).method_5406(true);
    /**
     * Guards the one-time revival in method_6078; saved to and loaded from NBT so a reload does
     * not grant a second revival.
     */
    private boolean hasResurrected = false;
    /**
     * Set only by the revival; raises skill damage and unlocks WanFoChaoZongGoal.
     */
    private boolean isPhaseTwo = false;
    /**
     * Ticks of damage immunity left. Set to 100 by GoldenBellGoal, counted down in method_5958 and
     * checked in method_5643; it is not written to NBT, so a reload drops any active shield.
     */
    private int goldenBellTimer = 0;

    public RuLaiFoZuEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.method_49477(1.0f);
    }

    /**
     * The first value (200) is the one the revival later cuts to 150. On revival field_23719 rises
     * from 0.28 to 0.35, field_23724 falls from 30 to 20 and field_23721 stays at 80.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 200.0)
            .method_26868(class_5134.field_23719, 0.28)
            .method_26868(class_5134.field_23721, 80.0)
            .method_26868(class_5134.field_23724, 30.0)
            .method_26868(class_5134.field_23718, 1.0)
            .method_26868(class_5134.field_23717, 64.0);
    }

    /**
     * Lower numbers win when goals compete for the same controls, so the skill goals (2–6) take
     * precedence over the plain melee, wander and look goals (7–10).
     */
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new GoldenBellGoal(this));
        this.field_6201.method_6277(3, new HeavensDecreeGoal(this));
        this.field_6201.method_6277(4, new WanFoChaoZongGoal(this));
        this.field_6201.method_6277(5, new BuddhaRadianceGoal(this));
        this.field_6201.method_6277(6, new FiveFingerMountainGoal(this));
        this.field_6201.method_6277(7, new class_1366(this, 1.2, false));
        this.field_6201.method_6277(8, new class_1394(this, 1.0));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 16.0f));
        this.field_6201.method_6277(10, new class_1376(this));
        // Target priorities: class_1399 with an empty class list comes first, then nearest-player
        // targeting via class_1400.
        this.field_6185.method_6277(1, new class_1399(this, new Class[0]));
        this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true));
    }

    @Override
    public void method_5837(class_3222 player) {
        // The boss bar's viewer list follows these two callbacks: a player is added here and
        // removed in method_5742.
        super.method_5837(player);
        this.bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossBar.method_14089(player);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Only the two phase flags are persisted; goldenBellTimer and every goal's cooldown
        // restart from zero after a load.
        nbt.method_10556("HasResurrected", this.hasResurrected);
        nbt.method_10556("IsPhaseTwo", this.isPhaseTwo);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Each key is checked before reading, so data without it keeps the default false.
        if(nbt.method_10545("HasResurrected")) this.hasResurrected = nbt.method_10577("HasResurrected");
        if(nbt.method_10545("IsPhaseTwo")) this.isPhaseTwo = nbt.method_10577("IsPhaseTwo");
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        // The bar fill is current over maximum health, so after revival it is measured against the
        // lowered maximum of 150.
        this.bossBar.method_5408(this.method_6032() / this.method_6063());
        if (this.goldenBellTimer > 0) {
            this.goldenBellTimer--;
            // Only runs on a server world and only every fifth tick of field_6012, so the 10-point
            // ring is emitted 20 times over the 100-tick shield.
            if (this.method_37908() instanceof class_3218 sw && this.field_6012 % 5 == 0) {
                for (int i = 0; i < 10; i++) {
                    // Spaces the points 36 degrees apart and rotates the whole ring by 0.1 rad per
                    // tick; the height bobs by ±0.5 with a sine of the same counter.
                    double angle = i * Math.PI * 2 / 10 + this.field_6012 * 0.1;
                    double r = 1.5;
                    sw.method_14199(class_2398.field_11207,
                        this.method_23317() + r * Math.cos(angle),
                        this.method_23318() + 1 + Math.sin(this.field_6012 * 0.05) * 0.5,
                        this.method_23321() + r * Math.sin(angle),
                        1, 0, 0, 0, 0);
                }
            }
        }
        // Slow regeneration: one health point every 40 ticks while below maximum, e.g. 20 points
        // over 800 ticks.
        if (this.field_6012 % 40 == 0 && this.method_6032() < this.method_6063()) {
            this.method_6025(1.0f);
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // While the shield is up the hit is refused by returning false without calling super, so
        // no damage or knockback is applied; only a particle burst shows the block.
        if (this.goldenBellTimer > 0) {
            if (this.method_37908() instanceof class_3218 sw) {
                sw.method_14199(class_2398.field_11215,
                    this.method_23317(), this.method_23318() + 1.5, this.method_23321(), 10, 0.5, 0.5, 0.5, 0.3);
            }
            return false;
        }
        return super.method_5643(source, amount);
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        // The first call in a server world revives instead of dying; the flag makes sure the
        // second call falls through to the normal death below. On a client world this branch is
        // skipped.
        if (!this.hasResurrected && this.method_37908() instanceof class_3218 sw) {
            this.hasResurrected = true;
            this.isPhaseTwo = true;
            this.field_6272 = false;
            this.field_6213 = 0;
            // Health is refilled against the old maximum, then the maximum is lowered to 150 and
            // health is set to 150, so the second life always starts full at 150.
            this.method_6033(this.method_6063());
            this.method_5996(class_5134.field_23716).method_6192(150.0);
            this.method_6033(150.0f);
            this.method_5996(class_5134.field_23721).method_6192(80.0);
            this.method_5996(class_5134.field_23719).method_6192(0.35);
            this.method_5996(class_5134.field_23724).method_6192(20.0);
            // Title and colour change mark the second phase for viewers of the bar.
            this.bossBar.method_5413(class_2561.method_43470("如来佛祖 ◆ 涅槃"));
            this.bossBar.method_5416(class_1259.class_1260.field_5784);
            sw.method_8396(null, this.method_24515(), class_3417.field_14792, class_3419.field_15251, 5.0f, 0.5f);
            sw.method_8396(null, this.method_24515(), class_3417.field_15195, class_3419.field_15251, 3.0f, 0.8f);
            sw.method_14199(class_2398.field_11221, this.method_23317(), this.method_23318() + 1, this.method_23321(), 5, 2.0, 2.0, 2.0, 0.1);
            sw.method_14199(class_2398.field_11220, this.method_23317(), this.method_23318() + 2, this.method_23321(), 100, 2.0, 3.0, 2.0, 1.0);
            sw.method_14199(class_2398.field_11207, this.method_23317(), this.method_23318(), this.method_23321(), 80, 3.0, 3.0, 3.0, 0.5);
            for (class_3222 p : sw.method_18456()) {
                // 4096 is 64 squared, so only players within 64 blocks of the boss get the
                // messages; the same radius is used for every broadcast in this file.
                if (this.method_5858(p) < 4096.0) {
                    p.method_7353(class_2561.method_43470("§6§l如来佛祖: §f涅槃重生！你以为这样就能打败我？"), false);
                    p.method_7353(class_2561.method_43470("§c§l如来佛祖进入第二阶段！"), true);
                }
            }
            // Players whose boxes touch the boss's box grown by 10 blocks are thrown away.
            class_238 aoe = this.method_5829().method_1014(10.0);
            List<class_1657> nearby = sw.method_8390(class_1657.class, aoe, e -> e.method_5805());
            for (class_1657 p : nearby) {
                // The offset from boss to player is normalised and scaled to length 3; only its x
                // and z are used and the vertical push is fixed at 1.5. A player 4 blocks due east
                // on level ground gets (3, 1.5, 0); a player far above gets a smaller horizontal
                // push, because part of the length 3 went into the discarded y.
                class_243 push = p.method_19538().method_1020(this.method_19538()).method_1029().method_1021(3.0);
                p.method_5762(push.field_1352, 1.5, push.field_1350);
                // field_6037 is set after every velocity change in this file, next to each
                // method_5762 call.
                p.field_6037 = true;
            }
            // Returning here skips super, so the revival produces no death, no drops and no bar
            // clearing.
            return;
        }
        super.method_6078(damageSource);
        // Second and final death: the bar loses all viewers before the reward is handled.
        this.bossBar.method_14094();
        if (this.method_37908() instanceof class_3218 sw) {
            class_1799 wanJianDrop = new class_1799(ExampleMod.WAN_JIAN_GUI_ZONG, 1);
            // Exactly one WAN_JIAN_GUI_ZONG item is dropped, and only when the world is a server
            // world.
            this.method_5775(wanJianDrop);
            for (class_3222 p : sw.method_18456()) {
                if (this.method_5858(p) < 4096.0) {
                    p.method_7353(class_2561.method_43470("§6§l如来佛祖已被击败！"), false);
                    p.method_7353(class_2561.method_43470("§d如来掉落了 §5§l万剑归宗诀§d！"), false);
                }
            }
        }
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
        // Removal for any reason also clears the bar's viewers, so it does not stay on screen when
        // the boss disappears without dying.
        this.bossBar.method_14094();
    }

    public boolean method_17326() {
        return true;
    }

    public void method_5982() {
    }

    /**
     * Shared skill announcement: bold text in the given colour sent with true as the second
     * argument, unlike the chat lines, which pass false, and only to players within 64 blocks.
     */
    public void broadcastSkillTitle(String text, class_124 color) {
        if (this.method_37908() instanceof class_3218 sw) {
            for (class_3222 p : sw.method_18456()) {
                if (this.method_5858(p) < 4096.0) {
                    p.method_7353(class_2561.method_43470("§l" + text).method_27692(color), true);
                }
            }
        }
    }

    /**
     * Drops a falling bedrock entity on a target at medium range after a one-second warning
     * circle.
     */
    static class FiveFingerMountainGoal extends class_1352 {
        private final RuLaiFoZuEntity buddha;
        /**
         * Counts down by one per poll of method_6264, not per game tick, so the 80 set on start is
         * the number of refused polls.
         */
        private int cooldown = 0;
        private int castTicks = 0;
        private class_1309 target;
        /**
         * Ensures the bedrock spawns once even if the tick-20 check were reached again.
         */
        private boolean hasDropped = false;

        public FiveFingerMountainGoal(RuLaiFoZuEntity buddha) {
            this.buddha = buddha;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406));
        }

        public boolean method_6264() {
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            this.target = this.buddha.method_5968();
            if (this.target == null || !this.target.method_5805()) return false;
            double distSq = this.buddha.method_5858(this.target);
            // Fires only at 5 to 30 blocks (squared 25 to 900), and then on a 15% roll per poll.
            return distSq > 25.0 && distSq < 900.0 && this.buddha.method_6051().method_43057() < 0.15f;
        }

        public void method_6269() {
            this.castTicks = 0;
            this.hasDropped = false;
            // The cooldown is set when the skill starts, so it applies even if the cast is cut
            // short by the target dying.
            this.cooldown = 80;
            this.buddha.broadcastSkillTitle("五指山", class_124.field_1065);
            if (this.buddha.method_37908() instanceof class_3218 sw) {
                sw.method_8396(null, this.buddha.method_24515(), class_3417.field_14671, class_3419.field_15251, 2.0f, 0.5f);
                for (class_3222 p : sw.method_18456()) {
                    if (this.buddha.method_5858(p) < 4096.0) {
                        p.method_7353(class_2561.method_43470("§6§l如来佛祖: §f五指山，镇！"), false);
                    }
                }
            }
        }

        public boolean method_6266() {
            // The cast lasts at most 40 ticks: 19 of warning, the drop on tick 20, then 20 ticks
            // of facing the target.
            return this.target != null && this.target.method_5805() && this.castTicks < 40;
        }

        public void method_6268() {
            this.castTicks++;
            this.buddha.method_5988().method_6226(this.target, 360.0f, 360.0f);
            if (this.buddha.method_37908() instanceof class_3218 sw) {
                if (this.castTicks < 20) {
                    for (int angle = 0; angle < 360; angle += 15) {
                        double rad = Math.toRadians(angle);
                        // The warning ring grows linearly with castTicks, reaching radius 3 at
                        // tick 20; at tick 10 it is 1.5. Each tick emits 24 points, one per 15
                        // degrees.
                        double r = 3.0 * (this.castTicks / 20.0);
                        sw.method_14199(class_2398.field_11240,
                            this.target.method_23317() + r * Math.cos(rad),
                            this.target.method_23318() + 0.1,
                            this.target.method_23321() + r * Math.sin(rad),
                            1, 0, 0, 0, 0);
                    }
                    sw.method_14199(class_2398.field_11251,
                        this.target.method_23317(), this.target.method_23318() + 0.1, this.target.method_23321(),
                        5, 1.5 * (this.castTicks / 20.0), 0.05, 1.5 * (this.castTicks / 20.0), 0.01);
                }
                if (this.castTicks == 20 && !this.hasDropped) {
                    this.hasDropped = true;
                    sw.method_8396(null, this.target.method_24515(), class_3417.field_15152, class_3419.field_15251, 2.5f, 0.4f);
                    FallingBedrockEntity mountain = ExampleMod.FALLING_BEDROCK.method_5883(sw);
                    if (mountain != null) {
                        mountain.setOwner(this.buddha);
                        // The bedrock appears 12 blocks above the target's position at tick 20, so
                        // a target that moves afterwards can dodge it.
                        mountain.method_5808(this.target.method_23317(), this.target.method_23318() + 12, this.target.method_23321(), 0, 0);
                        sw.method_8649(mountain);
                    }
                }
            }
        }
    }

    /**
     * Lowers a pillar and ring of light on a fixed spot near the target and pulses area damage
     * there four times.
     */
    static class BuddhaRadianceGoal extends class_1352 {
        private final RuLaiFoZuEntity buddha;
        private int cooldown = 0;
        private int castTicks = 0;
        private class_1309 target;
        /**
         * Snapshot of the target's position; the strike zone stays here and is moved only every 20
         * ticks, so damage lands where the target was rather than where it is.
         */
        private double targetX, targetY, targetZ;

        public BuddhaRadianceGoal(RuLaiFoZuEntity buddha) {
            this.buddha = buddha;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        public boolean method_6264() {
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            this.target = this.buddha.method_5968();
            if (this.target == null || !this.target.method_5805()) return false;
            // Needs health under 70% of maximum and a live target, then an 8% roll per poll.
            return this.buddha.method_6032() < this.buddha.method_6063() * 0.7f && this.buddha.method_6051().method_43057() < 0.08f;
        }

        public void method_6269() {
            this.castTicks = 0;
            this.cooldown = 100;
            this.buddha.method_5942().method_6340();
            this.buddha.broadcastSkillTitle("佛光普照", class_124.field_1054);
            // target was checked non-null in method_6264, but this guard keeps the last snapshot
            // if it ever is null.
            if (this.target != null) {
                this.targetX = this.target.method_23317();
                this.targetY = this.target.method_23318();
                this.targetZ = this.target.method_23321();
            }
            if (this.buddha.method_37908() instanceof class_3218 sw) {
                sw.method_8396(null, this.buddha.method_24515(), class_3417.field_15195, class_3419.field_15251, 3.0f, 1.2f);
            }
        }

        public boolean method_6266() {
            // Unlike the other skills, this runs the full 80 ticks whether or not the target is
            // still alive.
            return this.castTicks < 80;
        }

        public void method_6268() {
            this.castTicks++;
            this.buddha.method_5942().method_6340();
            // Navigation is stopped and velocity zeroed every tick, so the boss stays put for the
            // whole cast.
            this.buddha.method_18800(0, 0, 0);
            // Moves the zone to the target's current position on ticks 20, 40, 60 and 80, just
            // before the damage pulse on the same ticks.
            if (this.target != null && this.target.method_5805() && this.castTicks % 20 == 0) {
                this.targetX = this.target.method_23317();
                this.targetY = this.target.method_23318();
                this.targetZ = this.target.method_23321();
            }
            this.buddha.method_5988().method_6226(this.target, 360, 360);
            if (this.buddha.method_37908() instanceof class_3218 sw) {
                double radius = 10.0;
                for (int h = 0; h < 10; h++) {
                    sw.method_14199(class_2398.field_11207,
                        targetX, targetY + h, targetZ,
                        5, 0.3, 0.1, 0.3, 0.02);
                }
                for (int i = 0; i < 30; i++) {
                    double angle = i * Math.PI * 2 / 30 + this.castTicks * 0.2;
                    // The ring widens from 0 to 10 over the cast (5 at tick 40), but the damage
                    // box is always the full radius 10.
                    double r = radius * (this.castTicks / 80.0);
                    sw.method_14199(class_2398.field_11207,
                        targetX + r * Math.cos(angle), targetY + 0.5, targetZ + r * Math.sin(angle),
                        1, 0, 0, 0, 0);
                }
                if (this.castTicks % 20 == 0) {
                    sw.method_8396(null, this.buddha.method_24515(), class_3417.field_15045, class_3419.field_15251, 2.0f, 0.5f);
                    // A box 20 wide in x and z, from 2 below to 5 above the snapshot height.
                    class_238 aoe = new class_238(targetX - radius, targetY - 2, targetZ - radius,
                        targetX + radius, targetY + 5, targetZ + radius);
                    List<class_1309> victims = sw.method_8390(class_1309.class, aoe,
                        e -> e != this.buddha && e.method_5805());
                    for (class_1309 v : victims) {
                        // Each of the four pulses deals 20, or 30 in phase two, so a victim who
                        // stays in the zone takes 80 or 120 before armour, plus a 40-tick
                        // field_5919 effect per pulse.
                        float dmg = this.buddha.isPhaseTwo ? 30.0f : 20.0f;
                        v.method_5643(this.buddha.method_48923().method_48831(), dmg);
                        v.method_6092(new class_1293(class_1294.field_5919, 40, 0, false, false));
                        sw.method_14199(class_2398.field_11215,
                            v.method_23317(), v.method_23318() + 1, v.method_23321(),
                            10, 0.3, 0.5, 0.3, 0.1);
                    }
                }
            }
        }
    }

    /**
     * One-shot skill that raises the damage shield checked by method_5643.
     */
    static class GoldenBellGoal extends class_1352 {
        private final RuLaiFoZuEntity buddha;
        private int cooldown = 0;

        public GoldenBellGoal(RuLaiFoZuEntity buddha) {
            this.buddha = buddha;
        }

        public boolean method_6264() {
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            // Needs health under half of maximum and a 5% roll; it does not require a target.
            return this.buddha.method_6032() < this.buddha.method_6063() * 0.5f &&
                this.buddha.method_6051().method_43057() < 0.05f;
        }

        public boolean method_6266() {
            // Returning false ends the goal right after method_6269, so all the work happens at
            // start; the effect lasts through goldenBellTimer on the entity, not through this
            // goal.
            return false;
        }

        public void method_6269() {
            // 300 refused polls before the next shield, against 100 ticks of immunity.
            this.cooldown = 300;
            this.buddha.goldenBellTimer = 100;
            this.buddha.broadcastSkillTitle("金钟罩", class_124.field_1065);
            if (this.buddha.method_37908() instanceof class_3218 sw) {
                sw.method_8396(null, this.buddha.method_24515(), class_3417.field_14703, class_3419.field_15251, 3.0f, 1.5f);
                sw.method_8396(null, this.buddha.method_24515(), class_3417.field_17265, class_3419.field_15251, 3.0f, 0.5f);
                sw.method_14199(class_2398.field_11220,
                    this.buddha.method_23317(), this.buddha.method_23318() + 1, this.buddha.method_23321(),
                    50, 1.5, 2, 1.5, 0.5);
                sw.method_14199(class_2398.field_11207,
                    this.buddha.method_23317(), this.buddha.method_23318() + 1, this.buddha.method_23321(),
                    30, 2, 2, 2, 0.3);
                for (class_3222 p : sw.method_18456()) {
                    if (this.buddha.method_5858(p) < 4096.0) {
                        p.method_7353(class_2561.method_43470("§6如来佛祖: §f金钟罩！刀枪不入！"), false);
                    }
                }
            }
        }
    }

    /**
     * Calls six lightning strikes with direct damage on the current target at low health.
     */
    static class HeavensDecreeGoal extends class_1352 {
        private final RuLaiFoZuEntity buddha;
        private int cooldown = 0;
        private int castTicks = 0;
        private class_1309 target;

        public HeavensDecreeGoal(RuLaiFoZuEntity buddha) {
            this.buddha = buddha;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        public boolean method_6264() {
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            this.target = this.buddha.method_5968();
            if (this.target == null || !this.target.method_5805()) return false;
            // Needs health under 30% of maximum and a 10% roll per poll.
            return this.buddha.method_6032() < this.buddha.method_6063() * 0.3f &&
                this.buddha.method_6051().method_43057() < 0.1f;
        }

        public void method_6269() {
            this.castTicks = 0;
            this.cooldown = 150;
            this.buddha.broadcastSkillTitle("天降法旨", class_124.field_1061);
            if (this.buddha.method_37908() instanceof class_3218 sw) {
                sw.method_8396(null, this.buddha.method_24515(), class_3417.field_14865, class_3419.field_15251, 5.0f, 0.3f);
                for (class_3222 p : sw.method_18456()) {
                    if (this.buddha.method_5858(p) < 4096.0) {
                        p.method_7353(class_2561.method_43470("§c§l如来佛祖: §f天罚降临！"), false);
                    }
                }
            }
        }

        public boolean method_6266() {
            // Runs up to 100 ticks; strikes happen on ticks 15, 30, 45, 60, 75 and 90, so a full
            // cast fires six.
            return this.target != null && this.target.method_5805() && this.castTicks < 100;
        }

        public void method_6268() {
            this.castTicks++;
            this.buddha.method_5988().method_6226(this.target, 360.0f, 360.0f);
            this.buddha.method_5942().method_6340();
            if (this.castTicks % 15 == 0) {
                if (this.buddha.method_37908() instanceof class_3218 sw) {
                    for (int i = 0; i < 20; i++) {
                        double angle = i * Math.PI * 2 / 20;
                        sw.method_14199(class_2398.field_11240,
                            target.method_23317() + 2 * Math.cos(angle),
                            target.method_23318() + 0.1,
                            target.method_23321() + 2 * Math.sin(angle),
                            1, 0, 0, 0, 0);
                    }
                    class_1538 lightning = class_1299.field_6112.method_5883(sw);
                    if (lightning != null) {
                        // A roll in [0,1) minus 0.5, times 3, gives an offset between -1.5 and 1.5
                        // blocks on each horizontal axis, so the bolt lands near but not always on
                        // the target.
                        double offsetX = (this.buddha.method_6051().method_43058() - 0.5) * 3;
                        double offsetZ = (this.buddha.method_6051().method_43058() - 0.5) * 3;
                        lightning.method_24203(
                            this.target.method_23317() + offsetX,
                            this.target.method_23318(),
                            this.target.method_23321() + offsetZ
                        );
                        sw.method_8649(lightning);
                    }
                    float dmg = this.buddha.isPhaseTwo ? 25.0f : 15.0f;
                    // The direct hit is applied on top of the lightning only within 50 blocks
                    // (squared 2500), for 15, or 25 in phase two, per strike.
                    if (this.target.method_5858(this.buddha) < 2500.0) {
                        this.target.method_5643(this.buddha.method_48923().method_48831(), dmg);
                    }
                }
            }
        }
    }

    /**
     * Phase-two-only ultimate: a 20-tick wind-up of rising rings around the boss, eight converging
     * waves on the target, then a final blast on tick 60.
     */
    static class WanFoChaoZongGoal extends class_1352 {
        private final RuLaiFoZuEntity buddha;
        private int cooldown = 0;
        private int castTicks = 0;
        private class_1309 target;

        public WanFoChaoZongGoal(RuLaiFoZuEntity buddha) {
            this.buddha = buddha;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        public boolean method_6264() {
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            // Stays locked until the revival sets isPhaseTwo; after that it fires on a 6% roll per
            // poll.
            if (!this.buddha.isPhaseTwo) return false;
            this.target = this.buddha.method_5968();
            if (this.target == null || !this.target.method_5805()) return false;
            return this.buddha.method_6051().method_43057() < 0.06f;
        }

        public void method_6269() {
            this.castTicks = 0;
            this.cooldown = 200;
            this.buddha.method_5942().method_6340();
            this.buddha.broadcastSkillTitle("万佛朝宗", class_124.field_1076);
            if (this.buddha.method_37908() instanceof class_3218 sw) {
                sw.method_8396(null, this.buddha.method_24515(), class_3417.field_17265, class_3419.field_15251, 5.0f, 0.3f);
                sw.method_8396(null, this.buddha.method_24515(), class_3417.field_14703, class_3419.field_15251, 3.0f, 0.5f);
                for (class_3222 p : sw.method_18456()) {
                    if (this.buddha.method_5858(p) < 4096.0) {
                        p.method_7353(class_2561.method_43470("§6§l如来佛祖: §f万佛朝宗，众生皆苦！"), false);
                    }
                }
            }
        }

        public boolean method_6266() {
            // The last 20 ticks (61–80) only keep the boss still and facing the target.
            return this.target != null && this.target.method_5805() && this.castTicks < 80;
        }

        public void method_6268() {
            this.castTicks++;
            this.buddha.method_5942().method_6340();
            // Keeps vertical velocity but zeroes horizontal, so the boss cannot walk during the
            // cast.
            this.buddha.method_18800(0, this.buddha.method_18798().field_1351, 0);
            this.buddha.method_5988().method_6226(this.target, 360.0f, 360.0f);
            if (this.buddha.method_37908() instanceof class_3218 sw) {
                // Target position is read fresh each tick, so the waves track a moving target.
                double tx = this.target.method_23317();
                double ty = this.target.method_23318() + 1.0;
                double tz = this.target.method_23321();
                if (this.castTicks <= 20) {
                    // During the wind-up this overrides the previous line and lifts the boss at
                    // 0.05 per tick.
                    this.buddha.method_18800(0, 0.05, 0);
                    // The ring count equals castTicks, so the wind-up grows to 20 rings by tick
                    // 20; ring radii run 2.0 to 7.7 and each ring has 12 points, 240 particles at
                    // the peak.
                    for (int ring = 0; ring < this.castTicks; ring++) {
                        double r = 2.0 + ring * 0.3;
                        for (int i = 0; i < 12; i++) {
                            double a = i * Math.PI * 2 / 12 + this.castTicks * 0.15;
                            sw.method_14199(class_2398.field_11207,
                                this.buddha.method_23317() + r * Math.cos(a),
                                this.buddha.method_23318() + 2 + ring * 0.15,
                                this.buddha.method_23321() + r * Math.sin(a),
                                1, 0, 0, 0, 0);
                        }
                    }
                    if (this.castTicks % 5 == 0) {
                        sw.method_14199(class_2398.field_11215,
                            tx, ty, tz, 15, 1, 1, 1, 0.5);
                    }
                }
                if (this.castTicks > 20 && this.castTicks <= 60) {
                    // Waves fire on ticks 25, 30, …, 60, giving wave numbers 1 to 8.
                    if (this.castTicks % 5 == 0) {
                        int wave = (this.castTicks - 20) / 5;
                        // The start distance shrinks 1.5 per wave: wave 1 starts at 13.5, wave 8
                        // at exactly 3, which is also the floor set by the clamp.
                        double dist = 15.0 - wave * 1.5;
                        if (dist < 3) dist = 3;
                        for (int dir = 0; dir < 8; dir++) {
                            double angle = dir * Math.PI / 4;
                            double startX = tx + Math.cos(angle) * dist;
                            double startZ = tz + Math.sin(angle) * dist;
                            // Trail points are about 1.5 blocks apart: 9 for wave 1, 2 for wave 8;
                            // each trail arcs up to 2 blocks at its midpoint.
                            int steps = (int)(dist / 1.5);
                            for (int s = 0; s < steps; s++) {
                                double progress = (double)s / steps;
                                double px = startX + (tx - startX) * progress;
                                double pz = startZ + (tz - startZ) * progress;
                                sw.method_14199(class_2398.field_11207,
                                    px, ty + Math.sin(progress * Math.PI) * 2, pz,
                                    1, 0.1, 0.1, 0.1, 0.02);
                            }
                            sw.method_14199(class_2398.field_11248,
                                startX, ty + 0.5, startZ, 3, 0.3, 0.3, 0.3, 0.1);
                        }
                        // Pitch rises 0.1 per wave, from 0.6 on wave 1 to 1.3 on wave 8.
                        sw.method_8396(null, this.target.method_24515(), class_3417.field_26980, class_3419.field_15251, 2.0f, 0.5f + wave * 0.1f);
                        // Damage box of ±3 blocks around the target, from 2 below to 3 above the
                        // raised centre.
                        class_238 hitBox = new class_238(tx - 3, ty - 2, tz - 3, tx + 3, ty + 3, tz + 3);
                        List<class_1309> victims = sw.method_8390(class_1309.class, hitBox,
                            e -> e != this.buddha && e.method_5805());
                        for (class_1309 v : victims) {
                            // Reset so every wave lands its damage
                            v.field_6008 = 0;
                            v.method_5643(this.buddha.method_48923().method_48831(), 12.0f);
                            // Each hit pulls the victim 0.3 toward the target's centre
                            // horizontally with a small lift of 0.1; a victim exactly at the
                            // centre gives a zero offset before normalising.
                            class_243 pull = new class_243(tx - v.method_23317(), 0, tz - v.method_23321()).method_1029().method_1021(0.3);
                            v.method_5762(pull.field_1352, 0.1, pull.field_1350);
                            v.field_6037 = true;
                        }
                    }
                }
                // Tick 60 also runs wave 8 above, so this blast lands on the same tick, straight
                // after it.
                if (this.castTicks == 60) {
                    sw.method_8396(null, this.target.method_24515(), class_3417.field_15152, class_3419.field_15251, 3.0f, 0.3f);
                    sw.method_8396(null, this.target.method_24515(), class_3417.field_19167, class_3419.field_15251, 5.0f, 0.5f);
                    sw.method_14199(class_2398.field_11220, tx, ty, tz, 80, 3, 3, 3, 1.0);
                    sw.method_14199(class_2398.field_11221, tx, ty, tz, 3, 1, 1, 1, 0);
                    sw.method_14199(class_2398.field_11207, tx, ty, tz, 50, 4, 4, 4, 0.5);
                    class_238 finalHit = new class_238(tx - 5, ty - 3, tz - 5, tx + 5, ty + 5, tz + 5);
                    List<class_1309> finalVictims = sw.method_8390(class_1309.class, finalHit,
                        e -> e != this.buddha && e.method_5805());
                    for (class_1309 v : finalVictims) {
                        // Needed here as well because wave 8 just hit the same victims this tick.
                        v.field_6008 = 0;
                        // 40 damage in a ±5 box, a 1.5 upward launch, and two effects: field_5902
                        // at level 1 for 40 ticks and field_5912 for 100 ticks.
                        v.method_5643(this.buddha.method_48923().method_48831(), 40.0f);
                        v.method_5762(0, 1.5, 0);
                        v.field_6037 = true;
                        v.method_6092(new class_1293(class_1294.field_5902, 40, 1, false, true));
                        v.method_6092(new class_1293(class_1294.field_5912, 100, 0, false, true));
                    }
                    for (class_3222 p : sw.method_18456()) {
                        if (this.buddha.method_5858(p) < 4096.0) {
                            p.method_7353(class_2561.method_43470("§6如来佛祖: §f众生皆苦，唯我独尊。"), false);
                        }
                    }
                }
            }
        }
    }
}
