/*
 * Builds servlet URLs and runs one HTTP exchange for a Clientletable. The public connect calls
 * getURL, which adds either the login fields or the session identifier plus a random number.
 * getQuery then adds the path and a jsessionid path parameter. The private connect opens the
 * connection, posts the body when the Clientletable asks for output, passes each header on and
 * hands over the response stream. Login and session fields can be changed between calls and are
 * read fresh on every call.
 */
package com.evtetra.universal.net;

import com.evtetra.universal.base.Global;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Parameters;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class Clientlet {

  private static final String PREFIX = ";jsessionid=";
  private static final String FIRST_PARAMETER = "?";
  private static final String NEXT_PARAMETER = "&";
  private static final String EQUALS = "=";
  private static final Random RANDOM = new Random();

  /**
   * Used only while no session identifier is set; setSession switches between login mode and
   * session mode.
   */
  private String traceApplication;
  private String userName;
  private String password;
  private Integer timeOffset;
  private String sessionIdentifier;
  private final String protocol;
  private final String hostName;
  private final Integer portNumber;

  public Clientlet(String traceApplication, String userName, String password, Integer timeOffset, String sessionIdentifier, String protocol, String hostName, Integer portNumber) {
    setLogin(traceApplication, userName, password, timeOffset);
    setSession(sessionIdentifier);
    this.protocol = protocol;
    this.hostName = hostName;
    this.portNumber = portNumber;
  }

  public void setLogin(String traceApplication, String userName, String password, Integer timeOffset) {
    this.traceApplication = traceApplication;
    this.userName = userName;
    this.password = password;
    this.timeOffset = timeOffset;
  }

  public void setSession(String sessionIdentifier) {
    this.sessionIdentifier = sessionIdentifier;
  }

  /**
   * Mutates the caller's Parameters by adding the authentication and random fields to it.
   */
  public URL getURL(String servletName, Parameters parameters) throws IOException {
    if (Is.bottom(sessionIdentifier)) {
      parameters.put("trace_application", traceApplication);
      parameters.put("user_name", userName);
      parameters.put("password", password);
      // In login mode timeOffset must be non-null, or this throws NullPointerException.
      parameters.put("time_offset", timeOffset.toString());
    }
    else {
      parameters.put("session_identifier", sessionIdentifier);
    }
    // A new random value on each call makes every URL differ, alongside setUseCaches(false) below.
    parameters.put("random_number", Integer.toString(RANDOM.nextInt()));

    String fileName = FileName.SERVLET.toString(servletName);
    String query = getQuery(fileName, parameters);
    // portNumber must be non-null.
    return new URL(protocol, hostName, portNumber.intValue(), query);
  }

  public String getQuery(String fileName, Parameters parameters) {
    // For example "/servlet/Foo" with session "abc" gives the preamble
    // "/servlet/Foo;jsessionid=abc". The other arguments put "?" before the first pair, "=" inside
    // each pair and "&" between pairs, with URL encoding on.
    String preamble = (Is.bottom(sessionIdentifier)) ? fileName : String.format("%s%s%s", fileName, PREFIX, sessionIdentifier);
    String prefix = FIRST_PARAMETER;
    String connector = EQUALS;
    String infix = NEXT_PARAMETER;
    String suffix = null;
    boolean urlEncode = true;
    return parameters.toString(preamble, prefix, connector, infix, suffix, urlEncode);
  }

  public void connect(String servletName, Parameters parameters, Clientletable clientletable) throws IOException, ClassNotFoundException {
    URL url = getURL(servletName, parameters);
    connect(url, clientletable);
  }

  private void connect(URL url, Clientletable clientletable) throws IOException, ClassNotFoundException {
    // A request with a body carries the query there, after its own form, so the login is not
    // recorded with the URL.
    URLConnection connection = clientletable.isDoOutput() ? new URL(url, url.getPath()).openConnection() : url.openConnection();
    connection.setAllowUserInteraction(false);
    connection.setDoOutput(true);
    connection.setDoInput(true);
    connection.setUseCaches(false);

    if (clientletable.isDoOutput()) {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      clientletable.writeRequest(byteStream);
      // The query is joined after the Clientletable's own form with "&". For example,
      // "form_action=x" becomes "form_action=x&user_name=...&random_number=...".
      byteStream.write((NEXT_PARAMETER + url.getQuery()).getBytes(Global.ENCODING));
      connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
      OutputStream outputStream = connection.getOutputStream();
      byteStream.writeTo(outputStream);
      outputStream.close();
      connection.connect();
    }
    else {
      connection.connect();
    }

    // Walks header fields by index until the first null. On an HttpURLConnection, index 0 is the
    // status line.
    for (int i = 0; ;++i) {
      String value = connection.getHeaderField(i);
      if (value == null)
        break;
      clientletable.setHeaderField(value);
    }

    // On an HttpURLConnection with an error status, this throws IOException and readResponse is
    // never called.
    InputStream inputStream = connection.getInputStream();
    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
    clientletable.readResponse(bufferedInputStream);
    bufferedInputStream.close();
    inputStream.close();
  }
}
