// Stand-in for the game's PlayerEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

import com.google.common.collect.Multimap;

public abstract class class_1657 extends class_1309 {
    /** One chat or action-bar line the player was sent. */
    public record Message(class_2561 text, boolean actionBar) {
        @Override public String toString() { return (actionBar ? "[action bar] " : "") + text.getString(); }
    }

    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();
    private final List<Message> messages = new ArrayList<>();

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    @Override protected double defaultBase(class_1320 attribute) {
        if (attribute == class_5134.field_23721) return 1.0;
        if (attribute == class_5134.field_23719) return 0.1;
        return super.defaultBase(attribute);
    }

    public String getPlayerName() { return name; }
    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }
    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public class_1796 method_7357() { return cooldowns; }
    /**
     * Fixed false in this stub; in the game a server player answers from its game mode.
     */
    public boolean method_7337() { return false; }
    /** Sends the abilities to this player's client (the game's abilities packet); see ServerPlayerEntity. */
    public void method_7355() { }

    /**
     * Keeps the line in a list to read later; the game's server player sends it to the client
     * instead.
     */
    public void method_7353(class_2561 message, boolean actionBar) { messages.add(new Message(message, actionBar)); }
    public List<Message> getMessages() { return messages; }

    @Override public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? inventory.getMainHandStack() : inventory.method_5438(class_1661.OFF_HAND_SLOT); }
    @Override public void method_6122(class_1268 hand, class_1799 stack) { inventory.method_5447(hand == class_1268.field_5808 ? inventory.field_7545 : class_1661.OFF_HAND_SLOT, stack); }
    @Override public class_1799 method_6118(class_1304 slot) {
        if (slot == class_1304.field_6173) return method_5998(class_1268.field_5808);
        if (slot == class_1304.field_6171) return method_5998(class_1268.field_5810);
        return super.method_6118(slot);
    }

    public boolean method_7270(class_1799 stack) { return inventory.insertStack(stack); }

    /**
     * Fixed false in this stub; in the game a server player answers from its game mode.
     */
    @Override public boolean method_7325() { return false; }

    /** A melee hit on the target with the main-hand item, as the game makes it on a left click. */
    public void attack(class_1297 target) {
        // Simpler than the game's attack: no critical hit, sweep, enchantment bonus or
        // attack-cooldown scaling, just the base attribute plus the main-hand damage modifiers,
        // then fixed knockback.
        class_1799 stack = method_6047();
        float amount = (float) method_26825(class_5134.field_23721);
        Multimap<class_1320, class_1322> mods = stack.method_7960() ? null : stack.method_7909().method_7844(class_1304.field_6173);
        if (mods != null) for (class_1322 m : mods.get(class_5134.field_23721)) amount += (float) m.getValue();
        boolean hit = target.method_5643(method_48923().method_48802(this), amount);
        if (hit && target instanceof class_1309 living) {
            living.method_6005(0.5, Math.sin(method_36454() * 0.017453292F), -Math.cos(method_36454() * 0.017453292F));
            if (!stack.method_7960()) stack.method_7909().method_7873(stack, living, this);
        }
    }

    @Override protected void method_16077(class_1282 source, boolean causedByPlayer) {
        if (method_37908().method_8450().method_20746(class_1928.field_19389).get()) return;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (!s.method_7960()) { method_5775(s); inventory.method_5447(i, class_1799.field_8037); }
        }
    }

    /** Players move by their own input: no AI and no server-side physics. */
    @Override protected void tickMovement() { }

    @Override public void method_5773() {
        super.method_5773();
        cooldowns.update();
    }
}
