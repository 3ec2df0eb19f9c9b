// Stand-in for Fabric API's PacketSender: only its type is needed here.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender { }
