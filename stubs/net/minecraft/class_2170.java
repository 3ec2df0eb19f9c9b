// Stand-in for the game's CommandManager (commands only leave a log line) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2170 {
    public int method_44252(class_2168 source, String command) {
        org.slf4j.LoggerFactory.getLogger("stand-in").debug("command {}", command);
        return 1;
    }
}
