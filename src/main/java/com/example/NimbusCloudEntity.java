/*
 * Keeps an entity fixed to one player. configure stores the player's UUID for server lookups and
 * the player's int id in a tracked slot. On each tick, both sides move the entity 0.85 below that
 * player. The server discards it once the UUID is missing or no living player with that UUID is
 * found; otherwise it also copies the player's velocity. Both values are saved to NBT as "Owner"
 * and "OwnerId" and read back from it.
 */
package com.example;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class NimbusCloudEntity extends class_1297 {
    public static final double RIDER_FEET_OFFSET = 0.85D;
    /**
     * Tracked int slot so the client side can find the owner by id; it starts at -1 until
     * configure sets it.
     */
    private static final class_2940<Integer> OWNER_ID = class_2945.method_12791(NimbusCloudEntity.class, class_2943.field_13327);

    private UUID ownerUuid;

    public NimbusCloudEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
    }

    /**
     * The handler calls this before adding the entity to the world, so the first position and the
     * tracked id are set before spawning.
     */
    public void configure(class_3222 owner) {
        ownerUuid = owner.method_5667();
        this.field_6011.method_12778(OWNER_ID, owner.method_5628());
        moveWithOwner(owner);
    }

    public boolean isOwner(class_3222 player) {
        return ownerUuid != null && ownerUuid.equals(player.method_5667());
    }

    public int getOwnerId() {
        return this.field_6011.method_12789(OWNER_ID);
    }

    @Override
    protected void method_5693() {
        this.field_6011.method_12784(OWNER_ID, -1);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_25928("Owner")) ownerUuid = nbt.method_25926("Owner");
        if (nbt.method_10545("OwnerId")) this.field_6011.method_12778(OWNER_ID, nbt.method_10550("OwnerId"));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        // With no owner the "Owner" key is left out, so after loading ownerUuid stays null and the
        // first server tick discards the entity.
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
        nbt.method_10569("OwnerId", this.field_6011.method_12789(OWNER_ID));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Client branch: it follows the owner found by tracked id and returns. If the id is -1 or
        // that entity is not loaded, the cloud keeps its last position.
        if (this.method_37908().method_8608()) {
            class_1297 owner = this.method_37908().method_8469(getOwnerId());
            if (owner != null) moveWithOwner(owner);
            return;
        }

        if (!(this.method_37908() instanceof class_3218 world) || ownerUuid == null) {
            this.method_31472();
            return;
        }

        class_1297 owner = world.method_14190(ownerUuid);
        if (!(owner instanceof class_3222 player) || !player.method_5805()) {
            this.method_31472();
            return;
        }

        // The owner's network id changes when the world is loaded again, so it is refreshed here.
        this.field_6011.method_12778(OWNER_ID, owner.method_5628());
        moveWithOwner(owner);
        this.method_18799(owner.method_18798());
    }

    private void moveWithOwner(class_1297 owner) {
        // Example: an owner at y = 64.0 puts the cloud at y = 63.15, with x, z and yaw copied
        // unchanged.
        class_243 target = owner.method_19538().method_1031(0.0D, -RIDER_FEET_OFFSET, 0.0D);
        this.method_24203(target.field_1352, target.field_1351, target.field_1350);
        this.method_36456(owner.method_36454());
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    @Override
    public boolean method_30948() {
        return false;
    }
}
