/*
 * A dialog screen for one Erlang Shen entity with a single centred button. Pressing it sends an
 * interaction packet to the server and closes the screen. The packet holds the INTERACTION_TALK
 * code followed by the entity's UUID. The title is drawn in gold above the button.
 */
package com.example;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ErlangInteractionScreen extends class_437 {
    private final ErlangShenEntity entity;

    public ErlangInteractionScreen(ErlangShenEntity entity) {
        super(class_2561.method_43470("二郎真君 交互"));
        this.entity = entity;
    }

    @Override
    protected void method_25426() {
        // The button is 200 wide and 20 tall, and its left edge sits 100 pixels left of centre, so
        // it is centred horizontally at half the screen height.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("交出哮天犬 (寻回任务)"), button -> {
            sendInteraction(ExampleMod.INTERACTION_TALK);
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2, 200, 20).method_46431());
    }

    /**
     * The int type code is written before the UUID, so the receiving handler must read the fields
     * in that same order.
     */
    private void sendInteraction(int type) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(type);
        buf.method_10797(entity.method_5667());
        ClientPlayNetworking.send(ExampleMod.INTERACTION_PACKET, buf);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        // Draws the title centred horizontally at y = 40 in gold (0xFFD700), after the background
        // so the text is not covered.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 40, 0xFFD700);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
}
