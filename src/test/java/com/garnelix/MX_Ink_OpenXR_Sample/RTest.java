/*
 * Checks that the compiled R class matches the ids aapt2 assigns when it links the app's
 * resources. It builds an id list with aapt2, rebuilds the same lines from R by reflection, and
 * requires the two sets to be equal.
 */
package com.garnelix.MX_Ink_OpenXR_Sample;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.TreeSet;
import org.junit.Test;

public class RTest {
  void run(String... command) throws Exception {
    // A nonzero exit code from the tool fails the test.
    assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
  }

  @Test
  public void everyIdNamesTheLinkedResource() throws Exception {
    // Compile must come first, because link reads the target/res.zip it writes.
    run("aapt2", "compile", "--dir", "src/main/res", "-o", "target/res.zip");
    run("aapt2", "link", "-I", "/usr/share/android-framework-res/framework-res.apk", "--manifest", "src/main/AndroidManifest.xml",
        "--emit-ids", "target/ids.txt", "-o", "target/app.apk", "target/res.zip");
    var linked = new TreeSet<String>();
    // Each line's text up to the first colon is dropped, and dots become underscores to match R
    // field names.
    for (var line : Files.readAllLines(Path.of("target/ids.txt")))
      linked.add(line.substring(line.indexOf(':') + 1).replace('.', '_'));
    var ids = new TreeSet<String>();
    for (var type : R.class.getClasses())
      for (var field : type.getFields())
        ids.add(String.format("%s/%s = 0x%08x", type.getSimpleName(), field.getName(), field.getInt(null)));
    // Set comparison ignores order, but any extra or missing id fails.
    assertEquals(ids, linked);
  }
}
