package com.evtetra.universal.base;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * An Enumeration over a slice of a Vector, from beginIndex inclusive to endIndex exclusive, moving
 * by stepIndex.
 */
public class Loop<ELEMENT> implements Enumeration<ELEMENT>
{
/****************************************************************************
-------------------------------------------------------------------- OBJECTS
****************************************************************************/
private final Vector<ELEMENT> elements;
/**
 * Advances as the loop moves, so each Loop can be enumerated only once.
 */
private       int             beginIndex;
private final int             endIndex;
private final int             stepIndex;
/**
 * Holds the element looked up by hasMoreElements(), so nextElement() can return it without a
 * second lookup.
 */
private       ELEMENT         element;

public Loop(
  Vector<ELEMENT> elements,
  int             beginIndex,
  int             endIndex,
  int             stepIndex)
{
  this.elements   = elements;
  this.beginIndex = beginIndex;
  this.endIndex   = endIndex;
  this.stepIndex  = stepIndex;
  this.element    = null;
}

/***************************************************************************
Returns the reverse loop for this.
***************************************************************************/
public Loop<ELEMENT> reverse()
{
  // Visits the same elements backwards from the last one the loop reaches, e.g. begin 0, end 5 and
  // step 2 become begin 4 and end -1 with the step negated.
  int sign = stepIndex < 0 ? -1 : 1;
  int lastIndex = stepIndex == 0 ? endIndex - 1 : beginIndex + Math.floorDiv(endIndex - sign - beginIndex, stepIndex) * stepIndex;
  return new Loop<ELEMENT>(elements, lastIndex, beginIndex - sign, -stepIndex);
}

/***************************************************************************
Creates a separate vector of elements for the loop, so the loop can be modified
but its contents will not.
***************************************************************************/
public Loop<ELEMENT> safe()
{
  // Uses up this loop while copying, so this loop is exhausted afterwards.
  Vector<ELEMENT> elements = new Vector<ELEMENT>();

  while (hasMoreElements()) elements.addElement(nextElement());

  return new Loop<ELEMENT>(elements, 0, elements.size(), 1);
}

/***************************************************************************
Returns true if the loop has more elements.
***************************************************************************/
public boolean hasMoreElements()
{
  boolean hasMoreElements;

  try
  {
    // The lookup runs before the bounds test, so an index outside the vector ends the loop through
    // the caught exception.
    element = elements.elementAt(beginIndex);

        if (stepIndex > 0) hasMoreElements = beginIndex < endIndex;
    else if (stepIndex == 0) hasMoreElements = false;
    else                     hasMoreElements = beginIndex > endIndex;
    // An element outside the slice is not kept for nextElement().
    if (!hasMoreElements) element = null;
  }
  catch (ArrayIndexOutOfBoundsException exception)
  {
    hasMoreElements = false;
  }

  return hasMoreElements;
}

/***************************************************************************
Returns the next element.
***************************************************************************/
public ELEMENT nextElement()
{
  ELEMENT nextElement;

  if (element == null && !hasMoreElements()) throw new NoSuchElementException();
  try
  {
    // An index outside the slice or the vector has become NoSuchElementException above.
    nextElement = element == null ? elements.elementAt(beginIndex) : element;
  }
  catch (ArrayIndexOutOfBoundsException exception)
  {
    throw new NoSuchElementException();
  }

  element  = null;
  // Clears the cached element before stepping, so the next call does a fresh lookup.
  beginIndex += stepIndex;

  return nextElement;
}
}
