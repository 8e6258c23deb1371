// Stand-in for the host library's ZipTools, on commons-compress so that the archive keeps each file's executable bit.
package toolsKit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.apache.commons.compress.archivers.zip.UnixStat;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

public class ZipTools {

    /** Zips baseDir/entryName into zipPath, with entryName as the archive's one top-level folder. */
    public static void zipFile(String baseDir, String entryName, String zipPath) throws IOException {
        Path base = Paths.get(baseDir);
        try (ZipArchiveOutputStream zip = new ZipArchiveOutputStream(new File(zipPath));
                Stream<Path> paths = Files.walk(base.resolve(entryName))) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                String name = base.relativize(path).toString().replace(File.separatorChar, '/');
                boolean directory = Files.isDirectory(path);
                ZipArchiveEntry entry = new ZipArchiveEntry(directory ? name + "/" : name);
                entry.setUnixMode(directory ? UnixStat.DIR_FLAG | 0755
                        : UnixStat.FILE_FLAG | (Files.isExecutable(path) ? 0755 : 0644));
                zip.putArchiveEntry(entry);
                if (!directory) {
                    Files.copy(path, zip);
                }
                zip.closeArchiveEntry();
            }
        }
    }
}
