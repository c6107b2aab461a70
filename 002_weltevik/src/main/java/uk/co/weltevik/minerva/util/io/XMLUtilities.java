package uk.co.weltevik.minerva.util.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Static helpers for creating, reading and writing dom4j documents.
 */
public class XMLUtilities {

	/**
	 * Creates a document holding only an empty root element.
	 */
	public static Document createNewDocument(String rootName) {
		Document document = DocumentHelper.createDocument();
		document.addElement(rootName);
		return document;
	}

	public static Element getRootElement(Document document) {
		return document.getRootElement();
	}

	/**
	 * Returns the direct children of the element with the given tag, in document order.
	 */
	public static List<Element> getNodeSubList(Element element, String tag) {
		return element.elements(tag);
	}

	/**
	 * Returns the attribute's value, or null when the element has no such attribute.
	 */
	public static String getStringAttributeValue(Element element, String attribute) {
		return element.attributeValue(attribute);
	}

	/**
	 * Appends a child with the given tag to the parent. A null text leaves the child empty.
	 */
	public static Element createElement(Element parent, String tag, String text) {
		Element element = parent.addElement(tag);
		if (text != null) {
			element.setText(text);
		}
		return element;
	}

	/**
	 * Returns the first direct child with the given tag.
	 *
	 * @throws Exception when the element has no such child
	 */
	public static Element getSingleNodeElement(Element element, String tag) throws Exception {
		Element child = element.element(tag);
		if (child == null) {
			throw new Exception("No <" + tag + "> element in <" + element.getName() + ">");
		}
		return child;
	}

	/**
	 * Writes the document, indented, to the file at path. A failure is logged.
	 */
	public static void writeDocumentToFile(Document document, String path) {
		try (OutputStream out = new FileOutputStream(path)) {
			XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
			writer.write(document);
			writer.flush();
		} catch (IOException ex) {
			Logger.getLogger(XMLUtilities.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
