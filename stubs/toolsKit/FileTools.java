// Stand-in for the host library's FileTools: a file's text.
package toolsKit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileTools {

    public static String fileToString(File inFile) throws IOException {
        return Files.readString(inFile.toPath());
    }
}
