// Stand-in for the InMobi SDK's request status.
package com.inmobi.ads;

public class InMobiAdRequestStatus {

	public enum StatusCode {
		REQUEST_INVALID
	}

	private final StatusCode statusCode;

	InMobiAdRequestStatus(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public StatusCode getStatusCode() {
		return statusCode;
	}
}
