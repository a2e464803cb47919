package net.rennevan.HamTestsFoundation;

import java.io.File;
import java.net.Socket;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's listener: runs the stand-in API server (stubs/server) in a JVM of its own for the
 * test run, since Robolectric's security providers in this JVM break its TLS. When something
 * already answers on the port (scripts/start.sh), that server is used.
 */
public class ApiServerListener extends RunListener {
    static final int PORT = Integer.getInteger("apiserver.port", 8443);
    private Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (answers()) return;
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "-cp", "target/test-classes", "apiserver.ApiServer",
                String.valueOf(PORT), AppTestSupport.RECORD.toString())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/api-server.out"))).start();
        for (int i = 0; i < 100 && !answers(); i++) Thread.sleep(100);
    }

    @Override
    public void testRunFinished(Result result) {
        if (server != null) server.destroy();
    }

    private static boolean answers() {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
