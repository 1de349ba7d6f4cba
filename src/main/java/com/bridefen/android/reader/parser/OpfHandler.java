/*
 * SAX callbacks that turn an OPF package document into a Book with metadata, display info,
 * manifest and spine. startElement pushes each tag on a stack and reads the parent and grandparent
 * entries to decide what an element means, such as an item under manifest or an itemref under
 * spine. characters collects text and fills Dublin Core fields as it arrives. endElement attaches
 * finished parts to the book when a direct child of the package root closes, then pops the stack.
 * These callbacks share the stack, text and currentTag, so one instance serves one parse.
 */
package com.bridefen.android.reader.parser;

import com.bridefen.android.reader.model.Book;
import com.bridefen.android.reader.model.Spine;
import com.bridefen.android.reader.model.DisplayInfo;
import com.bridefen.android.reader.model.ManifestItem;
import com.bridefen.android.reader.model.Metadata;
import com.bridefen.android.reader.model.Manifest;

import java.io.StringReader;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析OPF文件。
 *
 */
public class OpfHandler extends DefaultHandler {
	
	/** 暂存SAX分析中刚解析到的标签。 */
	private Stack tagStack = new Stack();

	/** 当前正在分析的文档的内容 */
	public String text = "";

	/** 当前正在分析的文档的标签 */
	public String currentTag = "";

	/** 分析后的Book信息实体。 */
	public Book book = null;

	/** 分析后的Metadata实体。 */
	public Metadata metadata = null;

	/** 分析后的Manifest实体。 */
	public Manifest manifest = null;

	/** 分析后的Spine实体。 */
	public Spine spine = null;

	/** 分析后的DisplayInfo实体。 */
	public DisplayInfo displayInfo = null;

	/**
	 * 文档开始时的操作。
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	public void startDocument() {
	}

	public void startPrefixMapping(String prefix, String uri) {
	}

	public void endPrefixMapping(String prefix) {
	}

	/**
	 * 不加载外部实体，返回空内容。
	 */
	public InputSource resolveEntity(String publicId, String systemId) {
		// SAXParser.parse also registers this handler as the entity resolver, so an external DTD
		// reference is answered with empty content instead of being fetched.
		return new InputSource(new StringReader(""));
	}

	/**
	 * 元素开始时，根据标签及其属性填充Book、Manifest、DisplayInfo和spine。
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) {
		String which = localName;
		// A parser that is not namespace-aware gives an empty local name, so the qualified name is
		// used with its prefix. That is why names such as dc:title are compared below.
		if (which == null || which.length() <= 0)
			which = qName;
		if (which != null && which.length() > 0)
			tagStack.push(which); // 将刚到的标签暂存入堆栈中
		currentTag = which;
		// Clearing text here means characters collects only text that follows this start tag.
		text = "";
		if (book == null) {
			book = new Book();
		}
		if (which.equals("dmm")) {
			// Each dmm element starts a fresh DisplayInfo, so only the last dmm's values remain.
			displayInfo = new DisplayInfo();
		}
		// The current tag was just pushed, so get(size - 2) is its parent. A size above 2 also
		// requires a grandparent, as in package, dmm, layout.
		if (which.equals("layout") && tagStack.size() > 2
				&& "dmm".equalsIgnoreCase((String)tagStack.get(tagStack.size() - 2))) {
			if (displayInfo != null) {
				for (int i = 0; i < attr.getLength(); i++) {
					if (attr.getLocalName(i).equals("width")) {
						// A non-numeric width or height makes parseInt throw
						// NumberFormatException, which leaves this handler and ends the parse.
						displayInfo.setWidth(Integer.parseInt(attr.getValue(i)));
					} else if (attr.getLocalName(i).equals("height")) {
						displayInfo.setHeight(Integer.parseInt(attr.getValue(i)));
					} else if (attr.getLocalName(i).equals("orientation")) {
						displayInfo.setOrientation(attr.getValue(i));
					}
				}
			}
		}

		if (which.equals("manifest")) {
			if (manifest == null) {
				manifest = new Manifest();
			}
		}
		if (which.equals("item") && tagStack.size() > 1
				&& "manifest".equalsIgnoreCase((String)tagStack.get(tagStack.size() - 2))) {
			ManifestItem item = new ManifestItem();
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("id")) {
					item.setId((attr.getValue(i)));
				} else if (attr.getLocalName(i).equals("href")) {
					// href and media-type are also written on the manifest itself, so after the
					// parse it holds the values of the last item read.
					manifest.setHref((attr.getValue(i)));
					item.setHref((attr.getValue(i)));
				} else if (attr.getLocalName(i).equals("media-type")) {
					manifest.setMediaType((attr.getValue(i)));
					item.setMediaType((attr.getValue(i)));
				} else if (attr.getLocalName(i).equals("title")) {
					item.setTitle((attr.getValue(i)));
				} else if (attr.getLocalName(i).equals("firstpage")) {
					if("true".equalsIgnoreCase(attr.getValue(i))) {
						item.setFirstPage(true);
					} else {
						item.setFirstPage(false);
					}
				}else if (attr.getLocalName(i).equals("thumbnail")) {
					item.setThumbnail(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("type")) {
					item.setType(attr.getValue(i));
				}
				
			}
			manifest.addItem(item);
		} 
		
		// An item inside a top-level manifest item becomes a child of the item most recently
		// added. For manifest, item id=a, item id=b, b goes under a and is not added to the
		// manifest list.
		if (which.equals("item") && tagStack.size() > 2
				&& "item".equalsIgnoreCase((String)tagStack.get(tagStack.size() - 2))
				&& "manifest".equalsIgnoreCase((String)tagStack.get(tagStack.size() - 3))) {
			
			ManifestItem item = new ManifestItem();
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("id")) {
					item.setId((attr.getValue(i)));
				} else if (attr.getLocalName(i).equals("href")) {
					manifest.setHref((attr.getValue(i)));
					item.setHref((attr.getValue(i)));
				} else if (attr.getLocalName(i).equals("media-type")) {
					manifest.setMediaType((attr.getValue(i)));
					item.setMediaType((attr.getValue(i)));
				} else if (attr.getLocalName(i).equals("title")) {
					item.setTitle((attr.getValue(i)));
				} else if (attr.getLocalName(i).equals("firstpage")) {
					if("true".equalsIgnoreCase(attr.getValue(i))) {
						item.setFirstPage(true);
					} else {
						item.setFirstPage(false);
					}
				}else if (attr.getLocalName(i).equals("thumbnail")) {
					item.setThumbnail(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("type")) {
					item.setType(attr.getValue(i));
				}
				
			}
			if(manifest != null && manifest.getItems() != null && manifest.getItems().size() > 0) {
				((ManifestItem) manifest.getItems().get(manifest.getItems().size()-1)).addChild(item);
			}
		}
		// The book gets the manifest on every element and not only when manifest closes. It
		// therefore refers to the manifest even if the closing check in endElement never matches.
		book.setManifest(manifest);
		
		if (spine == null) {
			spine = new Spine();
		}
		// Each idref is appended as encountered, so the spine keeps document order.
		if (which.equals("itemref") && tagStack.size() > 2
				&& "spine".equalsIgnoreCase((String)tagStack.get(tagStack.size() - 2))) {
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("idref")) {
					spine.addIdRef(attr.getValue(i));
				}
			}
		}
	}

	/**
	 * 记录当前文本内容，并按当前标签填充Metadata和DisplayInfo的版本。
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one text node in several chunks. text therefore accumulates, and each
		// setter is called again with the longer string, so the last call holds the whole text.
		text = text + new String(ch, start, length);
		if (metadata == null) {
			metadata = new Metadata();
		}
		// currentTag is not cleared at end tags, so whitespace between elements still arrives
		// under the last tag. The trim check stops that whitespace from overwriting a value.
		// Stored values keep their untrimmed text.
		if (currentTag.equals("dc:title") && !text.trim().equals("")) {
			metadata.setTitle(text);
		}
		if (currentTag.equals("dc:language") && !text.trim().equals("")) {
			metadata.setLanguage(text);
		}
		if (currentTag.equals("dc:identifier") && !text.trim().equals("")) {
			metadata.setIdentifier(text);
		}
		if (currentTag.equals("dc:subject") && !text.trim().equals("")) {
			metadata.setSubject(text);
		}
		if (currentTag.equals("dc:description") && !text.trim().equals("")) {
			metadata.setDescription(text);
		}
		if (currentTag.equals("dc:creator") && !text.trim().equals("")) {
			metadata.setCreator(text);
		}
		if (currentTag.equals("dc:publisher") && !text.trim().equals("")) {
			metadata.setPublisher(text);
		}
		if (currentTag.equals("dc:rights") && !text.trim().equals("")) {
			metadata.setRights(text);
		}
		if (currentTag.equals("dc:date") && !text.trim().equals("")) {
			metadata.setDate(text);
		}
		// The version is taken only when its parent is dmm, and without the blank-text check.
		if (currentTag.equals("version") && tagStack.size() > 1
				&& "dmm".equalsIgnoreCase((String)tagStack.get(tagStack.size() - 2))) {
			if (displayInfo != null) {
				displayInfo.setVersion(text);
			}
		}
	}

	/**
	 * 元素结束时，把package下一级的解析结果写入Book。
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public void endElement(String namespaceURI, String localName, String qName) {
		String which = localName;
		if (which == null || which.length() <= 0)
			which = qName;

		// The closing element is still on top of the stack, so a size of 2 means a direct child of
		// the root. endsWith also accepts a prefixed root such as opf:package.
		if ("metadata".equals(which) && tagStack.size() == 2
				&& ((String)tagStack.get(tagStack.size() - 2)).endsWith("package")) {
			
			book.setMetadata(metadata);
		}
		
		if ("dmm".equals(which) && tagStack.size() == 2
				&& ((String)tagStack.get(tagStack.size() - 2)).endsWith("package")) {
			book.setDisplayInfo(displayInfo);
		}

		if ("manifest".equals(which) && tagStack.size() == 2
				&& ((String)tagStack.get(tagStack.size() - 2)).endsWith("package")) {
			book.setManifest(manifest);
		}

		if ("spine".equals(which) && tagStack.size() == 2
				&& ((String)tagStack.get(tagStack.size() - 2)).endsWith("package")) {
			book.setSpine(spine);
		}

		// Clearing text stops later text from being appended to this element's content.
		text = "";
		if (which != null && which.length() > 0)
			tagStack.pop(); // 将当前的Element标签从标签堆栈中抹走
	}

	/**
	 * 文档结束时的操作。
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	public void endDocument() {
	}

}
