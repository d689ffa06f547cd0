/*
 * Checked exception with an optional message; the no-argument constructor leaves it null.
 */
package com.zalneren.util;

public class ResourceNotFoundException extends Exception {

	public ResourceNotFoundException() {
	}

	public ResourceNotFoundException(String description) {
		super(description);
	}

}
