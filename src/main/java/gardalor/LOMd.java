/*
 * Collects five text fields from a namespaced LOM metadata document during a SAX parse:
 * description, identifier and title from the general section, and format and location from the
 * technical section. startElement sets range to the open top-level section and record to the
 * buffer slot being filled. characters appends text only while record is set and inner is true,
 * and endElement clears these flags again. The buffers persist across parses, so clean() must run
 * between documents or values concatenate.
 */
package gardalor;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class LOMd implements ContentHandler {

	/**
	 * Only elements with this namespace URI are handled in startElement. endElement checks local
	 * names alone.
	 */
	private String namespace;

	/*
	 * 标签范围、记录。 取各个大项则范围会变化，否则为-1；范围开始标志为真，结束标志为假。
	 * 当前记录的标签取值范围为：0-4。与范围一起出现，取值为相应范围内的第一个标签。否则为-1；
	 * 范围内已定义的标签是否进入内容区。当取值范围改变时，该参数为假。
	 */
	private int range, record;
	/**
	 * True only while text belongs to the current field: directly inside identifier, format or
	 * location, or inside a langstring nested in title or description.
	 */
	private boolean inner;

	/*
	 * 属性：描述、识别符、路径、标题、格式。 当记录取这些常量值时，做相应的内存记录。
	 */
	private StringBuffer attr[];
	/**
	 * All section codes are positive, so range > 0 means a section is open. Only general and
	 * technical ever select a field.
	 */
	public static final int general = 1, lifecycle = 2, metametadata = 3,
			technical = 4, educational = 5, rights = 6, relation = 7,
			annotation = 8, classification = 9;

	/**
	 * 构造函数：对LOM结点作命名空间的设定，然后进行相应值的初始化.
	 * 
	 * @param name
	 *            LOM结点的命名空间.
	 */
	public LOMd(String name) {
		namespace = name;
		// The getters fix the slot order: 0 description, 1 identifier, 2 location, 3 title, 4
		// format.
		attr = new StringBuffer[5];
		for (int i = 0; i < 5; i++)
			attr[i] = new StringBuffer(0);
		range = -1;
		record = -1;
		inner = false;
	}

	/**
	 * 获得资源的描述.
	 * 
	 * @return String 描述
	 */
	public String getDescription() {
		return attr[0].toString();
	}

	/**
	 * 得到资源的识别符.
	 * 
	 * @return String 识别符
	 */
	public String getIdentifier() {
		return attr[1].toString();
	}

	/**
	 * 得到资源的路径，即Content的位置.
	 * 
	 * @return String 路径
	 */
	public String getPath() {
		return attr[2].toString();
	}

	/**
	 * 得到资源的标题.
	 * 
	 * @return String 标题
	 */
	public String getTitle() {
		return attr[3].toString();
	}

	/**
	 * 得到资源的格式.
	 * 
	 * @return String 格式
	 */
	public String getType() {
		return attr[4].toString();
	}

	/**
	 * 得到XML文档中文档结束时的事件通知.什么行为都没做.
	 */
	public void endDocument() throws SAXException {
	}

	/**
	 * 得到XML文档中元素(标签)结尾时的事件通知.普遍性的参数匹配，进行了一些简单实用的操作.
	 */
	public void endElement(String namespaceURI, String localName, String rawName)
			throws SAXException {
		// Leaving any section clears range and returns early, skipping the field checks below.
		if (range > 0
				&& (localName.equals("general")
						|| localName.equals("lifecycle")
						|| localName.equals("metametadata")
						|| localName.equals("technical")
						|| localName.equals("educational")
						|| localName.equals("rights")
						|| localName.equals("relation")
						|| localName.equals("annotation") || localName
						.equals("classification"))) {
			range = -1;
			return;
		}
		// For title and description, only the record is cleared, because their langstring end
		// already reset inner.
		if (record >= 0) {
			if (localName.equals("langstring"))
				inner = false;
			else if (localName.equals("identifier")) {
				record = -1;
				inner = false;
			} else if (localName.equals("title")) {
				record = -1;
			} else if (localName.equals("description")) {
				record = -1;
			} else if (localName.equals("format")) {
				record = -1;
				inner = false;
			} else if (localName.equals("location")) {
				record = -1;
				inner = false;
			}
		}

	}

	public void endPrefixMapping(String prefix) {
	}

	/**
	 * 接收XML文档中某个字符串加一个索引和长度的事件通知.如果该记录参数存在且与之匹配，于是将其转换附加到内存中去.
	 */
	public void characters(char[] ch, int start, int end) throws SAXException {
		// Example: for <general><title><langstring>Intro</langstring></title></general>, title
		// sets record to 3, langstring sets inner, and "Intro" lands in attr[3].
		if ((record >= 0) && inner) {
			// The append takes an offset and a length, which matches the SAX call. Text split over
			// several callbacks joins up.
			attr[record].append(ch, start, end);
		}
	}

	/**
	 * 得到XML文档中文档开始时的事件通知.什么行为都没做.
	 */
	public void startDocument() throws SAXException {
	}

	/**
	 * 得到XML文档中元素(标签)开头时的事件通知.普遍性的参数匹配，针对教育元数据中的重要内容进行了实用的操作.
	 */
	public void startElement(String namespaceURI, String localName,
			String rawName, Attributes atts) throws SAXException {
		// Elements in other namespaces change no state.
		if (namespaceURI.equals(namespace)) {

			// Section names are recognized only when no section is open, so a nested element with
			// such a name falls through to the field checks.
			if (range < 0) {
				if (localName.equals("general")) {
					range = general;
					return;
				} else if (localName.equals("lifecycle")) {
					range = lifecycle;
					return;
				} else if (localName.equals("metametadata")) {
					range = metametadata;
					return;
				} else if (localName.equals("technical")) {
					range = technical;
					return;
				} else if (localName.equals("educational")) {
					range = educational;
					return;
				} else if (localName.equals("rights")) {
					range = rights;
					return;
				} else if (localName.equals("relation")) {
					range = relation;
					return;
				} else if (localName.equals("annotation")) {
					range = annotation;
					return;
				} else if (localName.equals("classification")) {
					range = classification;
					return;
				}
			}

			// A langstring outside a selected field is ignored.
			if (localName.equals("langstring")) {
				if (record >= 0)
					inner = true;
			}

			else if (localName.equals("identifier") && (range == general)) {
				record = 1;
				inner = true;
			} else if (localName.equals("title") && (range == general)) {
				// Title and description set no inner here, so only text inside a nested langstring
				// is captured.
				record = 3;
			} else if (localName.equals("description") && (range == general)) {
				record = 0;
			} else if (localName.equals("format") && (range == technical)) {
				record = 4;
				inner = true;
			} else if (localName.equals("location") && (range == technical)) {
				record = 2;
				inner = true;
			}

		}
	}

	public void startPrefixMapping(String prefix, String uri) {
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void processingInstruction(String target, String data) {
	}

	public void skippedEntity(String name) throws SAXException {
	}

	public void ignorableWhitespace(char[] ch, int start, int end)
			throws SAXException {
	}

	/**
	 * 清空旧的内存记录的数据.
	 */
	public void clean() {
		// Only the buffers are emptied. The range, record and inner flags are left as they are.
		for (int i = 0; i < 5; i++) {
			attr[i].delete(0, attr[i].length());
		}
	}
}
