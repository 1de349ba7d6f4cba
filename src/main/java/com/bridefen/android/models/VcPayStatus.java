/*
 * Serializable holder for the status text of a payment. The text is kept as given, so callers
 * compare it with the expected values themselves, and it is null if never set.
 */
package com.bridefen.android.models;

import java.io.Serializable;

/** The answer to a payment: "Success", "Failure" or "NotEnough". */
public class VcPayStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
