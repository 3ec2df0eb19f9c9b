// Stand-in for the game's Difficulty (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

public enum class_1267 { field_5801, field_5805, field_5802, field_5807 }
