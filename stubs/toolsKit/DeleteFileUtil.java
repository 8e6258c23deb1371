// Stand-in for the host library's DeleteFileUtil: a folder removed with all it holds.
package toolsKit;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

public class DeleteFileUtil {

    public static void deleteDirectory(String dir) throws IOException {
        try (Stream<Path> paths = Files.walk(Paths.get(dir))) {
            for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(path);
            }
        }
    }
}
