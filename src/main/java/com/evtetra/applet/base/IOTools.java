/*
 * Reads a URL's whole response body into one byte array. The stream is drained in chunks sized by
 * what it reports as available. The chunks are concatenated only when there are two or more.
 */
package com.evtetra.applet.base;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Vector;

public class IOTools {
	

	public static byte[] getBytes(URL url) throws IOException {
            URLConnection uc = url.openConnection();
            uc.setDoOutput(false);
            InputStream is = uc.getInputStream();
            byte[] bytes = getBytes(is);
            is.close();

            return bytes;
	}
	
	private static byte[] getBytes(InputStream is) throws IOException {
            byte[] firstBytes = getAvailable(is);
            // An empty stream yields null rather than an empty array.
            if (firstBytes == null) return null;
            
            byte[] secondBytes = getAvailable(is);
            // A one-chunk body is returned as it is, with no copy.
            if (secondBytes == null) return firstBytes;
            
            Vector v = new Vector();
            v.addElement(firstBytes);
            int length = firstBytes.length;
            
            v.addElement(secondBytes);
            length += secondBytes.length;
            
            byte[] bytes;
            // Every later chunk is kept, and length tracks their sum: chunks of 3, 5 and 2 bytes
            // give a length of 10.
            while ((bytes = getAvailable(is)) != null) {
                v.addElement(bytes);
                length += bytes.length;
            }
            
            return getBytes(v, length);
	}
	
	private static byte[] getBytes(Vector v, int length) {
            byte[] bytes = new byte[length];
            Enumeration e = v.elements();
            
            // The loop stops once the offset reaches length, so length must equal the sum of the
            // chunk sizes. In the 3, 5, 2 example the chunks land at offsets 0, 3 and 8.
            for (int i=0; i < length;) {
                byte b[] = (byte[])e.nextElement();
                System.arraycopy(b, 0, bytes, i, b.length);
                i += b.length; 
            }
            
            return bytes;
	}
	
	/**
	 * Returns null only at end of stream. A short read of a buffered chunk is trimmed to the bytes
	 * read.
	 */
	private static byte[] getAvailable(InputStream is) throws IOException {
            byte[] b;
            int length = is.available();
            if (length == 0) {
                // nothing buffered: block for a single byte
                int i = is.read();
                if (i == -1) return null;
                
                b = new byte[1];
                b[0] = (byte) i;
                return b;
            }
            
            b = new byte[length];
            int i = is.read(b);
            if (i == -1) return null;
            
            return i < length ? java.util.Arrays.copyOf(b, i) : b;
	}
}
