/*
 * Defines a boss mob that runs a one-on-one trial which players may only start after ExampleMod
 * confirms their earlier stage. While paused, it drops its target, stands still and refills its
 * health. A qualifying player's hit starts the trial at full health. If its health reaches zero,
 * the player is tagged and rewarded instead of the fight going on. Any blow, melee or ground slam,
 * that would leave a server player at 1 health or less ends the trial: the player is healed,
 * cleansed and moved away instead of being hit. The pause flag is read by the melee, targeting and
 * slam goals, and the cooldown is shared between mob ticks and GroundSlamGoal.
 */
package com.example;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1267;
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
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class ZhuBajieEntity extends class_1588 {
    /**
     * This starts true and is cleared only by beginTrial. resetTrial sets it back, after either a
     * win or a loss.
     */
    private boolean trialPaused = true;
    /**
     * The cooldown is counted in mob ticks. It drops by one per tick, is set to 120 when a slam
     * starts and back to 80 on reset, and a slam may start only when it reaches 0.
     */
    private int slamCooldown = 80;

    public ZhuBajieEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        method_49477(1.0f);
        field_6194 = 80;
    }

    public static class_5132.class_5133 createAttributes() {
        // The attribute read as field_23721 here, 12, is the same value method_6121 reads as the
        // base melee blow when it checks for a defeat.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 360.0)
                .method_26868(class_5134.field_23719, 0.28)
                .method_26868(class_5134.field_23721, 12.0)
                .method_26868(class_5134.field_23717, 32.0)
                .method_26868(class_5134.field_23718, 0.75)
                .method_26868(class_5134.field_23724, 10.0);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        // Priority 2 puts the slam ahead of the priority 3 melee goal. Both claim movement, so
        // while a leap runs the slam goal takes precedence over melee.
        field_6201.method_6277(2, new GroundSlamGoal(this));
        // The melee goal is wrapped so that it can neither start nor continue while the trial is
        // paused. Without this, the mob could chase a player outside a trial.
        field_6201.method_6277(3, new class_1366(this, 1.05, false) {
            @Override
            public boolean method_6264() {
                return !isTrialPaused() && super.method_6264();
            }

            @Override
            public boolean method_6266() {
                return !isTrialPaused() && super.method_6266();
            }
        });
        field_6201.method_6277(6, new class_1394(this, 0.8));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 10.0f));
        field_6201.method_6277(8, new class_1376(this));

        field_6185.method_6277(1, new class_1399(this) {
            @Override
            public boolean method_6264() {
                return !isTrialPaused() && super.method_6264();
            }
        });
        // The predicate rejects every player while the trial is paused, so the mob only picks a
        // player target during a trial.
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false, player -> !isTrialPaused()));
    }

    @Override
    protected void method_5958() {
        // The cooldown keeps counting down even while paused, so a trial started after a long
        // pause may open with a slam.
        super.method_5958();
        if (slamCooldown > 0) {
            slamCooldown--;
        }
        if (trialPaused) {
            method_5980(null);
            method_5942().method_6340();
            // The health top-up runs only once every 80 ticks rather than every tick, so damage
            // taken while paused stays visible for up to 80 ticks.
            if (field_6012 % 80 == 0 && method_6032() < method_6063()) {
                method_6033(method_6063());
            }
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Player hits go through the checks in this order: an already passed trial is refused,
        // then a player without the earlier stage is refused, and then a paused trial is started.
        // Refused hits return false and deal no damage.
        if (source.method_5529() instanceof class_1657 player) {
            if (player.method_5752().contains("zhu_bajie_trial_done")) {
                player.method_7353(class_2561.method_43470("§6猪八戒：试炼已过，拿末地大殿钥匙去找齐天大圣。"), true);
                return false;
            }
            if (!hasClearedAkaza(player)) {
                player.method_7353(class_2561.method_43470("§d猪八戒：先拿猗窝座传送器去把猗窝座打败，再来找俺老猪。"), true);
                return false;
            }
            if (trialPaused) {
                // beginTrial refills health before super applies this hit, so the opening blow
                // counts against full health.
                beginTrial(player);
            }
            boolean damaged = super.method_5643(source, amount);
            if (method_6032() <= 0.0f) {
                // At zero health, winTrial resets health to its maximum through resetTrial, and
                // false is returned in place of the damage result.
                winTrial(player);
                return false;
            }
            return damaged;
        }
        return super.method_5643(source, amount);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // While paused, the attack is refused and the target dropped, so a target kept from the
        // trial cannot be hit.
        if (trialPaused) {
            method_5980(null);
            return false;
        }
        if (target instanceof class_3222 player) {
            float damage = (float) method_26825(class_5134.field_23721);
            // The check covers server players only. For them, a blow that would bring the player
            // to 1 health or less ends the trial, and true is returned without dealing any damage.
            if (wouldDefeat(player, damage)) {
                failTrial(player);
                return true;
            }
        }
        return super.method_6121(target);
    }

    @Override
    public boolean method_17326() {
        return true;
    }

    @Override
    public void method_5982() {
    }

    public boolean isTrialPaused() {
        return trialPaused;
    }

    public void tellRules(class_3222 player) {
        if (!hasClearedAkaza(player)) {
            player.method_7353(class_2561.method_43470("§d猪八戒：现在还不是和俺打的时候。先去击败猗窝座。"), false);
            return;
        }
        player.method_7353(class_2561.method_43470("§d猪八戒：规矩简单。按 H 选挑战，打赢俺老猪，俺就认你有资格继续修炼。"), false);
        player.method_7353(class_2561.method_43470("§d猪八戒：俺会跳起来砸地，中了会动不了一会儿。但俺不取你性命，输了给你回满血。"), false);
        player.method_7353(class_2561.method_43470("§d猪八戒：想再找那毕马温，先证明你扛得住俺这一耙。"), false);
    }

    public void startTrial(class_3222 player) {
        beginTrial(player);
    }

    public void completeTrial(class_1657 player) {
        winTrial(player);
    }

    /**
     * Both the win and the loss paths use this. It puts the mob back to paused, untargeted, at
     * full health and with an 80-tick slam cooldown.
     */
    public void resetTrial() {
        trialPaused = true;
        method_5980(null);
        method_6033(method_6063());
        slamCooldown = 80;
    }

    /**
     * The stage check is repeated here because startTrial reaches this method without going
     * through method_5643's checks.
     */
    private void beginTrial(class_1657 player) {
        if (!hasClearedAkaza(player)) {
            player.method_7353(class_2561.method_43470("§d猪八戒：先去击败猗窝座，再来接受俺老猪的试炼。"), false);
            return;
        }
        trialPaused = false;
        method_6033(method_6063());
        method_5980(player);
        player.method_7353(class_2561.method_43470("§d猪八戒：敢打俺老猪？行，先过俺这一关！"), true);
        method_37908().method_8396(null, method_24515(), class_3417.field_14750, class_3419.field_15251, 1.2f, 0.7f);
    }

    private void winTrial(class_1657 player) {
        // The mob is reset before rewards, so rewards and messages happen with the boss already
        // paused. Tags and the key are given only to server players, while the chat lines go to
        // any player.
        resetTrial();
        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_5780("akaza_trial_done");
            serverPlayer.method_5780("akaza_stage_confirmed_v2");
            serverPlayer.method_5752().remove("akaza_trial_active");
            serverPlayer.method_5780("zhu_bajie_trial_done");
            serverPlayer.method_5780("learned_invincible_skill");
            ExampleMod.giveEndPalaceKey(serverPlayer);
        }
        player.method_7353(class_2561.method_43470("§6猪八戒：行，算你过关。俺老猪教你一招保命的，按 X 可三息无敌。"), false);
        player.method_7353(class_2561.method_43470("§6猪八戒：猗窝座已败。拿上【末地大殿钥匙】去末地找那毕马温吧！"), false);
        method_37908().method_8396(null, method_24515(), class_3417.field_14615, class_3419.field_15251, 1.0f, 0.8f);
    }

    private void failTrial(class_3222 player) {
        resetTrial();
        // These remove the same three effects the ground slam applies, so a defeated player is not
        // left slowed.
        player.method_6016(class_1294.field_5909);
        player.method_6016(class_1294.field_5901);
        player.method_6016(class_1294.field_5911);
        player.method_5646();
        player.method_6033(player.method_6063());

        // Put the player five blocks behind the boss
        class_243 safePos = method_19538().method_1019(method_5720().method_1021(-5.0)).method_1031(0, 0.5, 0);
        player.method_14251((class_3218) method_37908(), safePos.field_1352, safePos.field_1351, safePos.field_1350, player.method_36454(), player.method_36455());
        player.method_7353(class_2561.method_43470("§d猪八戒：这就不行了？回满血，想清楚再来挑战俺老猪。"), false);
        method_37908().method_8396(null, player.method_24515(), class_3417.field_14709, class_3419.field_15248, 0.8f, 1.4f);
    }

    private static boolean wouldDefeat(class_3222 player, float incomingDamage) {
        // Counts defeat as dropping to 1 health or below after the difficulty scales the blow, as
        // it does all mob damage to players, so the player is never killed by these blows.
        class_1267 difficulty = player.method_37908().method_8407();
        // One difficulty halves the blow and adds 1, never raising it; another scales it by 1.5;
        // any other difficulty leaves it unchanged. For example, 12 becomes 7 or 18. A player at
        // 13 health facing an unscaled 12 is left at 1, which counts as a defeat.
        if (difficulty == class_1267.field_5805) incomingDamage = Math.min(incomingDamage / 2.0f + 1.0f, incomingDamage);
        if (difficulty == class_1267.field_5807) incomingDamage = incomingDamage * 3.0f / 2.0f;
        return player.method_6032() - incomingDamage <= 1.0f;
    }

    private static boolean hasClearedAkaza(class_1657 player) {
        return ExampleMod.hasConfirmedAkazaStage(player);
    }

    private void doGroundSlam(class_1309 target) {
        // Only the server world spawns particles and finds players, so on any other side the slam
        // does nothing.
        if (!(method_37908() instanceof class_3218 world)) {
            return;
        }
        world.method_14199(class_2398.field_11204, method_23317(), method_23318() + 0.1, method_23321(), 45, 2.2, 0.1, 2.2, 0.08);
        world.method_14199(class_2398.field_11205, method_23317(), method_23318() + 0.4, method_23321(), 30, 1.7, 0.2, 1.7, 0.12);
        world.method_8396(null, method_24515(), class_3417.field_15152, class_3419.field_15251, 0.9f, 0.6f);
        // The hit zone is the boss's box widened by 4 horizontally and 1.5 vertically. Every
        // living server player inside it is handled, not only the target.
        class_238 hitBox = method_5829().method_1009(4.0, 1.5, 4.0);
        List<class_3222> players = world.method_8390(class_3222.class, hitBox, class_1309::method_5805);
        for (class_3222 player : players) {
            float damage = 10.0f;
            // A slam of 10 that would defeat the player ends the trial for them and skips the hit.
            // Other players still in the zone are handled in the same pass, but on a paused boss.
            if (wouldDefeat(player, damage)) {
                failTrial(player);
                continue;
            }
            player.method_5643(method_48923().method_48812(this), damage);
            player.method_6092(new class_1293(class_1294.field_5909, 70, 6));
            player.method_6092(new class_1293(class_1294.field_5901, 70, 3));
            player.method_6092(new class_1293(class_1294.field_5911, 50, 1));
            // Knockback points from the boss to the player and is normalised and scaled by 1.2,
            // then 0.35 is added upward. For example, a player level with the boss and due east
            // gets (1.2, 0.35, 0).
            class_243 knockback = player.method_19538().method_1020(method_19538()).method_1029().method_1021(1.2).method_1031(0, 0.35, 0);
            player.method_5762(knockback.field_1352, knockback.field_1351, knockback.field_1350);
            player.field_6037 = true;
        }
        // The target is restored after the slam in case it was cleared during the leap, for
        // example by failTrial.
        if (target != null && target.method_5805()) {
            method_5980(target);
        }
    }

    /**
     * The goal claims three control flags, so lower-priority goals that need the same flags wait
     * until the leap ends.
     */
    private static class GroundSlamGoal extends class_1352 {
        private final ZhuBajieEntity zhuBajie;
        private int ticks;
        private boolean slammed;

        GroundSlamGoal(ZhuBajieEntity zhuBajie) {
            this.zhuBajie = zhuBajie;
            method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18407, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            class_1309 target = zhuBajie.method_5968();
            return !zhuBajie.isTrialPaused()
                    && zhuBajie.slamCooldown <= 0
                    && target != null
                    && target.method_5805()
                    && zhuBajie.method_5858(target) <= 12.0 * 12.0;
        }

        @Override
        public void method_6269() {
            class_1309 target = zhuBajie.method_5968();
            // The leap lasts at most 24 ticks. Setting the cooldown to 120 here, at the start,
            // means the next slam can begin at the earliest about 96 ticks after this one ends.
            ticks = 24;
            slammed = false;
            zhuBajie.slamCooldown = 120;
            zhuBajie.method_5942().method_6340();
            if (target != null) {
                class_243 direction = target.method_19538().method_1020(zhuBajie.method_19538()).method_1029();
                // The jump velocity is the flat direction to the target times 0.55 forward, plus
                // 0.85 upward.
                zhuBajie.method_18800(direction.field_1352 * 0.55, 0.85, direction.field_1350 * 0.55);
                zhuBajie.field_6037 = true;
            }
            zhuBajie.method_37908().method_8396(null, zhuBajie.method_24515(), class_3417.field_14824, class_3419.field_15251, 1.0f, 0.6f);
        }

        @Override
        public boolean method_6266() {
            // The goal ends when the 24 ticks run out, or at once if the trial is paused, for
            // example after failTrial.
            return ticks > 0 && !zhuBajie.isTrialPaused();
        }

        @Override
        public void method_6268() {
            ticks--;
            class_1309 target = zhuBajie.method_5968();
            if (target != null) {
                zhuBajie.method_5988().method_6226(target, 30.0f, 30.0f);
            }
            // Slam on landing, or late in the leap at the latest
            if (!slammed && (ticks <= 8 || zhuBajie.method_24828())) {
                slammed = true;
                zhuBajie.doGroundSlam(target);
            }
        }
    }
}
