/*
 * Implements the SAX error callbacks by printing the line number, system id and message of each
 * warning, recoverable error and fatal error to standard error. None of the three methods rethrows
 * the exception.
 */
package gardalor;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class EHandlerClass implements ErrorHandler {
	public void warning(SAXParseException spe) throws SAXException {
		System.err.println("The Parser called warning()!!!");
		System.err.println("Line: " + spe.getLineNumber());
		System.err.println("URI: " + spe.getSystemId());
		System.err.println("Message: " + spe.getMessage());
		System.err.println("======================================");
	}

	/**
	 * Returning without throwing lets a validating parser continue after a validity error.
	 */
	public void error(SAXParseException spe) throws SAXException {
		System.err.println("The Parser called error()!!!");
		System.err.println("Line: " + spe.getLineNumber());
		System.err.println("URI: " + spe.getSystemId());
		System.err.println("Message: " + spe.getMessage());
		System.err.println("======================================");
	}

	/**
	 * Even without a rethrow, the document must be treated as unusable after a fatal error, and
	 * the parser may stop reporting content.
	 */
	public void fatalError(SAXParseException spe) throws SAXException {
		System.err.println("The Parser called fatalError()!!!");
		System.err.println("Line: " + spe.getLineNumber());
		System.err.println("URI: " + spe.getSystemId());
		System.err.println("Message: " + spe.getMessage());
		System.err.println("======================================");
	}
}
