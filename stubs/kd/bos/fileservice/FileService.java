// Stand-in for the host platform's attachment file service: a file's path is read below the local
// folder named by the system property "fileservice.root".
package kd.bos.fileservice;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

public class FileService {
    public InputStream getInputStream(String path) {
        try {
            return new FileInputStream(Paths.get(System.getProperty("fileservice.root", "."), path).toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
