// Stand-in for the application server's host address.
package jeus.util;

public class HostInfo {
	private final String address;

	public HostInfo(String address) {
		this.address = address;
	}

	@Override
	public String toString() {
		return address;
	}
}
