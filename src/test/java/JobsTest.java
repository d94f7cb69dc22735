/*
 * Makes one Robolectric case per job script. jobs() lists the .txt files in sorted order,
 * optionally narrowed by a name substring, and each case is named after its file. job() reads the
 * file as UTF-8 and runs it through StartRunner. It fails with every failure and unexpected entry,
 * followed by the full output.
 */
import host.StartRunner;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.annotation.experimental.LazyApplication;

/** Runs each job script of src/test/resources/jobs (names containing -Djobs=...) through the start. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobsTest {
  private static final File DIR = new File("src/test/resources/jobs");
  private final String job;

  public JobsTest(String job) { this.job = job; }

  @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
  public static List<Object[]> jobs() {
    List<Object[]> jobs = new ArrayList<>();
    // The TreeSet sorts the file names, so cases run in the same order on every platform.
    for (String f : new TreeSet<>(Arrays.asList(DIR.list()))) {
      // Without -Djobs every .txt file is included. With it, only names containing that substring
      // are.
      if (f.endsWith(".txt") && f.contains(System.getProperty("jobs", ""))) jobs.add(new Object[]{f});
    }
    return jobs;
  }

  @Test
  public void job() throws Exception {
    StartRunner.Run r = StartRunner.run(new String(Files.readAllBytes(new File(DIR, job).toPath()), "UTF-8"));
    // Copied so the unexpected entries can be added, each with an "unexpected " prefix, without
    // changing the run's own list.
    List<String> bad = new ArrayList<>(r.failures);
    for (String e : r.unexpected) bad.add("unexpected " + e);
    // Building the message first means one failed assert shows all problems together with the
    // script's output lines.
    Assert.assertTrue(String.join("\n", bad) + "\n--- output ---\n" + String.join("\n", r.lines), bad.isEmpty());
  }
}
