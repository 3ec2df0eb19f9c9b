// Stand-in for the game's LivingEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;
    private float absorption;
    private float lastDamageTaken;
    private class_1309 attacker;
    private int lastAttackedTime;

    public final class_8080 field_42108 = new class_8080();
    public float field_6212, field_6250;
    public int field_6213;
    public float field_6241, field_6283;
    protected boolean field_6272;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.health = method_6063();
    }

    /**
     * Registers no tracked data, unlike the game's LivingEntity.
     */
    @Override protected void method_5693() { }
    @Override public void method_5652(class_2487 nbt) { nbt.method_10548("Health", health); }
    /**
     * Only Health is saved, and it loads without the clamp that the game's setHealth applies.
     */
    @Override public void method_5749(class_2487 nbt) { if (nbt.method_10545("Health")) health = nbt.method_10583("Health"); }

    // attributes
    public class_1324 method_5996(class_1320 attribute) {
        // Any attribute gets an instance on first use, whereas the game's container holds only the
        // attributes registered for the type and throws when another one's value is read.
        return attributes.computeIfAbsent(attribute, a -> {
            class_5132 defaults = FabricDefaultAttributeRegistry.get(method_5864());
            return new class_1324(a, defaults != null ? defaults.getBaseValue(a) : defaultBase(a));
        });
    }
    /** Base value for an attribute that the type's registered defaults do not name. */
    protected double defaultBase(class_1320 attribute) { return attribute.getDefaultValue(); }
    public double method_26825(class_1320 attribute) { return method_5996(attribute).getValue(); }
    public float method_6063() { return (float) method_26825(class_5134.field_23716); }
    public int method_6096() { return (int) Math.floor(method_26825(class_5134.field_23724)); }

    // health
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public void method_6025(float amount) { if (health > 0) method_6033(health + amount); }
    public boolean isDead() { return health <= 0.0F; }
    @Override public boolean method_5805() { return !method_31481() && health > 0.0F; }
    public float method_6067() { return absorption; }
    public void method_6073(float amount) { absorption = Math.max(0, amount); }
    public class_1309 method_6065() { return attacker; }
    /**
     * The attacker stays until it is replaced, whereas the game drops it once it dies or 100 ticks
     * after the hit.
     */
    public void setAttacker(class_1309 attacker) { this.attacker = attacker; this.lastAttackedTime = field_6012; }
    public int getLastAttackedTime() { return lastAttackedTime; }

    // effects
    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); }
    public boolean method_37222(class_1293 effect, class_1297 source) {
        class_1293 old = effects.get(effect.getEffectType());
        if (old != null && old.getAmplifier() > effect.getAmplifier()) return false;
        // The new effect replaces the old one outright, whereas the game can keep a weaker but
        // longer effect hidden beneath it.
        if (old != null && old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration()) return false;
        effects.put(effect.getEffectType(), new class_1293(effect));
        return true;
    }
    public boolean method_6016(class_1291 type) { return effects.remove(type) != null; }
    public boolean method_6012() { boolean any = !effects.isEmpty(); effects.clear(); return any; }
    public boolean hasStatusEffect(class_1291 type) { return effects.containsKey(type); }
    public class_1293 getStatusEffect(class_1291 type) { return effects.get(type); }

    // equipment
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void equipStack(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
    public void method_6122(class_1268 hand, class_1799 stack) { equipStack(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack); }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public void method_6104(class_1268 hand) { method_23667(hand, false); }
    /**
     * The body is empty here, whereas the game starts the arm swing.
     */
    public void method_23667(class_1268 hand, boolean fromServer) { }

    public class_5819 method_6051() { return field_5974; }
    public void method_5636(float bodyYaw) { field_6283 = bodyYaw; }
    public boolean method_6094() { return false; }

    /** True when no solid block stands on the straight line between the two entities' eyes. */
    public boolean method_6057(class_1297 other) {
        if (other.method_37908() != method_37908()) return false;
        class_243 a = new class_243(method_23317(), method_23320(), method_23321());
        class_243 b = new class_243(other.method_23317(), other.method_23320(), other.method_23321());
        double len = b.method_1020(a).method_1033();
        if (len > 128) return false;
        // Samples solid block states every half block instead of the game's raycast against
        // collision shapes.
        for (double t = 0.5; t < len; t += 0.5) {
            class_243 p = a.method_1019(b.method_1020(a).method_1021(t / len));
            if (method_37908().method_8320(class_2338.ofFloored(p.field_1352, p.field_1351, p.field_1350)).isSolid()) return false;
        }
        return true;
    }

    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - method_26825(class_5134.field_23718);
        if (strength <= 0) return;
        field_6007 = true;
        class_243 v = method_18798();
        class_243 push = new class_243(x, 0, z).method_1029().method_1021(strength);
        method_18800(v.field_1352 / 2 - push.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351, v.field_1350 / 2 - push.field_1350);
    }

    // combat
    public boolean method_6121(class_1297 target) {
        float amount = (float) method_26825(class_5134.field_23721);
        boolean hit = target.method_5643(method_48923().method_48812(this), amount);
        if (hit && target instanceof class_1309 living) living.method_6005(0.4, Math.sin(method_36454() * 0.017453292F), -Math.cos(method_36454() * 0.017453292F));
        return hit;
    }

    /**
     * There is no shield blocking, and the hit adds no knockback here, whereas the game applies
     * that knockback in this method.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().method_8608()) return false;
        if (isInvulnerable() && !source.getName().equals("outOfWorld")) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (isDead()) return false;
        if (source.isFire() && hasStatusEffect(class_1294.field_5918)) return false;
        if (field_6008 > 10) {
            if (amount <= lastDamageTaken) return false;
            applyDamage(source, amount - lastDamageTaken);
            lastDamageTaken = amount;
        } else {
            lastDamageTaken = amount;
            field_6008 = 20;
            applyDamage(source, amount);
        }
        if (source.method_5529() instanceof class_1309 living && living != this) setAttacker(living);
        if (isDead()) {
            if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) return false;
            method_6078(source);
        }
        return true;
    }

    protected void applyDamage(class_1282 source, float amount) {
        // Protection enchantments are not applied and armor takes no wear, unlike in the game.
        if (!source.bypassesArmor()) {
            float armor = method_6096(), toughness = (float) method_26825(class_5134.field_23725);
            float f = 2.0F + toughness / 4.0F;
            float g = Math.max(armor - amount / f, armor * 0.2F);
            amount *= 1.0F - Math.min(g, 20.0F) / 25.0F;
        }
        class_1293 resistance = effects.get(class_1294.field_5907);
        if (resistance != null && !source.getName().equals("outOfWorld")) amount *= Math.max(0, 25 - (resistance.getAmplifier() + 1) * 5) / 25.0F;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        amount -= absorbed;
        if (amount > 0) method_6033(health - amount);
    }

    public void method_6078(class_1282 source) {
        if (method_31481() || field_6272) return;
        field_6272 = true;
        class_1297 attackerEntity = source.method_5529();
        if (attackerEntity != null && method_37908() instanceof class_3218 sw) attackerEntity.method_5874(sw, this);
        if (method_37908() instanceof class_3218) {
            method_16077(source, attackerEntity instanceof class_1657);
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    /** Drops what the entity holds; the stand-in has no loot tables. */
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        for (class_1799 stack : equipment.values()) if (!stack.method_7960()) method_5775(stack);
        equipment.clear();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6008 > 0) field_6008--;
        tickStatusEffects();
        if (isDead()) {
            if (++field_6213 >= 20 && !method_31481()) method_5650(class_5529.KILLED);
            return;
        }
        tickMovement();
    }

    private void tickStatusEffects() {
        class_1293 wither = effects.get(class_1294.field_5920);
        // Wither and regeneration are timed from the entity's age, whereas the game times them
        // from each effect's remaining duration.
        if (wither != null && field_6012 % Math.max(1, 40 >> wither.getAmplifier()) == 0) method_5643(method_48923().method_48831(), 1.0F);
        class_1293 regen = effects.get(class_1294.field_5924);
        if (regen != null && field_6012 % Math.max(1, 50 >> regen.getAmplifier()) == 0) method_6025(1.0F);
        effects.values().removeIf(e -> !e.update());
    }

    /** AI and movement: gravity, the velocity applied through move, and drag. */
    protected void tickMovement() {
        // No AI runs here, and ground drag is a fixed value rather than one taken from the block
        // underfoot.
        class_243 v = method_18798();
        if (!hasNoGravity() && !method_24828()) v = v.method_1031(0, -0.08, 0);
        if (v.method_1027() > 1.0E-7) method_5784(class_1313.field_6308, v);
        double drag = method_24828() ? 0.546 : 0.91;
        method_18800(v.field_1352 * drag, method_24828() && v.field_1351 < 0 ? 0 : v.field_1351 * 0.98, v.field_1350 * drag);
    }
}
