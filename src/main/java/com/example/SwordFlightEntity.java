/*
 * Defines an entity that sits beneath a player, carrying a one-item copy of a sword stack and
 * following that player every tick. configure records the owner's UUID, which the server uses to
 * find the owner, and puts the owner's network id and the sword copy into tracked data, which is
 * how the client learns both. Without configure or a saved Owner, ownerUuid stays null and the
 * first server tick discards the entity. Otherwise each server tick discards it once the owner is
 * missing or dead, or moves it RIDER_FEET_OFFSET below the owner, copies the owner's velocity and
 * emits particles and sounds on a schedule.
 */
package com.example;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class SwordFlightEntity extends class_1297 {
    /**
     * Vertical gap below the owner's position, used both when configuring and on every move.
     */
    public static final double RIDER_FEET_OFFSET = 0.45D;

    /**
     * The stored sword and the owner's network id are tracked values; method_5693 gives them a
     * default item stack and -1.
     */
    private static final class_2940<class_1799> SWORD_STACK =
        class_2945.method_12791(SwordFlightEntity.class, class_2943.field_13322);
    private static final class_2940<Integer> OWNER_ID =
        class_2945.method_12791(SwordFlightEntity.class, class_2943.field_13327);

    private UUID ownerUuid;
    private int flightAge;

    public SwordFlightEntity(class_1299<?> entityType, class_1937 world) {
        super(entityType, world);
        this.field_5960 = true;
    }

    public void configure(class_3222 owner, class_1799 swordStack) {
        this.ownerUuid = owner.method_5667();
        this.field_6011.method_12778(OWNER_ID, owner.method_5628());
        // Works on a copy with its count set to 1, so the caller's stack keeps its own count.
        class_1799 stored = swordStack.method_7972();
        stored.method_7939(1);
        this.field_6011.method_12778(SWORD_STACK, stored);
        this.method_5808(owner.method_23317(), owner.method_23318() - RIDER_FEET_OFFSET, owner.method_23321(), owner.method_36454(), owner.method_36455());
    }

    public boolean isOwner(class_3222 player) {
        return this.ownerUuid != null && this.ownerUuid.equals(player.method_5667());
    }

    public class_1799 getSwordStack() {
        class_1799 stack = this.field_6011.method_12789(SWORD_STACK);
        // Never returns an empty stack: an empty tracked stack is replaced by a new default item
        // stack, which is also what method_5652 saves.
        return stack.method_7960() ? new class_1799(class_1802.field_8371) : stack;
    }

    public int getOwnerId() {
        return this.field_6011.method_12789(OWNER_ID);
    }

    public int getFlightAge() {
        return this.flightAge;
    }

    @Override
    protected void method_5693() {
        this.field_6011.method_12784(SWORD_STACK, new class_1799(class_1802.field_8371));
        this.field_6011.method_12784(OWNER_ID, -1);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // A missing FlightAge reads as 0; the other keys are optional and keep their current
        // values when absent.
        this.flightAge = nbt.method_10550("FlightAge");
        if (nbt.method_25928("Owner")) {
            this.ownerUuid = nbt.method_25926("Owner");
        }
        if (nbt.method_10545("OwnerId")) {
            this.field_6011.method_12778(OWNER_ID, nbt.method_10550("OwnerId"));
        }
        if (nbt.method_10545("SwordStack")) {
            this.field_6011.method_12778(SWORD_STACK, class_1799.method_7915(nbt.method_10562("SwordStack")));
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("FlightAge", this.flightAge);
        if (this.ownerUuid != null) {
            nbt.method_25927("Owner", this.ownerUuid);
        }
        nbt.method_10569("OwnerId", this.field_6011.method_12789(OWNER_ID));
        nbt.method_10566("SwordStack", this.getSwordStack().method_7953(new class_2487()));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // flightAge counts on both sides, but only the server's value is saved, and it drives the
        // particle and sound schedule.
        this.flightAge++;

        if (this.method_37908().method_8608()) {
            // The client resolves the owner by tracked network id and only mirrors its position;
            // while that id is -1 or not found, the entity stays put.
            class_1297 owner = this.method_37908().method_8469(this.field_6011.method_12789(OWNER_ID));
            if (owner != null) {
                this.moveWithOwner(owner);
            }
            return;
        }

        if (!(this.method_37908() instanceof class_3218 serverWorld) || this.ownerUuid == null) {
            this.method_31472();
            return;
        }

        class_1297 entity = serverWorld.method_14190(this.ownerUuid);
        if (!(entity instanceof class_3222 owner) || !owner.method_5805()) {
            this.method_31472();
            return;
        }

        // The owner's network id changes when the world is loaded again, so it is refreshed here.
        this.field_6011.method_12778(OWNER_ID, owner.method_5628());
        this.moveWithOwner(owner);
        // Besides the position, the owner's velocity is copied every tick.
        this.method_18799(owner.method_18798());
        this.field_6037 = true;

        // Every 5th tick spawns two particle bursts at the entity, and every 40th tick plays a
        // sound at the owner's block position, so at tick 40 both happen.
        if (this.flightAge % 5 == 0) {
            serverWorld.method_14199(class_2398.field_11207, this.method_23317(), this.method_23318(), this.method_23321(), 2, 0.18D, 0.04D, 0.18D, 0.02D);
            serverWorld.method_14199(class_2398.field_11215, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0.20D, 0.03D, 0.20D, 0.05D);
        }
        if (this.flightAge % 40 == 0) {
            serverWorld.method_8396(null, owner.method_24515(), class_3417.field_14606, class_3419.field_15248, 0.6F, 1.6F);
        }
    }

    // 将剑保持在主人脚下
    private void moveWithOwner(class_1297 owner) {
        class_243 seat = owner.method_19538().method_1031(0.0D, -RIDER_FEET_OFFSET, 0.0D);
        this.method_24203(seat.field_1352, seat.field_1351, seat.field_1350);
        this.method_36456(owner.method_36454());
        this.method_36457(owner.method_36455());
    }

    /**
     * This override and the next return false in every case.
     */
    @Override
    public boolean method_5863() {
        return false;
    }

    @Override
    public boolean method_30948() {
        return false;
    }
}
