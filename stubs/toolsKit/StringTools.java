// Stand-in for the host library's StringTools: only the joins that the plug-in calls.
package toolsKit;

import java.util.List;

public class StringTools {

    public static String join(List<String> words, String separator) {
        return String.join(separator, words);
    }

    public static String join(String[] words, String separator) {
        return String.join(separator, words);
    }
}
