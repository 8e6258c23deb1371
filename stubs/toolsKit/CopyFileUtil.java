// Stand-in for the host library's CopyFileUtil: copies that keep a file's attributes, its executable bit among them.
package toolsKit;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

public class CopyFileUtil {

    /** Copies one file; an existing destination is replaced only when overwrite is set. */
    public static boolean copyFile(String src, String dest, boolean overwrite) throws IOException {
        Path target = Paths.get(dest);
        if (Files.exists(target) && !overwrite) {
            return false;
        }
        Files.createDirectories(target.toAbsolutePath().getParent());
        Files.copy(Paths.get(src), target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        return true;
    }

    /** Copies the folder's contents into destDir, which is made. */
    public static void copyDirectory(String srcDir, String destDir, boolean overwrite) throws IOException {
        Path source = Paths.get(srcDir);
        Path target = Paths.get(destDir);
        Files.createDirectories(target);
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path copy = target.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else {
                    copyFile(path.toString(), copy.toString(), overwrite);
                }
            }
        }
    }
}
