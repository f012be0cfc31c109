/*
 * Implements the SAX DTD callbacks by printing each notation and unparsed entity declaration the
 * parser reports, one field per line, to standard output.
 */
package gardalor;

import org.xml.sax.DTDHandler;
import org.xml.sax.SAXException;

public class DTDHandlerClass implements DTDHandler {
	public void notationDecl(String name, String publicId, String systemId)
			throws SAXException {
		System.out.println("The Parser called notationDecl()!!!");
		System.out.println("name: " + name);
		System.out.println("publicId: " + publicId);
		System.out.println("systemId: " + systemId);
		// The closing separator goes to standard error, not standard output, so the two streams
		// can interleave out of order when redirected.
		System.err.println("======================================");
	}

	public void unparsedEntityDecl(String name, String publicId,
			String systemId, String notationName) throws SAXException {
		System.out.println("The Parser called unparsedEntityDecl()!!!");
		System.out.println("name: " + name);
		System.out.println("publicId: " + publicId);
		System.out.println("systemId: " + systemId);
		System.out.println("notationName: " + notationName);
		System.err.println("======================================");
	}
}
