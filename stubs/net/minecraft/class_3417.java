// Stand-in for the game's SoundEvents (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

/**
 * Each sound here gets an id made from its field number, unlike the game, whose sound events carry
 * their registered ids, so printing or comparing these ids gives other text.
 */
public final class class_3417 {
    private class_3417() {}
    public static final class_3414 field_14550 = class_3414.method_47908(new class_2960("sound_14550"));
    public static final class_3414 field_14567 = class_3414.method_47908(new class_2960("sound_14567"));
    public static final class_3414 field_14575 = class_3414.method_47908(new class_2960("sound_14575"));
    public static final class_3414 field_14606 = class_3414.method_47908(new class_2960("sound_14606"));
    public static final class_3414 field_14615 = class_3414.method_47908(new class_2960("sound_14615"));
    public static final class_3414 field_14671 = class_3414.method_47908(new class_2960("sound_14671"));
    public static final class_3414 field_14688 = class_3414.method_47908(new class_2960("sound_14688"));
    public static final class_3414 field_14698 = class_3414.method_47908(new class_2960("sound_14698"));
    public static final class_3414 field_14703 = class_3414.method_47908(new class_2960("sound_14703"));
    public static final class_3414 field_14706 = class_3414.method_47908(new class_2960("sound_14706"));
    public static final class_3414 field_14709 = class_3414.method_47908(new class_2960("sound_14709"));
    public static final class_3414 field_14717 = class_3414.method_47908(new class_2960("sound_14717"));
    public static final class_3414 field_14722 = class_3414.method_47908(new class_2960("sound_14722"));
    public static final class_3414 field_14737 = class_3414.method_47908(new class_2960("sound_14737"));
    public static final class_3414 field_14750 = class_3414.method_47908(new class_2960("sound_14750"));
    public static final class_3414 field_14756 = class_3414.method_47908(new class_2960("sound_14756"));
    public static final class_3414 field_14773 = class_3414.method_47908(new class_2960("sound_14773"));
    public static final class_3414 field_14785 = class_3414.method_47908(new class_2960("sound_14785"));
    public static final class_3414 field_14792 = class_3414.method_47908(new class_2960("sound_14792"));
    public static final class_3414 field_14824 = class_3414.method_47908(new class_2960("sound_14824"));
    public static final class_3414 field_14833 = class_3414.method_47908(new class_2960("sound_14833"));
    public static final class_3414 field_14865 = class_3414.method_47908(new class_2960("sound_14865"));
    public static final class_3414 field_14879 = class_3414.method_47908(new class_2960("sound_14879"));
    public static final class_3414 field_14908 = class_3414.method_47908(new class_2960("sound_14908"));
    public static final class_3414 field_14917 = class_3414.method_47908(new class_2960("sound_14917"));
    public static final class_3414 field_14931 = class_3414.method_47908(new class_2960("sound_14931"));
    public static final class_3414 field_14956 = class_3414.method_47908(new class_2960("sound_14956"));
    public static final class_3414 field_14970 = class_3414.method_47908(new class_2960("sound_14970"));
    public static final class_3414 field_14981 = class_3414.method_47908(new class_2960("sound_14981"));
    public static final class_3414 field_15001 = class_3414.method_47908(new class_2960("sound_15001"));
    public static final class_3414 field_15016 = class_3414.method_47908(new class_2960("sound_15016"));
    public static final class_3414 field_15045 = class_3414.method_47908(new class_2960("sound_15045"));
    public static final class_3414 field_15104 = class_3414.method_47908(new class_2960("sound_15104"));
    public static final class_3414 field_15117 = class_3414.method_47908(new class_2960("sound_15117"));
    public static final class_3414 field_15119 = class_3414.method_47908(new class_2960("sound_15119"));
    public static final class_3414 field_15152 = class_3414.method_47908(new class_2960("sound_15152"));
    public static final class_3414 field_15163 = class_3414.method_47908(new class_2960("sound_15163"));
    public static final class_3414 field_15195 = class_3414.method_47908(new class_2960("sound_15195"));
    public static final class_3414 field_15203 = class_3414.method_47908(new class_2960("sound_15203"));
    public static final class_3414 field_15217 = class_3414.method_47908(new class_2960("sound_15217"));
    public static final class_3414 field_15236 = class_3414.method_47908(new class_2960("sound_15236"));
    public static final class_3414 field_17265 = class_3414.method_47908(new class_2960("sound_17265"));
    public static final class_3414 field_19167 = class_3414.method_47908(new class_2960("sound_19167"));
    public static final class_3414 field_26980 = class_3414.method_47908(new class_2960("sound_26980"));
    public static final class_3414 field_37364 = class_3414.method_47908(new class_2960("sound_37364"));
    public static final class_3414 field_38060 = class_3414.method_47908(new class_2960("sound_38060"));
    public static final class_3414 field_38065 = class_3414.method_47908(new class_2960("sound_38065"));
    public static final class_3414 field_38067 = class_3414.method_47908(new class_2960("sound_38067"));
    public static final class_3414 field_38068 = class_3414.method_47908(new class_2960("sound_38068"));
    public static final class_3414 field_38075 = class_3414.method_47908(new class_2960("sound_38075"));
    public static final class_3414 field_38830 = class_3414.method_47908(new class_2960("sound_38830"));
}
