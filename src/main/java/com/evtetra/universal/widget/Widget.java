package com.evtetra.universal.widget;

import com.evtetra.universal.base.Is;
import com.evtetra.universal.graphics.Action;
import com.evtetra.universal.graphics.Appearance;
import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.graphics.WidgetAppearance;

import java.applet.Applet;

/**
 * A base class for all widgets
 */
public abstract class Widget
  {
  /**
   * The control associated with a widget
   */
  private final Control control;
  
  /**
   * True if this widget is enabled
   */
  private boolean enabled;
  
  /**
   * Specify the look and feel for a widget
   */
  private int widgetAppearanceIdentifier = 0;
  
  
  
  /**
   * Widget constructor
   * @param control
   */
  public Widget( Control control )
    {
    // Kept final so every thread and caller sees the same control for the widget's whole life.
    this.control = control;
    
    // By default this is enabled
    enabled = true;

    // Assign an appearance based on the class hash code
    widgetAppearanceIdentifier = getClass().hashCode();
    } // Constructor
  
  
  /**
   * Subclass must return the name of the class type for debug
   * @return Name of this class
   */
  public abstract String getName();
  
  
  /**
   * Accessible by the widget subclass
   * @return The control passed in the constructor
   */
  public Control getControl()
    {
    // ThreadWidget locks and waits on this object, so code that wakes those threads must use this
    // same control.
    return control;
    } // getControl
  
  
  /**
   * Assign a widget appearance to this widget
   */
  public void setWidgetAppearanceIdentifier( int newWidgetAppearanceIdentifier )
    {
    widgetAppearanceIdentifier = newWidgetAppearanceIdentifier;
    } // setWidgetAppearanceIdentifier
  
  
  /**
   * @return The widget appearance for this widget
   */
  public int getWidgetAppearanceIdentifier()
    {
    return widgetAppearanceIdentifier;
    }
  
  
  
  /**
   * @return Access to the applet, which is the control itself
   */
  public Applet getApplet()
    {
    // Assumes the control is an Applet; any other Control throws ClassCastException here.
    return (Applet)control;
    } // getApplet
  
  
  /**
   * @return The appearance for this applet
   */
  public Appearance getAppearance()
    {
    return control.getAppearance();
    } // getAppearance
  
  
  /**
   * @return The widget appearance for this widget
   */
  public WidgetAppearance getWidgetAppearance()
    {
    // Looks up the appearance on each call, so a change of identifier applies on the next call.
    return control.getAppearance().getWidgetAppearance( widgetAppearanceIdentifier );
    } // getWidgetAppearance
  
  
  /**
   * Wrapper method for debugging. Forwards to the control with this widget's name.
   * 
   * @param level The macro to filter out the verbosity
   * @param command A command name or the "method" name commonly passed to System.out.println
   * @param message The message
   */
  public void debug( int level, String command, String message )
    {
    // getName() is abstract and may be called from a ThreadWidget thread before the subclass has
    // finished construction.
    control.debug( level, getName(), command, message );
    } // debug


  /**
   * Report severe errors by posting them to the control's action.
   * 
   * @param exception The error to report
   */
  public void setError( Exception exception )
    {
    // Both the control and its action may be absent; then the error is silently dropped.
    if( Is.bottom( control ) == false )
      {
      Action action = control.getAction();

      // Set the error into the action
      if( Is.bottom( action ) == false )
        action.setError( getName(), exception );
      }
    } // setError


  /**
   * Set this widget to be enabled or disabled
   * @param flag
   */
  public void setEnabled( boolean flag )
    {
    // Only a real change calls trigger(), so repeat calls with the same flag wake no waiting
    // threads.
    if( enabled != flag )
      {
      enabled = flag;
      control.trigger();
      } // if
    } // setEnabled


  /**
   * @return True if this is enabled
   */
  public boolean isEnabled()
    {
    return enabled;
    } // isEnabled

  } // Widget
