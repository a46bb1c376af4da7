/*
 * Marker for objects that ServiceConnection serializes into the form_action field.
 */
package com.evtetra.universal.net;

import java.io.Serializable;

public interface Request extends Serializable {
}
