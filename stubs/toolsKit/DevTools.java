// Stand-in for the host library's DevTools: log lines on standard error.
package toolsKit;

public class DevTools {

    public static void recordLog(String message) {
        System.err.println("[LOG] " + message);
    }

    public static void VarPrint(String name, Object value) {
        System.err.println("[VAR] " + name + " " + value);
    }
}
