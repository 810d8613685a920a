/*
 * Checked exception with no message, signalling missing or incomplete ad setup.
 */
package com.gi.adslibrary.exception;

public class ConfigAdsException extends Exception {
	private static final long serialVersionUID = 1L;

}
