/*
 * Runs SAX parses of EPUB content: an OPF package document becomes a Book through OpfHandler, and
 * XHTML pages or navigation documents become a Node or a BodyElement through PageLayoutHandler.
 * Every call builds a fresh factory, parser and handler and stores the handler in the matching
 * public field, so that field exposes the most recent parse of its kind. Parse errors are printed
 * and swallowed, and the method then returns whatever the handler had built before the failure.
 */
package com.bridefen.android.reader.parser;

import com.bridefen.android.reader.model.BodyElement;
import com.bridefen.android.reader.model.Book;
import com.bridefen.android.reader.model.Node;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class EpubParser {
	
	/**
	 * Handler of the latest OPF parse, replaced on each parseOpf or parseOpfStream call.
	 */
	public OpfHandler opfHandler;
	public PageLayoutHandler pageHandler;
	
    public Book parseOpf (File file) {
    	try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			opfHandler = new OpfHandler() ;
			parser.parse(file, opfHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return opfHandler.book;
    }
    
    public Book parseOpfStream (InputStream is) {
    	try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			opfHandler = new OpfHandler() ;
			parser.parse(is, opfHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return opfHandler.book;
    }
    
    public Node parsePageString (String contents) {
    	return parsePageStringInto(contents, null);
    }
    
    public Node parsePageStringInto (String contents, Node parent) {
    	try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			pageHandler = new PageLayoutHandler() ;
			// When a parent is given, it becomes the handler's page before parsing, so the content
			// is built into that existing node and the same node is returned.
			if (parent != null) {
				pageHandler.page = parent;
			}
			// The string is encoded with the platform's default charset and passed to the parser
			// as bytes.
			parser.parse(new ByteArrayInputStream(contents.getBytes()), pageHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageHandler.page;
    }
    
    public Node parsePage (File file) {
    	return parsePageInto(file, null);
    }
    
    public Node parsePageInto (File file, Node parent) {
    	try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			pageHandler = new PageLayoutHandler() ;
			if (parent != null) {
				pageHandler.page = parent;
			}
			parser.parse(file, pageHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageHandler.page;
    }
    
    public Node parsePageStream (InputStream is) {
    	return parsePageStreamInto(is, null);
    }
    
    public Node parsePageStreamInto (InputStream is, Node parent) {
    	try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			pageHandler = new PageLayoutHandler() ;
			if (parent != null) {
				pageHandler.page = parent;
			}
			parser.parse(is, pageHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageHandler.page;
    }
    
    /**
     * Uses the same handler as the page methods but returns its body instead of its page.
     */
    public BodyElement parseNavStream (InputStream is) {
    	try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			pageHandler = new PageLayoutHandler() ;
			parser.parse(is, pageHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageHandler.body;
    }
}
