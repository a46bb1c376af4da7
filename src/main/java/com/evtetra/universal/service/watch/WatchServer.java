/*
 * Polls a servlet for per-asset updates on a background widget and tunes the wait between polls.
 * Each service pass polls when connected and an update is requested or the backoff has elapsed
 * since dateTime; when not connected it tries to connect on the same timing, and it returns the
 * resulting backoff. A poll sends the instance number to WatchClientServlet through the control's
 * Clientlet, with this object as the callback; readResponse decodes WatchUpdateRequest objects and
 * hands each to the control. Failures set a must code that service turns into a new backoff,
 * status text for the control, or -1.
 */
package com.evtetra.universal.service.watch;

import com.evtetra.universal.base.Compare;
import com.evtetra.universal.base.DateTime;
import com.evtetra.universal.base.Global;
import com.evtetra.universal.base.Parameters;
import com.evtetra.universal.base.Sortable;
import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.net.Clientlet;
import com.evtetra.universal.net.Clientletable;
import com.evtetra.universal.widget.ThreadWidget;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.ProtocolException;

public class WatchServer extends ThreadWidget implements Clientletable
{
    private final static String SERVLET_NAME = "WatchClientServlet";
    /**
     * Backoff bounds: after a clean pass the backoff is capped at MAXIMUM_CONNECTED, after a
     * failed pass at MAXIMUM_DISCONNECTED; DESTROY survives both caps because -1 is below them.
     */
    private final static long MINIMUM = 1;
    private final static long MAXIMUM_CONNECTED = 32;
    private final static long MAXIMUM_DISCONNECTED = 256;
    private final static long DESTROY = -1;
    private final static int MUST_DO_NOTHING = 0;
    private final static int MUST_DESTROY = 1;
    private final static int MUST_RECONNECT = 2;
    private final static int MUST_DISCONNECT = 3;
    private final static int MUST_BACKOFF = 4;

    /**
     * Current wait, compared with dateTime.behind() and returned by service; changed only through
     * setBackoff, so every change is logged.
     */
    private long backoff;
    private DateTime dateTime;
    private boolean updateRequired;
    private int must;
    private String information;

    // Constructors
    public WatchServer(Control control)
    {
        super(control);

        // backoff
        setBackoff(MINIMUM);

        // The first pass therefore connects only once dateTime.behind() reaches the starting
        // backoff of MINIMUM.
        dateTime = DateTime.now();

        must = MUST_DO_NOTHING;

        information = null;
    }

    private void setBackoff(long backoff)
    {
        this.backoff = backoff;
        debug(20, "backoff", "Set to "+backoff);
    }

    @Override
    public String getName()
    {
        return "watch";
    }

    // public
    public void setUpdateRequired()
    {
        // Resetting the backoff and setting the flag makes the next connected pass poll at once
        // instead of waiting for the backoff to elapse.
        setBackoff(MINIMUM);

        updateRequired = true;

        getControl().trigger();
    }

    // private
    private void setInformation(String information)
    {
        // compare information with this one
        if (!Compare.equals(this.information, information))
        {
            // pass the information to the control
            getControl().setInformation(information);

            // save information
            this.information = information;
        }
    }

    @Override
    public long service()
    {
        // Catch order matters: InvalidClassException, ProtocolException and EOFException sit above
        // IOException, SecurityException above Exception, and OutOfMemoryError and ThreadDeath
        // above Throwable, because Java rejects a subclass catch placed after its parent.
        try
        {
            // connected
            if (getControl().isConnected())
            {
                // dateTime is restamped before read, so a slow or failing poll still counts its
                // wait from when it began.
                if (updateRequired || (backoff <= dateTime.behind()))
                {
                    updateRequired = false;

                    dateTime = DateTime.now();

                    read();

                    // clear information
                    setInformation(null);
                }
            }
            else if ((dateTime == null) || (backoff <= dateTime.behind()))
            {
                // Restamped before connecting, so a failed attempt waits a full backoff before the
                // next one.
                dateTime = DateTime.now();

                setInformation("Connecting...");
                debug(20, "service", "Connecting...");

                getControl().connect();

debug(20, "service", "Connected");
                setInformation("Connected");
            }
        }
        catch (ClassNotFoundException exception)
        {
debug(20, "service", exception.getMessage());
            setError(exception);

            must = MUST_DESTROY;
        }
        catch (InvalidClassException exception)
        {
debug(20, "service", exception.getMessage());
            setError(exception);

            must = MUST_DESTROY;
        }
        catch (ProtocolException exception)
        {
debug(20, "service", "***** ProtocolException *****");

            must = MUST_RECONNECT;
        }
        catch (EOFException exception)
        {
debug(20, "service", "***** EOFException *****");

            must = MUST_RECONNECT;
        }
        catch (IOException exception)
        {
debug(20, "service", "***** IOException *****");

            must = MUST_BACKOFF;
        }
        catch (SecurityException exception)
        {
debug(20, "service", "***** SecurityException *****");

            must = MUST_BACKOFF;
        }
        catch (Exception exception)
        {
debug(20, "service", exception.getMessage());
exception.printStackTrace();
            setError(exception);

            must = MUST_DESTROY;
        }
        catch (OutOfMemoryError exception)
        {
debug(20, "service", "***** OutOfMemoryError *****");

            must = MUST_DISCONNECT;
        }
        catch (ThreadDeath exception)
        {
debug(20, "service", "***** ThreadDeath *****");

            must = MUST_DESTROY;
        }
        catch (Throwable exception)
        {
debug(20, "service", exception.getMessage());
exception.printStackTrace();

            must = MUST_DISCONNECT;
        }

        // process must
        switch (must)
        {
            case MUST_DESTROY:
            {
                setBackoff(DESTROY);
            }
            break;
            case MUST_RECONNECT:
            {
                // A successful disconnect restarts at MINIMUM so the reconnect comes quickly;
                // otherwise the wait doubles, for example from 4 to 8.
                if (getControl().disconnect())
                {
                    setInformation("Disconnected");
                    setBackoff(MINIMUM);
                }
                else
                {
                    setInformation("No access");
                    setBackoff(backoff << 1);
                }
            }
            break;
            case MUST_DISCONNECT:
            {
                // Either way the wait jumps to 256; only the successful path also requests a
                // garbage collection.
                if (getControl().disconnect())
                {
                    setInformation("Disconnected");
                    setBackoff(MAXIMUM_DISCONNECTED);

                    // since we had a problem, trigger a garbage collection
                    System.gc();
                }
                else
                {
                    setInformation("No resources");
                    setBackoff(MAXIMUM_DISCONNECTED);
                }
            }
            break;
            case MUST_BACKOFF:
            {
                // Repeated failures double the wait as 1, 2, 4, 8 and so on until the cap of 256
                // below stops it.
                setInformation("No server");
                setBackoff(backoff << 1);

                // in cases of no server, trigger a garbage collection
                System.gc();
            }
            break;
        }

        // A clean pass, including one that just connected, pulls any leftover backoff down to 32,
        // while a failed pass allows up to 256.
        if (must == MUST_DO_NOTHING)
        {
            // maximum
            if (backoff > MAXIMUM_CONNECTED)
            {
                setBackoff(MAXIMUM_CONNECTED);
            }
        }
        else
        {
            // maximum
            if (backoff > MAXIMUM_DISCONNECTED)
            {
                setBackoff(MAXIMUM_DISCONNECTED);
            }
        }

        // Cleared so a code affects only the pass that set it.
        must = MUST_DO_NOTHING;

        // return backoff
        return backoff;
    }

    /**
     * Sends the instance number as the instance_number parameter to WatchClientServlet and passes
     * this object as the Clientletable whose readResponse decodes the reply.
     */
    private void read() throws IOException, ClassNotFoundException
    {
        debug(6, "read", "enter ---------------------> "+hashCode());

        // create the parameters
        Parameters parameters = new Parameters();

        Integer instanceNumber = getControl().getInstanceNumber();
        parameters.put("instance_number", instanceNumber.toString());

        // get clientlet
        Clientlet clientlet = getControl().getClientlet();

        // connect with the request
        clientlet.connect(SERVLET_NAME, parameters, this);

        debug(6, "read", "exit");
    }

    // Clientletable
    @Override
    public boolean isDoOutput()
    {
        // No request body: everything the servlet needs travels in the parameters built by read.
        return false;
    }

    @Override
    public void writeRequest(OutputStream os) throws IOException
    {
        // no request data to write
    }

    @Override
    public void setHeaderField(String value)
    {
    }

    /**
     * Reply layout: Global.MAGIC.length leading bytes, then a Java object stream holding an int
     * count and that many WatchUpdateRequest objects, each passed to the control in order.
     */
    @Override
    public void readResponse(InputStream is) throws IOException, ClassNotFoundException
    {
        // skip magic
        for (int index = 0; index < Global.MAGIC.length; index++)
        {
            is.read();
        }

        // Created only after the magic bytes are consumed, because the ObjectInputStream
        // constructor reads its stream header from the current position.
        ObjectInputStream ois = new ObjectInputStream(is);

        // read requests
        int requests = ois.readInt();
        for (int index = 0; index < requests; index++)
        {
            // read requests
            Object object = ois.readObject();
            updateRequest(index, (WatchUpdateRequest) object);
        }

        // increase or reset the backoff
        ping(requests);
    }

    /**
     * An empty reply adds 1 to the wait (1, 2, 3 and so on until service caps it at 32); any
     * update resets it to 1, so polling speeds up while updates arrive.
     */
    private void ping(int updates)
    {
        // no updates
        if (updates == 0)
        {
            // increase the backoff
            backoff += 1;
            setBackoff(backoff);
        }
        else
        {
            // reset the backoff
            setBackoff(MINIMUM);
        }
    }

    /**
     * Hands one decoded update, an asset identifier with its Sortable array, to the control.
     */
    private void updateRequest(int index, WatchUpdateRequest watchUpdateRequest)
    {
        String assetIdentifier = watchUpdateRequest.getAssetIdentifier();
        Sortable[] sortables = watchUpdateRequest.getSortables();

        getControl().update(assetIdentifier, sortables);
    }
}
