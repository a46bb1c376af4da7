/*
 * Sends a Request object to a servlet and returns the Response it sends back. service serializes
 * the request, gzips it and hex-encodes it into formAction, then lets the Clientlet run the
 * exchange with this object as the callback. writeRequest posts the encoded action as a form
 * field. readResponse skips the magic header and reads a count followed by the object. formAction
 * and response are instance state shared across calls, so overlapping service calls on one
 * instance overwrite each other.
 */
package com.evtetra.universal.net;

import com.evtetra.universal.base.Global;
import com.evtetra.universal.base.Parameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

public class ServiceConnection implements Clientletable {

  private static final String FORM_ACTION = "form_action";

  private final Clientlet clientlet;

  private String formAction;
  private Response response;

  public ServiceConnection(Clientlet clientlet) {
    this.clientlet = clientlet;
  }

  public Response service(String servletName, Request request) throws IOException, ClassNotFoundException {
    formAction = getFormAction(request);

    Parameters parameters = new Parameters();
    // isDoOutput is always true here, so this branch never runs, and form_action travels in the
    // body written by writeRequest.
    if (!isDoOutput())
      parameters.put(FORM_ACTION, formAction);
    clientlet.connect(servletName, parameters, this);

    // Set by readResponse during connect; it is null when the server reports a count other than
    // one.
    return response;
  }

  private String getFormAction(Request request) throws IOException {
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    DeflaterOutputStream deflater = new GZIPOutputStream(byteStream);
    ObjectOutputStream objectStream = new ObjectOutputStream(deflater);
    objectStream.writeObject(request);
    // finish writes the remaining compressed data and the gzip trailer, so the byte array taken
    // next is a complete gzip stream.
    deflater.finish();

    return PurpleEncoder.encode(byteStream.toByteArray());
  }

  @Override
  public boolean isDoOutput() {
    return true;
  }

  @Override
  public void writeRequest(OutputStream outputStream) throws IOException {
    PrintWriter writer = new PrintWriter(outputStream, true);
    writer.print(FORM_ACTION);
    writer.print("=");
    // Hex digits are unchanged by URL encoding, so this writes formAction as is.
    writer.print(URLEncoder.encode(formAction));
    writer.flush();
  }

  @Override
  public void setHeaderField(String value) {
  }

  @Override
  public void readResponse(InputStream inputStream) throws IOException, ClassNotFoundException {

    for (byte element : Global.MAGIC) {
      // Skips one byte for each entry of Global.MAGIC, without checking the byte values or the end
      // of the stream.
      inputStream.read(); // skip one byte of the magic header
    }

    ObjectInputStream input = new ObjectInputStream(inputStream);
    int numberOfObjects = input.readInt();
    // Any count other than one leaves no Response, even if objects follow.
    if (numberOfObjects == 1) {
      response = (Response)input.readObject();
    }
    else {
      response = null;
    }
  }
}
