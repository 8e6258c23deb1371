// Stand-in for the host library's CommandExecutor: starts a command and streams its output.
package toolsKit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class CommandExecutor {

    public static String prettyFilePath(File file) {
        return "\"" + file.getAbsolutePath() + "\"";
    }

    /** Starts the command in workingDir (the current folder when null) with binPath first on the PATH. */
    public static void excuCommandWithPipeWithBINWithDirectoyWithGetStreamSTDOUTandSTERR(List<String> commands,
            String workingDir, String binPath, CommandStream commandStream) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(commands);
        if (workingDir != null) {
            builder.directory(new File(workingDir));
        }
        Map<String, String> env = builder.environment();
        String pathKey = env.keySet().stream().filter(key -> key.equalsIgnoreCase("PATH")).findFirst().orElse("PATH");
        String path = env.get(pathKey);
        env.put(pathKey, path == null ? binPath : binPath + File.pathSeparator + path);
        commandStream.setProcess(builder.start());
    }

    /** Copies the process's stdout and stderr to the program's own, each on its own thread so neither pipe blocks. */
    public static void processCommandStreamSTDOUTandSTDERR(CommandStream commandStream) {
        Process process = commandStream.getProcess();
        pump(process.getInputStream(), System.out);
        pump(process.getErrorStream(), System.err);
    }

    private static void pump(InputStream from, OutputStream to) {
        Thread pump = new Thread(() -> {
            try (InputStream in = from) {
                in.transferTo(to);
                to.flush();
            } catch (IOException ex) {
                DevTools.recordLog("Output stream ended: " + ex.getMessage());
            }
        });
        pump.setDaemon(true);
        pump.start();
    }
}
