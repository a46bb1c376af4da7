/*
 * Encodes bytes as lowercase hexadecimal, two digits per byte, so the output is twice the input
 * length.
 */
package com.evtetra.universal.net;

public class PurpleEncoder {

  public static String encode(byte[] value) {
    char[] characters = new char[value.length << 1];

    for (int i = 0, offset = 0; i < value.length; i++) {
      int number = value[i];
      // The byte is sign-extended, so masking with 0x0F keeps only the nibble; for example -1
      // gives "ff".
      characters[offset++] = Character.forDigit((number >> 4) & 0x0F, 16);
      characters[offset++] = Character.forDigit(number & 0x0F, 16);
    }

    return new String(characters);
  }
}
