package cn.alvirex.yanxuan;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * `mvn -q test-compile exec:java`: boots the app under Robolectric outside surefire, in
 * Maven's own JVM. args[0] (from the pom) is Maven's local repository, where Robolectric
 * finds the android-all jar that Maven fetched. Ends with System.exit: Robolectric's
 * main-looper thread is not a daemon, and exec:java would otherwise wait for it forever.
 */
public class Start {
  public static void main(String[] args) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    if (args.length > 0) System.setProperty("maven.repo.local", args[0]);
    Result result = new JUnitCore().run(StartApp.class);
    for (Failure f : result.getFailures()) System.err.println(f.getTrace());
    System.out.println(result.wasSuccessful() ? "started OK in " + result.getRunTime() + " ms" : "FAILED to start");
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
