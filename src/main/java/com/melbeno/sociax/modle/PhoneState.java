package com.melbeno.sociax.modle;

import java.io.Serializable;

/**
 * Serializable holder whose fields are public and may change after construction.
 */
public class PhoneState implements Serializable {
	public String phone;
	public int state;
	public int show;

	public PhoneState(String phone, int state, int show) {
		this.phone = phone;
		this.state = state;
		this.show = show;
	}

}
