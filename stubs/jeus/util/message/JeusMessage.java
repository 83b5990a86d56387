// Stand-in for the application server's message base class.
package jeus.util.message;

public class JeusMessage {
}
