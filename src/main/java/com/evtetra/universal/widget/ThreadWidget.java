package com.evtetra.universal.widget;

import com.evtetra.universal.base.DateTime;
import com.evtetra.universal.base.Wait;
import com.evtetra.universal.graphics.Control;

/**
 * A base class for widgets that need to run a service continually. 
 * Typically known as "threads".
 */
public abstract class ThreadWidget extends Widget implements Runnable
  {
  /**
   * Widget constructor
   * @param control
   */
  public ThreadWidget( Control control )
    {
    // The thread is started by the control when the widget is added, after every constructor has
    // run, so run() and service() see the subclass fields assigned.
    super( control );

    } // Constructor


  /**
   * Perform the service
   * @return Seconds until the next service or -1 to not service ever again.
   * @throws Exception 
   */
  public abstract long service() throws Exception;
  
  
  /**
   * Thread member function.
   */
  @Override
  public void run()
    {
    debug( 6, "run", "enter" );
    
    try
      {
      debug( 4, "run", "Waiting till servicable" );

      // Obtain a lock on the control
      Control control = getControl();
      // The check and the wait share one lock on the control, so a trigger cannot slip in between
      // them.
      synchronized( control )
        {
        // Make sure we are serviceable before we do anything
        if( getControl().isActive() == false || isEnabled() == false )
          waitUntilServiceable( 0 );
        }

      // Loops until service() returns a negative value or throws; an exception ends the thread for
      // good.
      for (;;)
        {
        // Run the service
        long secondsToWaitIfTheServiceDoesntRun = service();
        // Zero means no timed pause: the thread then waits only until the control is active and
        // this widget is enabled.
        if( secondsToWaitIfTheServiceDoesntRun < 0 )
          break;
        
        // Wait until the next time we have to 
        debug( 4, "run", "Waiting till servicable" );
        waitUntilServiceable( secondsToWaitIfTheServiceDoesntRun );
        } // for

      } // try
    catch( Exception e )
      {
      // Any failure from service() or a wait is posted to the control's action, and the thread
      // then exits.
      setError( e );
      }
    
    debug( 6, "run", "exit" );
    } // run
  
  
  /**
   * Wait until it makes sense to service this thread
   */
  private void waitUntilServiceable(long nextService)
    {
    // Time the wait started, only kept for a timed wait
    DateTime timeLastServiced = null;

    // Start the timer ticking
    if( nextService != 0 )
      timeLastServiced = DateTime.now();
    
    // Hold the control's lock while waiting on it
    Control control = getControl();
    // Wait.on is called on the control, so the lock on that same object is held here.
    synchronized( control )
      {
      // wait until it is this threads time to do its thing
      Wait.on( control, nextService );
      
      // Wait only as long as this thread's turn hasn't arrived
      while( control.isActive() == false || isEnabled() == false )
        Wait.on( control );
      
      // Determine how much of the wait remains
      if( timeLastServiced != null )
        {
        // This remaining time is computed but not used, so the loop never shortens the next pause
        // by it.
        long secondsElapsed = timeLastServiced.ahead();
        @SuppressWarnings("unused")
        long secondsRemaining = nextService - secondsElapsed;
        } // if
      }
    
    } // waitUntilServiceable
  
  } // ThreadWidget
