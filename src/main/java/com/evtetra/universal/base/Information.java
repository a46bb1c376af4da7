package com.evtetra.universal.base;

import java.io.Serializable;
import java.util.Vector;

/****************************************************************************
Class Information holds the higher level system information.
****************************************************************************/
public class Information extends Function implements Sortable, Serializable
{
  /**
   * Part of the sort key with the command, so two Information objects with the same priority and
   * command compare equal whatever their status.
   */
  private final Integer priorityNumber;
  private final String status;

/****************************************************************************
The constructor initializes the priority number, the system command (the
function), and the current status.
****************************************************************************/
public Information(
  Integer priorityNumber,
  String command,
  String status)
{
  // The second argument to Function is passed as null; only the command name is kept here.
  super(command, null);
  this.priorityNumber = priorityNumber;
  this.status = status;
}

/****************************************************************************
Returns the priority number.
****************************************************************************/
public Integer getPriorityNumber()
{
  return priorityNumber;
}

/****************************************************************************
Returns the status.
****************************************************************************/
public String getStatus()
{
  return status;
}

/****************************************************************************
Returns the generic information.
****************************************************************************/
public String getInformation()
{
  // Passes the status to the inherited getInformation(String), so the generic text is built from
  // the status alone.
  return getInformation(status);
}

/****************************************************************************
Returns the specific information.
****************************************************************************/
public Vector getInformation(Track track)
{
  // Element order is asset name, command name, status; readers of this vector index it by that
  // position.
  Vector information = new Vector();
  information.addElement(track.getAssetName());
  information.addElement(getCommandName());
  information.addElement(getStatus());
  return information;
}

/****************************************************************************
Returns TRUE if this equals the specified object.
****************************************************************************/
public boolean equals(Object object)
{
  // Equality follows compareTo, so it is decided by the sort key and ignores status; hashCode is
  // not overridden to match.
  return compareTo(object) == 0;
}

/****************************************************************************
Returns the sort key.
****************************************************************************/
public Key getSortKey()
{
  // Sort order is by priority number first, then by command.
  return new Key(getPriorityNumber(), getCommand());
}

/****************************************************************************
Returns the comparison of this object with the one specified.
****************************************************************************/
public int compareTo(Object object)
{
  return Compare.compareTo(this, object);
}

/****************************************************************************
Returns the string for this.
****************************************************************************/
public String toString()
{
  StringBuffer buffer = new StringBuffer();
  buffer.append("Information(");
  buffer.append(getPriorityNumber());
  buffer.append(",");
  buffer.append(getCommand());
  buffer.append(",");
  buffer.append(getStatus());
  buffer.append(")");

  return buffer.toString();
}
}
