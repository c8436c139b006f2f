package org.zalbenix.sift;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import standin.StandInServer;

/**
 * The stand-in server, with what it prints kept for a test to read.
 */
public final class Console {

  private final ByteArrayOutputStream output = new ByteArrayOutputStream();
  private final StandInServer server;

  /**
   * Creates a server whose working folder is workDir.
   *
   * @param workDir the server's working folder
   */
  public Console(Path workDir) {
    this.server = new StandInServer(workDir, new PrintStream(output, true, StandardCharsets.UTF_8));
  }

  /**
   * Returns the server.
   *
   * @return the server
   */
  public StandInServer server() {
    return server;
  }

  /**
   * Runs console lines.
   *
   * @param lines the lines to run
   * @return what was printed since the last call
   */
  public String run(String... lines) {
    for (String line : lines) {
      server.run(line);
    }
    String printed = output.toString(StandardCharsets.UTF_8);
    output.reset();
    return printed;
  }
}
