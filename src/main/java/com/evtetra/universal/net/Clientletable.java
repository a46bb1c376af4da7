/*
 * Callbacks that Clientlet.connect calls in order: isDoOutput, writeRequest only when output is
 * on, setHeaderField for each header, then readResponse.
 */
package com.evtetra.universal.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Clientletable {

  boolean isDoOutput();
  void writeRequest(OutputStream outputStream) throws IOException;

  void setHeaderField(String value);
  void readResponse(InputStream inputStream) throws IOException, ClassNotFoundException;
}
