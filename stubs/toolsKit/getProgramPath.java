// Stand-in for the host library's getProgramPath: where the jar that a class was loaded from lies.
package toolsKit;

import java.io.File;
import java.net.URISyntaxException;

public class getProgramPath {

    /** The jar that the class was loaded from, or its class folder when it is not in a jar. */
    public static String getJarRealPathAndName(Class<?> cls) {
        try {
            // Through a URI, so that escapes such as %20 are decoded.
            return new File(cls.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsolutePath();
        } catch (URISyntaxException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The folder that holds that jar, or the class folder itself. */
    public static String getJarRealPath(Class<?> cls) {
        File location = new File(getJarRealPathAndName(cls));
        return (location.isFile() ? location.getParentFile() : location).getAbsolutePath();
    }
}
