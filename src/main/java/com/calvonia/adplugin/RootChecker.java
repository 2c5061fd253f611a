/*
 * Reports a device as rooted when an executable file named by a decoded string is found. It looks
 * first in a fixed list of decoded directories, then in each directory listed in a decoded
 * environment variable.
 */
package com.calvonia.adplugin;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import com.syvovo.block.puzzle.free.ConfigStrings;

public class RootChecker {
    public static boolean isRooted() {
        // Short-circuits, so the environment search runs only when no fixed directory matches.
        return hasSuBinary() || hasSuInPath();
    }

    private static boolean hasSuBinary() {
        String[] paths = {
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode("")
        };
        try {
            for (String p: paths) {
                File file = new File(p + ConfigStrings.decode(""));
                // A file that exists but cannot be executed does not count.
                if (file.exists() && file.canExecute()) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    private static boolean hasSuInPath() {
        List<String> paths = getPathDirs();
        try {
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i), ConfigStrings.decode(""));
                // Each candidate path is printed to standard output as it is checked.
                System.out.println(ConfigStrings.decode("") + file.getAbsolutePath());
                if (file.exists() && file.canExecute()) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    private static List<String> getPathDirs() {
        // The variable's value is split on a decoded separator into directory names.
        return Arrays.asList(System.getenv(ConfigStrings.decode("")).split(ConfigStrings.decode("")));
    }
}
