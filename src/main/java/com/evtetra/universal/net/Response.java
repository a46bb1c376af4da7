/*
 * Marker for objects that ServiceConnection reads back from the response.
 */
package com.evtetra.universal.net;

import java.io.Serializable;

public interface Response extends Serializable {
}
