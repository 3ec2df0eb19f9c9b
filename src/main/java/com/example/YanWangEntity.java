/*
 * Defines a boss mob whose server-side tick keeps a progress bar at the ratio
 * method_6032()/method_6063(). Each tick it also adds or drops each player from that bar by
 * distance, calls method_6025(1.0f) every 20 ticks while below the maximum, and spawns particles
 * around itself. method_5959 fills two goal selectors: five nested skill goals sit ahead of stock
 * movement and melee goals. Each skill is gated by its own cooldown counter, a non-null
 * method_5968(), a random roll and, for three of them, a health fraction. Skills announce
 * themselves through broadcastSkillTitle. Both method_6078 and method_5650 clear and hide the bar,
 * so no player keeps it after the mob is gone.
 */
package com.example;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1639;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class YanWangEntity extends class_1588 {

    /**
     * One bar per instance, shared by three paths: method_5773 rewrites its fraction and viewer
     * set every tick, while method_6078 and method_5650 each empty it with method_14094 and hide
     * it with method_14091(false).
     */
    private final class_3213 bossBar;

    protected YanWangEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        // Built in the constructor so the final field is set before any tick can read it; the
        // label and the two enum styles are fixed for every instance.
        this.bossBar = new class_3213(
                class_2561.method_43470("阎王"),
                class_1259.class_1260.field_5786,
                class_1259.class_1261.field_5795
        );
        // Equipment is set at construction, so every spawned instance starts holding this item;
        // method_5946 then sets a 0.0f value for class_1304.field_6173.
        this.method_6122(class_1268.field_5808, new class_1799(class_1802.field_22022));
        this.method_5946(class_1304.field_6173, 0.0f);
    }

    /**
     * Static so it can be called before any instance exists; it chains six base values onto
     * class_1588.method_26918(). UndeadSummonGoal sets three of the same keys on its summons,
     * giving field_23716, field_23721 and field_23719 the values 80.0, 18.0 and 0.35 against
     * 1000.0, 35.0 and 0.3 here.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 1000.0)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23721, 35.0)
                .method_26868(class_5134.field_23724, 30.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23717, 64.0);
    }

    @Override
    protected void method_5959() {
        // Lower priority numbers are tried first, so the five skill goals (2 to 6) are considered
        // before the melee goal at 7. Goals that share class_4134 flags cannot run together, so a
        // running cast blocks the melee goal wherever their flags overlap.
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new SlaughterFireGoal(this));
        this.field_6201.method_6277(3, new GhostGateGoal(this));
        this.field_6201.method_6277(4, new UndeadSummonGoal(this));
        this.field_6201.method_6277(5, new UnderworldJudgmentGoal(this));
        this.field_6201.method_6277(6, new BookOfLifeDeathGoal(this));
        // The anonymous subclass adds a flat 12.0 to whatever super.method_6289 returns for the
        // target; a base of 4.0, for example, becomes 16.0 before the goal compares against it.
        this.field_6201.method_6277(7, new class_1366(this, 1.2, false) {
            @Override
            protected double method_6289(class_1309 target) {
                return super.method_6289(target) + 12.0;
            }
        });
        this.field_6201.method_6277(8, new class_1361(this, class_1657.class, 16.0f));
        this.field_6201.method_6277(9, new class_1394(this, 1.0));
        // field_6185 is a separate selector: class_1399 at priority 1 is tried before class_1400,
        // which looks for class_1657 instances.
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Everything below needs a non-client world that is also a class_3218, because
        // method_18456 and method_14199 are only called on that type.
        if (!this.method_37908().method_8608() && this.method_37908() instanceof class_3218 sw) {
            // Recomputed every tick, so damage and regeneration both show without extra hooks; for
            // example, 750 of 1000 gives 0.75.
            bossBar.method_5408(this.method_6032() / this.method_6063());
            // Every player in the world is re-checked each tick, so crossing the 2500.0 bound from
            // method_5858 adds or removes them at once. broadcastSkillTitle and method_6078 use
            // the same bound, so one set of players sees the bar, the skill titles and the death
            // message.
            for (class_3222 player : sw.method_18456()) {
                if (this.method_5858(player) < 2500.0) {
                    bossBar.method_14088(player);
                } else {
                    bossBar.method_14089(player);
                }
            }

            // Runs on every 20th value of field_6012, and only while method_6032() is below
            // method_6063(); at the maximum the call is skipped entirely rather than clamped.
            if (this.field_6012 % 20 == 0 && this.method_6032() < this.method_6063()) {
                this.method_6025(1.0f);
            }

            // time rises 0.08 per tick. Three particles sit 2π/3 apart on a circle whose radius
            // swings from 0.9 to 1.5 as sin(time*0.5) moves from -1 to 1. Each bobs ±0.5 around
            // height +1.0, and adding i to its phase keeps the three out of step.
            double time = this.field_6012 * 0.08;
            for (int i = 0; i < 3; i++) {
                double angle = time + (i * Math.PI * 2.0 / 3.0);
                double radius = 1.2 + Math.sin(time * 0.5) * 0.3;
                double px = this.method_23317() + radius * Math.cos(angle);
                double py = this.method_23318() + 1.0 + Math.sin(time * 1.5 + i) * 0.5;
                double pz = this.method_23321() + radius * Math.sin(angle);
                sw.method_14199(class_2398.field_23114, px, py, pz, 1, 0.0, 0.05, 0.0, 0.01);
            }
            // The modulo checks thin out the extra effects, firing on every 3rd, 5th and 40th tick
            // respectively.
            if (this.field_6012 % 3 == 0) {
                sw.method_14199(class_2398.field_22246, this.method_23317(), this.method_23318() + 1.5, this.method_23321(), 2, 0.6, 0.8, 0.6, 0.01);
            }
            if (this.field_6012 % 5 == 0) {
                sw.method_14199(class_2398.field_11251, this.method_23317(), this.method_23318() + 0.1, this.method_23321(), 3, 0.4, 0.05, 0.4, 0.01);
            }
            // Every 40 ticks, four particles land at a random angle and at distance 1.5 + r*1.5
            // from the mob; a draw of r = 0.5 gives 2.25. A third draw sets the height, from 0.5
            // upward by r*2.0.
            if (this.field_6012 % 40 == 0) {
                for (int i = 0; i < 4; i++) {
                    double theta = this.method_6051().method_43058() * Math.PI * 2.0;
                    double spread = 1.5 + this.method_6051().method_43058() * 1.5;
                    sw.method_14199(class_2398.field_23114,
                            this.method_23317() + spread * Math.cos(theta),
                            this.method_23318() + 0.5 + this.method_6051().method_43058() * 2.0,
                            this.method_23321() + spread * Math.sin(theta),
                            1, 0.0, 0.1, 0.0, 0.02);
                }
            }
        }
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // Super decides the hit; the extra effects need a true result, a class_1309 target and a
        // non-client world. The return value is always super's result, unchanged.
        boolean hit = super.method_6121(target);
        if (hit && target instanceof class_1309 living) {
            if (!this.method_37908().method_8608()) {
                // Two effects with amplifier 1, lasting 100 and 60 ticks; both come on top of the
                // hit itself.
                living.method_6092(new class_1293(class_1294.field_5920, 100, 1));
                living.method_6092(new class_1293(class_1294.field_5901, 60, 1));
                // The particle bursts are placed at the target's position rather than the mob's.
                if (this.method_37908() instanceof class_3218 sw) {
                    sw.method_14199(class_2398.field_23114, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 15, 0.5, 0.5, 0.5, 0.05);
                    sw.method_14199(class_2398.field_11251, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), 10, 0.3, 0.3, 0.3, 0.02);
                }
            }
        }
        return hit;
    }

    /**
     * Sends the formatted line to players within the same 2500.0 bound used for the bar, passing
     * false as the second argument; nothing happens unless the world is a class_3218.
     */
    private void broadcastSkillTitle(String skillName) {
        if (this.method_37908() instanceof class_3218 sw) {
            for (class_3222 p : sw.method_18456()) {
                if (this.method_5858(p) < 2500.0) {
                    p.method_7353(class_2561.method_43470("§4§l阎王：" + skillName), false);
                }
            }
        }
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        // Super runs first; then the bar is emptied and hidden, so no player keeps a stale bar
        // after death.
        super.method_6078(damageSource);
        this.bossBar.method_14094();
        this.bossBar.method_14091(false);

        // Players within the 2500.0 bound each get the string "defeated_yan_wang" through
        // method_5780 and a fixed message. Two large particle bursts follow, with 80 and 50
        // particles.
        if (this.method_37908() instanceof class_3218 sw) {
            for (class_3222 p : sw.method_18456()) {
                if (this.method_5858(p) < 2500.0) {
                    p.method_5780("defeated_yan_wang");
                    p.method_7353(class_2561.method_43470("§6§l阎王殿的大门已被打开！下界的入口已解封！"), false);
                }
            }
            sw.method_14199(class_2398.field_23114, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 80, 3.0, 3.0, 3.0, 0.3);
            sw.method_14199(class_2398.field_22246, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 50, 2.0, 2.0, 2.0, 0.2);
        }
    }

    @Override
    public void method_5650(net.minecraft.class_1297.class_5529 reason) {
        // Repeats the bar cleanup so that a removal which does not pass through method_6078 still
        // empties it; after a death the same two calls simply run again.
        super.method_5650(reason);
        this.bossBar.method_14094();
        this.bossBar.method_14091(false);
    }

    @Override
    protected void method_16077(class_1282 damageSource, boolean causedByPlayer) {
        super.method_16077(damageSource, causedByPlayer);
        // Adds one class_1802.field_8137 on top of whatever super drops.
        this.method_5706(class_1802.field_8137);
    }

    /**
     * Returns true unconditionally, with no state checked.
     */
    public boolean method_17326() {
        return true;
    }

    /**
     * The empty body replaces the inherited method_5982 with no behaviour at all.
     */
    public void method_5982() {
    }

    // 阎王专属 AI：屠火（AOE + 燃烧 + 击退）
    static class SlaughterFireGoal extends class_1352 {
        private final YanWangEntity yanWang;
        /**
         * Counted down once per method_6264 call, not per tick. After method_6269 sets it to 300,
         * the goal refuses 300 checks before it can roll again.
         */
        private int cooldown = 0;
        /**
         * Reset to 0 on start and advanced at the top of method_6268; method_6266 keeps the cast
         * going while it is below 80.
         */
        private int castTicks = 0;

        public SlaughterFireGoal(YanWangEntity yanWang) {
            this.yanWang = yanWang;
            // Claiming both flags keeps this cast exclusive with any goal that claims either of
            // them, including the other two-flag skills.
            this.method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            if (this.cooldown > 0) {
                cooldown--;
                return false;
            }
            if (this.yanWang.method_5968() == null) return false;
            // Once off cooldown and with a target, each check has a 0.04 chance; a failed roll
            // leaves the cooldown at 0, so the roll repeats on the next check.
            return this.yanWang.method_6051().method_43057() < 0.04f;
        }

        @Override
        public void method_6269() {
            this.castTicks = 0;
            // The cooldown is set when the cast starts, not when it ends, so the 80 cast ticks do
            // not add to it.
            this.cooldown = 300;
            this.yanWang.broadcastSkillTitle("屠火");
            if (this.yanWang.method_37908() instanceof class_3218 sw) {
                sw.method_8396(null, this.yanWang.method_24515(),
                        class_3417.field_14970, class_3419.field_15251, 3.0f, 0.3f);
            }
        }

        @Override
        public boolean method_6266() { return this.castTicks < 80; }

        @Override
        public void method_6268() {
            this.castTicks++;
            // Called each tick before the world check, so it runs even when particles cannot be
            // spawned.
            this.yanWang.method_5942().method_6340();
            if (!(this.yanWang.method_37908() instanceof class_3218 sw)) return;

            // For cast ticks 1 to 30, six particle points spiral outward and upward. The radius is
            // 2.0 + 0.2t and the angle advances 0.1 rad per tick, so at t = 30 the ring reaches
            // radius 8.0 at height +4.5.
            if (this.castTicks <= 30) {
                for (int i = 0; i < 6; i++) {
                    double angle = (i * Math.PI * 2.0 / 6) + this.castTicks * 0.1;
                    double radius = 2.0 + this.castTicks * 0.2;
                    sw.method_14199(class_2398.field_22246,
                            this.yanWang.method_23317() + radius * Math.cos(angle),
                            this.yanWang.method_23318() + this.castTicks * 0.15,
                            this.yanWang.method_23321() + radius * Math.sin(angle),
                            3, 0.1, 0.3, 0.1, 0.02);
                }
            }
            // The only damage tick. Because castTicks is checked for exactly 35, each cast hits at
            // most once.
            if (this.castTicks == 35) {
                sw.method_8396(null, this.yanWang.method_24515(),
                        class_3417.field_15152, class_3419.field_15251, 4.0f, 0.5f);
                sw.method_14199(class_2398.field_22246, this.yanWang.method_23317(), this.yanWang.method_23318() + 1.0, this.yanWang.method_23321(), 100, 8.0, 4.0, 8.0, 0.15);
                sw.method_14199(class_2398.field_11240, this.yanWang.method_23317(), this.yanWang.method_23318() + 1.0, this.yanWang.method_23321(), 60, 6.0, 3.0, 6.0, 0.1);
                sw.method_14199(class_2398.field_11239, this.yanWang.method_23317(), this.yanWang.method_23318(), this.yanWang.method_23321(), 30, 5.0, 1.0, 5.0, 0.5);

                // The box is the mob's own bounds grown by 10.0 on every side, so reach is
                // measured from its edges rather than its centre.
                class_238 area = this.yanWang.method_5829().method_1014(10.0);
                // Skips the mob itself, anything failing method_5805, and every class_1639. That
                // excludes the summons from UndeadSummonGoal, which are class_1639 instances.
                List<class_1309> victims = sw.method_8390(class_1309.class, area,
                        e -> e != this.yanWang && e.method_5805() && !(e instanceof class_1639));
                for (class_1309 victim : victims) {
                    // Each victim takes 30.0f from the method_48794 source, gets method_5639(8),
                    // and gets an effect with amplifier 2 for 100 ticks.
                    victim.method_5643(this.yanWang.method_48923().method_48794(), 30.0f);
                    victim.method_5639(8);
                    victim.method_6092(new class_1293(class_1294.field_5909, 100, 2));
                    // The unit vector runs from the mob to the victim; only its x and z are used,
                    // scaled by 1.5, with a fixed 0.6 upward.
                    class_243 dir = victim.method_19538().method_1020(this.yanWang.method_19538()).method_1029();
                    victim.method_5762(dir.field_1352 * 1.5, 0.6, dir.field_1350 * 1.5);
                }
            }
            // After tick 40, every 10th tick draws a ring of 36 points, 10° apart, with radius
            // (t-40)*0.5. At 50, 60 and 70 that gives 5.0, 10.0 and 15.0.
            if (this.castTicks > 40 && this.castTicks % 10 == 0) {
                double waveR = (this.castTicks - 40) * 0.5;
                for (int deg = 0; deg < 360; deg += 10) {
                    double rad = Math.toRadians(deg);
                    sw.method_14199(class_2398.field_22246,
                            this.yanWang.method_23317() + waveR * Math.cos(rad),
                            this.yanWang.method_23318() + 0.5,
                            this.yanWang.method_23321() + waveR * Math.sin(rad),
                            2, 0.1, 0.2, 0.1, 0.01);
                }
            }
        }
    }

    // 阎王专属 AI：亡灵召唤（召唤强化骷髅）
    static class UndeadSummonGoal extends class_1352 {
        private final YanWangEntity yanWang;
        private int cooldown = 0;

        public UndeadSummonGoal(YanWangEntity yanWang) {
            this.yanWang = yanWang;
            // Claims only field_18405, unlike the three casting skills that also take field_18406.
            this.method_6265(EnumSet.of(class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            if (this.cooldown > 0) {
                cooldown--;
                return false;
            }
            if (this.yanWang.method_5968() == null) return false;
            // Needs health below 70% of method_6063(), for example under 700 of 1000, plus a 0.03
            // roll; above that fraction the roll is never made.
            return this.yanWang.method_6032() < this.yanWang.method_6063() * 0.7f
                    && this.yanWang.method_6051().method_43057() < 0.03f;
        }

        /**
         * Returning false means the work happens once, in method_6269, with no tick phase.
         */
        @Override
        public boolean method_6266() { return false; }

        @Override
        public void method_6269() {
            // Set before the world check, so even a start that returns early still costs 500
            // checks.
            this.cooldown = 500;
            this.yanWang.broadcastSkillTitle("亡灵召唤·冥界之兵");
            if (!(this.yanWang.method_37908() instanceof class_3218 sw)) return;

            sw.method_8396(null, this.yanWang.method_24515(),
                    class_3417.field_14792, class_3419.field_15251, 2.0f, 0.5f);

            // Read once, so all five summons share the same target.
            class_1309 target = this.yanWang.method_5968();
            // Five spawn points sit 72° apart on a radius-4.0 circle; for i = 1 the offset is
            // about (1.24, 3.80). The summon's yaw is also i*72.
            for (int i = 0; i < 5; i++) {
                class_1639 skeleton = class_1299.field_6076.method_5883(sw);
                // A null from method_5883 skips that point only; the loop does not retry, so fewer
                // than five may appear.
                if (skeleton != null) {
                    double angle = Math.toRadians(i * 72);
                    double sx = this.yanWang.method_23317() + Math.cos(angle) * 4.0;
                    double sz = this.yanWang.method_23321() + Math.sin(angle) * 4.0;
                    skeleton.method_5808(sx, this.yanWang.method_23318(), sz, i * 72, 0f);
                    // The base of field_23716 is raised to 80.0 before method_6033(80f), so both
                    // values agree.
                    skeleton.method_5996(class_5134.field_23716).method_6192(80.0);
                    skeleton.method_6033(80f);
                    skeleton.method_5996(class_5134.field_23721).method_6192(18.0);
                    skeleton.method_5996(class_5134.field_23719).method_6192(0.35);
                    skeleton.method_6122(class_1268.field_5808, new class_1799(class_1802.field_22022));
                    skeleton.method_5946(class_1304.field_6173, 0f);
                    // Three effects last 600 ticks each; the two trailing false arguments are
                    // passed to all three.
                    skeleton.method_6092(new class_1293(class_1294.field_5904, 600, 1, false, false));
                    skeleton.method_6092(new class_1293(class_1294.field_5910, 600, 1, false, false));
                    skeleton.method_6092(new class_1293(class_1294.field_5918, 600, 0, false, false));
                    skeleton.method_5665(class_2561.method_43470("§8冥界亡灵"));
                    skeleton.method_5880(true);
                    // Only a class_1657 target is handed over; any other target leaves the summon
                    // without one from this code.
                    if (target instanceof class_1657) {
                        skeleton.method_5980(target);
                    }
                    // Added to the world only after every attribute, effect and name is set.
                    sw.method_8649(skeleton);
                    sw.method_14199(class_2398.field_23114, sx, this.yanWang.method_23318() + 1.0, sz, 20, 0.5, 1.0, 0.5, 0.1);
                    sw.method_14199(class_2398.field_22246, sx, this.yanWang.method_23318() + 0.5, sz, 10, 0.3, 0.5, 0.3, 0.05);
                }
            }
        }
    }

    // 阎王专属 AI：阴间审判（范围伤害 + 黑暗、减速、虚弱）
    static class UnderworldJudgmentGoal extends class_1352 {
        private final YanWangEntity yanWang;
        private int cooldown = 0;
        private int castTicks = 0;

        public UnderworldJudgmentGoal(YanWangEntity yanWang) {
            this.yanWang = yanWang;
            this.method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            if (this.cooldown > 0) {
                cooldown--;
                return false;
            }
            if (this.yanWang.method_5968() == null) return false;
            // Needs health below half of method_6063() plus a 0.04 roll.
            return this.yanWang.method_6032() < this.yanWang.method_6063() * 0.5f
                    && this.yanWang.method_6051().method_43057() < 0.04f;
        }

        @Override
        public void method_6269() {
            this.castTicks = 0;
            // Set on start, so the 60-tick cast runs inside the 400-check cooldown.
            this.cooldown = 400;
            this.yanWang.broadcastSkillTitle("阴间审判");
            if (this.yanWang.method_37908() instanceof class_3218 sw) {
                sw.method_8396(null, this.yanWang.method_24515(),
                        class_3417.field_15163, class_3419.field_15251, 3.0f, 0.3f);
            }
        }

        @Override
        public boolean method_6266() { return this.castTicks < 60; }

        @Override
        public void method_6268() {
            this.castTicks++;
            this.yanWang.method_5942().method_6340();
            // Besides the method_6340 call, method_18800(0, 0, 0) is repeated every cast tick.
            this.yanWang.method_18800(0, 0, 0);
            if (!(this.yanWang.method_37908() instanceof class_3218 sw)) return;

            // The radius grows 0.25 per tick: 2.25 at t = 1, 12.0 at t = 40 and 17.0 at t = 60.
            // There are 24 points 15° apart, rotating 0.15 rad per tick.
            double radius = 2.0 + this.castTicks / 4.0;
            for (int i = 0; i < 24; i++) {
                double angle = i * Math.PI * 2.0 / 24 + this.castTicks * 0.15;
                sw.method_14199(class_2398.field_22246,
                        this.yanWang.method_23317() + radius * Math.cos(angle),
                        this.yanWang.method_23318() + 0.5,
                        this.yanWang.method_23321() + radius * Math.sin(angle),
                        1, 0, 0.1, 0, 0);
                sw.method_14199(class_2398.field_23114,
                        this.yanWang.method_23317() + radius * Math.cos(angle),
                        this.yanWang.method_23318() + 1.0,
                        this.yanWang.method_23321() + radius * Math.sin(angle),
                        1, 0, 0.2, 0, 0.02);
            }

            // Damage lands once, at t = 40. The box grows by 14.0, wider than the 10.0 in
            // SlaughterFireGoal, and uses the same filter that skips the mob and every class_1639.
            if (this.castTicks == 40) {
                sw.method_8396(null, this.yanWang.method_24515(),
                        class_3417.field_14688, class_3419.field_15251, 3.0f, 0.5f);
                class_238 aoe = this.yanWang.method_5829().method_1014(14.0);
                List<class_1309> targets = sw.method_8390(class_1309.class, aoe,
                        e -> e != this.yanWang && e.method_5805() && !(e instanceof class_1639));
                for (class_1309 t : targets) {
                    // Each target takes 25.0f from the method_48831 source and gets three effects
                    // lasting 120, 80 and 100 ticks.
                    t.method_5643(this.yanWang.method_48923().method_48831(), 25.0f);
                    t.method_6092(new class_1293(class_1294.field_38092, 120, 0));
                    t.method_6092(new class_1293(class_1294.field_5909, 80, 2));
                    t.method_6092(new class_1293(class_1294.field_5911, 100, 1));
                    sw.method_14199(class_2398.field_23114, t.method_23317(), t.method_23318() + 1.0, t.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
                }
            }
        }
    }

    // 阎王专属 AI：生死簿·判（血量低于 30% 时标记目标，蓄力后重击）
    static class BookOfLifeDeathGoal extends class_1352 {
        private final YanWangEntity yanWang;
        private int cooldown = 0;
        private int castTicks = 0;
        /**
         * Captured once in method_6269 and cleared in method_6270. Later changes to method_5968()
         * do not move the strike, and no reference is kept between casts.
         */
        private class_1309 markedTarget;

        public BookOfLifeDeathGoal(YanWangEntity yanWang) {
            this.yanWang = yanWang;
            this.method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            if (this.cooldown > 0) {
                cooldown--;
                return false;
            }
            if (this.yanWang.method_5968() == null) return false;
            // Needs health below 30% of method_6063() plus a 0.05 roll; this has the lowest health
            // gate of the three health-gated skills.
            return this.yanWang.method_6032() < this.yanWang.method_6063() * 0.3f
                    && this.yanWang.method_6051().method_43057() < 0.05f;
        }

        @Override
        public void method_6269() {
            this.castTicks = 0;
            // The 600-check cooldown is the longest of the five skills.
            this.cooldown = 600;
            this.markedTarget = this.yanWang.method_5968();
            this.yanWang.broadcastSkillTitle("生死簿·判");
            if (this.yanWang.method_37908() instanceof class_3218 sw) {
                sw.method_8396(null, this.yanWang.method_24515(),
                        class_3417.field_14671, class_3419.field_15251, 2.0f, 0.3f);
                if (this.markedTarget != null) {
                    // Applied only when a target was captured; a null capture still starts the
                    // cast, which method_6266 then ends.
                    this.markedTarget.method_6092(new class_1293(class_1294.field_5912, 80, 0));
                }
            }
        }

        @Override
        public boolean method_6266() {
            // The cast ends at 80 ticks, or sooner if the marked target is null or fails
            // method_5805. If the target is lost before t = 60, the strike never happens.
            return this.castTicks < 80 && this.markedTarget != null && this.markedTarget.method_5805();
        }

        @Override
        public void method_6268() {
            this.castTicks++;
            this.yanWang.method_5942().method_6340();
            if (this.markedTarget != null) {
                // The 360f limits let the look control reach the target in a single tick.
                this.yanWang.method_5988().method_6226(this.markedTarget, 360f, 360f);
            }
            if (!(this.yanWang.method_37908() instanceof class_3218 sw) || this.markedTarget == null) return;

            // Every 4th tick, an 8-point ring closes in on the target: radius = max(0.5, 4.0 -
            // t/20). That gives 3.0 at t = 20 and 1.0 at t = 60, and the 0.5 floor is reached at t
            // = 70.
            if (this.castTicks % 4 == 0) {
                for (int i = 0; i < 8; i++) {
                    double angle = i * Math.PI * 2.0 / 8;
                    double radius = Math.max(0.5, 4.0 - this.castTicks / 20.0);
                    sw.method_14199(class_2398.field_22246,
                            this.markedTarget.method_23317() + radius * Math.cos(angle),
                            this.markedTarget.method_23318() + 1.0,
                            this.markedTarget.method_23321() + radius * Math.sin(angle),
                            2, 0, 0.3, 0, 0.02);
                    sw.method_14199(class_2398.field_23114,
                            this.markedTarget.method_23317() + radius * Math.cos(angle),
                            this.markedTarget.method_23318() + 1.5,
                            this.markedTarget.method_23321() + radius * Math.sin(angle),
                            1, 0, 0.2, 0, 0.01);
                }
            }
            if (this.castTicks == 60) {
                sw.method_8396(null, this.markedTarget.method_24515(),
                        class_3417.field_15236, class_3419.field_15251, 3.0f, 0.5f);
                // field_6008 is zeroed right before method_5643, the same step GhostGateGoal takes
                // before its hit.
                this.markedTarget.field_6008 = 0;
                // 80.0f from the method_48829 source, followed by an effect with amplifier 3
                // lasting 200 ticks.
                this.markedTarget.method_5643(this.yanWang.method_48923().method_48829(), 80.0f);
                this.markedTarget.method_6092(new class_1293(class_1294.field_5920, 200, 3));
                sw.method_14199(class_2398.field_23114,
                        this.markedTarget.method_23317(),
                        this.markedTarget.method_23318() + 1.0,
                        this.markedTarget.method_23321(),
                        60, 1.5, 1.5, 1.5, 0.3);
                sw.method_14199(class_2398.field_11221,
                        this.markedTarget.method_23317(),
                        this.markedTarget.method_23318() + 1.0,
                        this.markedTarget.method_23321(),
                        3, 0, 0, 0, 0);
            }
        }

        @Override
        public void method_6270() {
            // Dropping the reference before super ends the cast, so no stale target carries into
            // the next start.
            this.markedTarget = null;
            super.method_6270();
        }
    }

    // 阎王专属 AI：鬼门关（远程瞬移 + 紧随攻击）
    static class GhostGateGoal extends class_1352 {
        private final YanWangEntity yanWang;
        private int cooldown = 0;

        public GhostGateGoal(YanWangEntity yanWang) {
            this.yanWang = yanWang;
            // Claims only field_18405, like UndeadSummonGoal.
            this.method_6265(EnumSet.of(class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            if (this.cooldown > 0) {
                cooldown--;
                return false;
            }
            if (this.yanWang.method_5968() == null) return false;
            // Fires only when method_5858 to the target exceeds 25.0, so it covers the far case
            // the melee goal leaves; the roll chance is 0.06.
            double dist = this.yanWang.method_5858(this.yanWang.method_5968());
            return dist > 25.0 && this.yanWang.method_6051().method_43057() < 0.06f;
        }

        @Override
        public boolean method_6266() { return false; }

        @Override
        public void method_6269() {
            // Set before the null and world checks, so an aborted start still costs the full 200.
            this.cooldown = 200;
            class_1309 target = this.yanWang.method_5968();
            if (target == null || !(this.yanWang.method_37908() instanceof class_3218 sw)) return;

            sw.method_14199(class_2398.field_23114, this.yanWang.method_23317(), this.yanWang.method_23318() + 1.0, this.yanWang.method_23321(), 30, 0.5, 1.0, 0.5, 0.1);
            sw.method_8396(null, this.yanWang.method_24515(), class_3417.field_14879, class_3419.field_15251, 2.0f, 0.5f);

            // The mob lands 2.0 from the target, using the target's yaw: tx = x + sin*2 and tz = z
            // - cos*2. Yaw 0 gives (x, z-2) and yaw 90 gives (x+2, z), at the target's own height.
            float yaw = target.method_36454();
            double rad = Math.toRadians(yaw);
            double tx = target.method_23317() + Math.sin(rad) * 2.0;
            double tz = target.method_23321() - Math.cos(rad) * 2.0;
            this.yanWang.method_20620(tx, target.method_23318(), tz);
            // The same yaw goes to both setters, so the mob faces the way the target faces.
            this.yanWang.method_36456(yaw);
            this.yanWang.method_5636(yaw);

            sw.method_14199(class_2398.field_22246, tx, target.method_23318() + 1.0, tz, 20, 0.5, 0.8, 0.5, 0.05);
            // method_24515 is read after the move, so this sound plays at the arrival point.
            sw.method_8396(null, this.yanWang.method_24515(), class_3417.field_14688, class_3419.field_15251, 2.0f, 0.7f);
            // Broadcast after the move, so the 2500.0 bound is measured from the new position.
            this.yanWang.broadcastSkillTitle("鬼门关");

            // Zeroed just before the 25.0f hit from method_48812, then an effect lasting 40 ticks
            // is added.
            target.field_6008 = 0;
            target.method_5643(this.yanWang.method_48923().method_48812(this.yanWang), 25.0f);
            target.method_6092(new class_1293(class_1294.field_5919, 40, 0));
        }
    }
}
