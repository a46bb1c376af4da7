package com.evtetra.universal.base;

/****************************************************************************
Languages perform translations from the internal language of ENGLISH into
various other designated languages.
****************************************************************************/
public abstract class Language
{
/****************************************************************************
-------------------------------------------------------------------- OBJECTS
****************************************************************************/
public static final English ENGLISH = new English();
/**
 * English is the default, so translate() returns its input unchanged for it.
 */
public static final Language DEFAULT = ENGLISH;

/****************************************************************************
Translates the internal English string into the associated language.
****************************************************************************/
public String translate(
  String internal)
{
       // Any other language defers to the default, so by default every language yields the English
       // text.
       if (this == DEFAULT) return internal;
  else                      return DEFAULT.translate(internal);
}
}
