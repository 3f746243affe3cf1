package com.galnovex.www.zip;

/**
 * Exception class for zip operations.
 * 
 */
public class ZipException extends Exception {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 313281182813800800L;

	/**
	 * Constructor with error message
	 * 
	 * @param message
	 *            Error message
	 */
	public ZipException(String message) {
		super(message);
	}

	/**
	 * Constructor with error message and parent exception
	 * 
	 * @param message
	 *            Error message
	 * @param parent
	 *            Parent exception that may have cause this exception
	 */
	public ZipException(String message, Exception parent) {
		// The parent becomes the standard cause, so getCause() returns the underlying I/O
		// exception that Zipper wraps.
		super(message, parent);
	}
}
