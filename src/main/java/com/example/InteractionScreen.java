/*
 * A client screen that offers three choices for a QiTianDaShengEntity. Each button sends one
 * packet naming the chosen action and the entity, then closes the screen. method_25426 adds the
 * buttons, and method_25394 draws the background, then the title, then the inherited widget
 * rendering.
 */
package com.example;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class InteractionScreen extends class_437 {
    private final QiTianDaShengEntity entity;

    public InteractionScreen(QiTianDaShengEntity entity) {
        super(class_2561.method_43470("齐天大圣 交互"));
        this.entity = entity;
    }

    @Override
    protected void method_25426() {
        // 交谈 (Dialogue) button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("交谈"), button -> {
            sendInteraction(ExampleMod.INTERACTION_TALK);
            // The screen closes right after the send, so a click delivers one action per opening.
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 - 30, 200, 20).method_46431());

        // 战斗 (Fight) button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("战斗"), button -> {
            sendInteraction(ExampleMod.INTERACTION_FIGHT);
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2, 200, 20).method_46431());

        // 献上 (Gift) button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("献上金苹果交换法宝"), button -> {
            sendInteraction(ExampleMod.INTERACTION_TRADE);
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 30, 200, 20).method_46431());
    }

    private void sendInteraction(int actionType) {
        // The payload is the int action first, then the entity's method_5667 value, and whoever
        // handles INTERACTION_PACKET must read them in that order.
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(actionType);
        buf.method_10797(entity.method_5667());
        ClientPlayNetworking.send(ExampleMod.INTERACTION_PACKET, buf);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn first and the title second, and the later super call draws the
        // buttons over both.
        this.method_25420(context);
        
        // Render title
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 40, 0xFFFFFF);
        
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
