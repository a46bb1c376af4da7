/*
 * Holds a command code and mutable arguments, and maps the command codes in Global to a display
 * name and a short action verb. Unknown codes give null from both lookups. getInformation joins
 * the action with a caller's status text.
 */
package com.evtetra.universal.base;

import java.io.Serializable;

public class Function implements Serializable {
  
  private static final long serialVersionUID = 1L;

  private final String command;
  private String arguments;
  
  public Function(String command, String arguments) {

    this.command = command;
    this.arguments = arguments;
  }
  
  public String getCommand() {
    
    return command;
  }
  
  public String getArguments() {
    
    return arguments;
  }

  public void setArguments(String arguments) {
    
    this.arguments = arguments;
  }
  
  /**
   * Each test calls equals on the Global constant, so a null command falls through to null without
   * an exception.
   */
  public String getCommandName() {
    
    if (Global.SMS.equals(command)) {
      
      return "SMS";
    }
    else if (Global.FAX.equals(command)) {
      
      return "Fax";
    }
    else if (Global.TELEX.equals(command)) {
  
      return "Telex";
    }
    else if (Global.OUT.equals(command)) {
      
      return "Outbound message";
    }
    else if (Global.POLL.equals(command)) {
      
      return "Poll for position report";
    }
    else if (Global.START.equals(command)) {
      
      return "Start regular position reporting";
    }
    else if (Global.STOP.equals(command)) {
      
      return "Stop regular position reporting";
    }
    else if (Global.DOWNLOAD.equals(command)) {
      
      return "Download data network identifier";
    }
    else if (Global.DELETE.equals(command)) {
      
      return "Delete data network identifier";
    }
    else if (Global.RESET.equals(command)) {
      
      return "Reset panic button";
    }
    else if (Global.TEST.equals(command)) {
  
      return "Test poll for position report";
    }
    else {
    
      return null;
    }
  }
   
  /**
   * SMS, FAX and TELEX have display names but no action here, so they give null.
   */
  public String getCommandAction() {
      
    if (Global.OUT.equals(command)) {
      
      return "Message";
    }
    else if (Global.POLL.equals(command)) {
      
      return "Poll";
    }
    else if (Global.START.equals(command)) {
      
      return "Start";
    }
    else if (Global.STOP.equals(command)) {
      
      return "Stop";
    }
    else if (Global.DOWNLOAD.equals(command)) {
      
      return "Download";
    }
    else if (Global.DELETE.equals(command)) {
      
      return "Delete";
    }
    else if (Global.RESET.equals(command)) {
      
      return "Reset";
    }
    else if (Global.TEST.equals(command)) {

      return "Test";
    }
    else {
      
      return null;
    }
  }

  /**
   * A null action is appended as the text "null", so an SMS function with status "sent" yields
   * "null sent".
   */
  public String getInformation(String status) {
    
    StringBuffer buffer = new StringBuffer();
    
    buffer.append(getCommandAction());
    buffer.append(" ");
    buffer.append(status);
    
    return buffer.toString();
  }
  
  /**
   * For command POLL and arguments "x", this gives "Function(POLL,x)".
   */
  public String toString() {

    StringBuffer buffer = new StringBuffer();
    
    buffer.append("Function(");
    buffer.append(getCommand());
    buffer.append(",");
    buffer.append(getArguments());
    buffer.append(")");
    
    return buffer.toString();
  }
}
