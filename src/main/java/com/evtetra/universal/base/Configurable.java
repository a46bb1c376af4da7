package com.evtetra.universal.base;

/**
 * Configurable represents any class that subscribes to a Profile.
 */
public interface Configurable {

	/** Saves the given profile. */
	public void setProfile(ProfileLite profile);

}
