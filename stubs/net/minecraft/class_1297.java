// Stand-in for the game's Entity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public abstract class class_1297 {
    public enum class_5529 { KILLED, DISCARDED, CHANGED_DIMENSION }

    private static int nextId = 1;
    private final class_1299<?> type;
    private class_1937 world;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private final Set<String> commandTags = new HashSet<>();
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;
    private class_5529 removalReason;
    private boolean invulnerable, noGravity, onGround, sneaking, customNameVisible;
    private class_2561 customName;
    private int fireTicks;
    private float stepHeight;
    private boolean inWater;

    public boolean field_5960;
    public double field_6014, field_6036, field_5969;
    public float field_5982, field_6004;
    protected final class_5819 field_5974 = new class_5819();
    public boolean field_5976, field_5992;
    public boolean field_6007, field_6037;
    public int field_6008;
    protected final class_2945 field_6011;
    public int field_6012;
    public float field_6017;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_6011 = new class_2945();
        method_5693();
    }

    protected abstract void method_5693();
    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);

    // identity and world
    public class_1299<?> method_5864() { return type; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public void setUuid(UUID uuid) { this.uuid = uuid; }
    public class_1937 method_37908() { return world; }
    public void setWorld(class_1937 world) { this.world = world; }
    public net.minecraft.server.MinecraftServer method_5682() { return world.method_8503(); }
    /**
     * This stub returns a blank command source each time, while the game's carries this entity,
     * its position, rotation, world and permission level.
     */
    public class_2168 method_5671() { return new class_2168(); }
    public class_8109 method_48923() { return new class_8109(); }
    public class_2561 method_5477() { return customName != null ? customName : class_2561.method_43470(String.valueOf(type)); }
    public void method_5665(class_2561 name) { this.customName = name; }
    public class_2561 getCustomName() { return customName; }
    public void method_5880(boolean visible) { this.customNameVisible = visible; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

    // position and rotation
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.ofFloored(x, y, z); }
    public float method_17682() { return type.getDimensions().height; }
    public float getWidth() { return type.getDimensions().width; }
    public double method_23320() { return y + method_17682() * 0.85; }
    public double method_23323(double heightScale) { return y + method_17682() * heightScale; }
    public class_238 method_5829() { double w = getWidth() / 2.0; return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w); }
    public class_243 method_30950(float delta) { return new class_243(class_3532.method_16436(delta, field_6014, x), class_3532.method_16436(delta, field_6036, y), class_3532.method_16436(delta, field_5969, z)); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_20620(double x, double y, double z) { method_5814(x, y, z); }
    public void method_24203(double x, double y, double z) { method_5814(x, y, z); field_6014 = x; field_6036 = y; field_5969 = z; }
    public void method_5808(double x, double y, double z, float yaw, float pitch) { method_24203(x, y, z); method_36456(yaw); method_36457(pitch); field_5982 = yaw; field_6004 = pitch; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public class_243 method_5720() { return method_5828(1.0F); }
    /**
     * The delta is ignored here, so the current pitch and yaw are used, while the game
     * interpolates the rotation by the tick delta.
     */
    public class_243 method_5828(float delta) { return class_243.method_1030(pitch, yaw); }
    public double method_5649(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }
    public double distanceTo(class_1297 other) { return Math.sqrt(method_5858(other)); }

    // motion
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { this.velocity = v; }
    public void method_18800(double x, double y, double z) { method_18799(new class_243(x, y, z)); }
    public void method_5762(double x, double y, double z) { method_18799(velocity.method_1031(x, y, z)); field_6007 = true; }
    public boolean method_24828() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public boolean hasNoGravity() { return noGravity; }
    public void method_49477(float stepHeight) { this.stepHeight = stepHeight; }
    public boolean method_5799() { return inWater; }

    /** Moves by the given amount, stopping at solid blocks on each axis (unless noClip). */
    public void method_5784(class_1313 type, class_243 movement) {
        if (field_5960) { method_5814(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350); return; }
        double nx = x + movement.field_1352, ny = y + movement.field_1351, nz = z + movement.field_1350;
        field_5992 = false; field_5976 = false;
        // A fall is swept block by block, so a fast fall stops on the first solid block it crosses.
        if (movement.field_1351 < 0) {
            for (int by = (int) Math.ceil(y) - 1; by >= (int) Math.floor(ny); by--) if (solidAt(x, by, z)) { ny = by + 1; field_5992 = true; break; }
        }
        else if (movement.field_1351 > 0 && solidAt(x, ny + method_17682(), z)) { ny = y; field_5992 = true; }
        onGround = field_5992 && movement.field_1351 < 0 || movement.field_1351 == 0 && solidAt(x, y - 0.01, z);
        if (solidAt(nx, ny + 0.01, z) && !(stepHeight >= 1 && !solidAt(nx, ny + 1.01, z))) { nx = x; field_5976 = true; }
        else if (solidAt(nx, ny + 0.01, z)) ny = Math.floor(ny) + 1;
        if (solidAt(nx, ny + 0.01, nz) && !(stepHeight >= 1 && !solidAt(nx, ny + 1.01, nz))) { nz = z; field_5976 = true; }
        else if (solidAt(nx, ny + 0.01, nz)) ny = Math.floor(ny) + 1;
        if (field_5992 && movement.field_1351 < 0) field_6017 = 0; else if (movement.field_1351 < 0) field_6017 -= movement.field_1351;
        method_5814(nx, ny, nz);
        inWater = world.method_8320(method_24515()).isWater();
    }

    private boolean solidAt(double px, double py, double pz) {
        return world.method_8320(class_2338.ofFloored(px, py, pz)).isSolid();
    }

    // life cycle
    public void method_5773() { baseTick(); }
    public void baseTick() {
        // Fire only counts down here, while the game's tick also hurts a burning entity each
        // second and handles lava, portals and more.
        if (fireTicks > 0) fireTicks--;
        inWater = world.method_8320(method_24515()).isWater();
        if (inWater) fireTicks = 0;
    }
    public void method_5639(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public void method_5646() { fireTicks = 0; }
    public boolean isOnFire() { return fireTicks > 0; }
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isInvulnerable() { return invulnerable; }
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public void method_5650(class_5529 reason) { if (removalReason == null) removalReason = reason; method_5848(); for (class_1297 p : new ArrayList<>(passengers)) p.method_5848(); }
    public void method_31472() { method_5650(class_5529.DISCARDED); }
    public boolean method_31481() { return removalReason != null; }
    public boolean method_5805() { return !method_31481(); }
    public void method_5982() { }
    public boolean method_5874(class_3218 world, class_1309 other) { return true; }
    public boolean method_7325() { return false; }
    public boolean method_5863() { return !method_31481(); }
    public boolean method_30948() { return false; }
    public boolean method_5810() { return false; }
    public boolean method_5722(class_1297 other) { return false; }
    public boolean method_5715() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    public void method_5837(class_3222 player) { }
    public void method_5742(class_3222 player) { }

    // riding
    public boolean method_5804(class_1297 vehicle) { return method_5873(vehicle, false); }
    /**
     * The force flag is ignored here, and the vehicle's and rider's own checks on riding are
     * skipped, which the game applies when not forced.
     */
    public boolean method_5873(class_1297 vehicle, boolean force) {
        if (vehicle == this || vehicle == null || this.vehicle == vehicle) return false;
        method_5848();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.updatePassengerPosition(this);
        return true;
    }
    public void method_5848() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }
    public boolean method_5765() { return vehicle != null; }
    public class_1297 method_5854() { return vehicle; }
    public List<class_1297> method_5685() { return passengers; }
    public double method_5621() { return method_17682() * 0.75; }
    public double getHeightOffset() { return 0.0; }
    public void updatePassengerPosition(class_1297 passenger) { passenger.method_5814(x, y + method_5621() + passenger.getHeightOffset(), z); }

    // worlds
    /**
     * As the game moves a non-player: a new entity of this type takes this one's saved data (no
     * attacker or target), arrives in the destination and is returned; this one is removed. The End's
     * arrival spot is (100.5, 50, 0.5) on a 5x5 obsidian floor at y 48; elsewhere the position stays.
     */
    public class_1297 method_5731(class_3218 destination) {
        // Outside the End the position is kept here, while the game looks for a portal and scales
        // coordinates between the Overworld and the Nether.
        if (!(world instanceof class_3218 origin) || method_31481()) return null;
        class_1297 moved = type.method_5883(destination);
        if (moved == null) return null;
        moved.readNbt(writeNbt(new class_2487()));
        boolean end = destination.method_27983() == class_1937.field_25181;
        if (end) {
            for (class_2338 pos : class_2338.method_25996(new class_2338(100, 50, 0), 2, 1, 2)) destination.method_8501(pos, class_2246.field_10124.method_9564());
            for (class_2338 pos : class_2338.method_25996(new class_2338(100, 48, 0), 2, 0, 2)) destination.method_8501(pos, class_2246.field_10540.method_9564());
        }
        moved.method_5808(end ? 100.5 : x, end ? 50 : y, end ? 0.5 : z, yaw, pitch);
        method_5848();
        removalReason = class_5529.CHANGED_DIMENSION;
        origin.removeEntity(this);
        destination.method_8649(moved);
        return moved;
    }

    // drops
    public class_1542 method_5706(class_1935 item) { return method_5870(item, 0); }
    public class_1542 method_5870(class_1935 item, int yOffset) { return dropStack(new class_1799(item), yOffset); }
    public class_1542 method_5775(class_1799 stack) { return dropStack(stack, 0.0F); }
    /**
     * The game also gives the dropped item its default pickup delay, while this stub leaves it
     * unset.
     */
    public class_1542 dropStack(class_1799 stack, float yOffset) {
        if (stack.method_7960() || world.method_8608()) return null;
        class_1542 item = new class_1542(class_1299.ITEM, world);
        item.setStack(stack.method_7972());
        item.method_5814(x, y + yOffset, z);
        world.method_8649(item);
        return item;
    }

    /**
     * Only the UUID, the tags and the subclass data are saved here, while the game also writes
     * position, motion, rotation, fire and more.
     */
    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_25927("UUID", uuid);
        class_2499 tags = new class_2499();
        for (String t : commandTags) tags.add(class_2519.method_23256(t));
        nbt.method_10566("Tags", tags);
        method_5652(nbt);
        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        if (nbt.method_10573("Tags", 9)) {
            commandTags.clear();
            for (class_2520 t : nbt.method_10554("Tags", 8)) commandTags.add(((class_2519) t).asString());
        }
        method_5749(nbt);
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + type + " #" + id + " at " + method_19538() + "]"; }
}
