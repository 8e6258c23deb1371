// Stand-in for the host library's OsShellCommander: a command line run through the system shell.
package toolsKit;

import java.util.ArrayList;
import java.util.Arrays;

public class OsShellCommander {

    /** The words come already quoted; they run as one line through /bin/sh -c (cmd /c on Windows). */
    public static ArrayList<String> getCommanderArrayList(String[] words) {
        String line = String.join(" ", words);
        if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
            return new ArrayList<>(Arrays.asList("cmd", "/c", line));
        }
        return new ArrayList<>(Arrays.asList("/bin/sh", "-c", line));
    }
}
