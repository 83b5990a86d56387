// Stand-in for the application server: loads the providers and prints what they report.
package example;

import com.renmeno.jeus.spi.cloud.CloudServiceProvider;

import java.util.ServiceLoader;

public class Host {
	public static void main(String[] args) {
		for (CloudServiceProvider provider : ServiceLoader.load(CloudServiceProvider.class)) {
			System.out.println("servers: " + provider.getWasServerInfos());
			System.out.println("nodes: " + provider.getWasNodeInfos());
			for (String name : args)
				System.out.println(name + ": " + provider.getWasServerAddress(name));
		}
	}
}
