/*
 * Fixed directory prefixes joined to file names with '/'. For example, SERVLET.toString("Login")
 * gives "/servlet/Login", and HTML.toString("a.html") gives "/a.html".
 */
package com.evtetra.universal.net;

public class FileName {

  private static final char SEPARATOR = '/';

  public static FileName HTML = new FileName("");
  public static FileName IMAGE = new FileName("/images");
  public static FileName SERVLET = new FileName("/servlet");
  public static FileName XSL = new FileName("/xsl");

  private final String directory;

  private FileName(String directory) {
    this.directory = directory;
  }

  /**
   * Joins each element in turn; IMAGE with {"a","b"} gives "/images/a/b", and an empty array gives
   * just "/images".
   */
  public String toString(String[] array) {
    StringBuffer buffer = new StringBuffer(directory);
    for (String element : array) {
      buffer.append(SEPARATOR).append(element);
    }
    return buffer.toString();
  }

  public String toString(String fileName) {
    return new StringBuffer().append(directory).append(SEPARATOR).append(fileName).toString();
  }

  @Override
  public String toString() {
    return directory;
  }
}
