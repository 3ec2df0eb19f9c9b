/*
 * Opens a two-button menu for a ZhuBajieEntity. Each button sends one packet to the server,
 * holding an interaction type and the entity's UUID, and then closes the screen.
 */
package com.example;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ZhuBajieInteractionScreen extends class_437 {
    private final ZhuBajieEntity entity;

    public ZhuBajieInteractionScreen(ZhuBajieEntity entity) {
        super(class_2561.method_43470("猪八戒 交互"));
        this.entity = entity;
    }

    @Override
    protected void method_25426() {
        // Both buttons are 200 by 20 and centred horizontally. One sits 15 pixels above the
        // vertical centre and the other 15 pixels below, leaving a 10-pixel gap between them.
        method_37063(class_4185.method_46430(class_2561.method_43470("挑战猪八戒"), button -> {
            sendInteraction(ExampleMod.INTERACTION_FIGHT);
            method_25419();
        }).method_46434(field_22789 / 2 - 100, field_22790 / 2 - 15, 200, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("询问规则"), button -> {
            sendInteraction(ExampleMod.INTERACTION_TALK);
            method_25419();
        }).method_46434(field_22789 / 2 - 100, field_22790 / 2 + 15, 200, 20).method_46431());
    }

    // type 1 = start the challenge, 0 = ask for the rules
    private void sendInteraction(int type) {
        class_2540 buf = PacketByteBufs.create();
        // The int is written before the UUID, so the receiving handler must read them in that
        // order.
        buf.writeInt(type);
        buf.method_10797(entity.method_5667());
        ClientPlayNetworking.send(ExampleMod.INTERACTION_PACKET, buf);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn first and super last, so the title and buttons appear on top of
        // it.
        method_25420(context);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 40, 0xFFB6C1);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
