/*
 * Converts between StateBundle trees and a minimal XML form. parse walks the string tag by tag:
 * each opening tag becomes a child of the current node, each closing tag pops a node stack, and
 * text becomes the value of the most recently opened element. Attributes are not split off, so an
 * opening tag's whole inner text becomes the name. toXml writes the declaration followed by the
 * root's toXmlString.
 */
package com.Seldezo.Burkozel;

import java.util.Stack;

public class XmlParser {

	private int tagStart;

	private int tagEnd;

	private StateBundle root = null;

	private final static String[] RAW_CHARS = {
		"&",
		"<",
		">",
		"\""
	};

	private final static String[] ENTITIES = {
		"&amp;",
		"&lt;",
		"&gt;",
		"&quot;"
	};

	public XmlParser(String inXml) {
		parse(inXml);
	}
	
	public XmlParser() {
		root = new StateBundle("root");
	}

	public StateBundle getRoot() {
		return root;
	}

	public static String unescape(String inString) {
	  // "&amp;" last, so that an escaped entity is not decoded twice
	  for (int i = RAW_CHARS.length - 1; i >= 0; i--)
      inString = inString.replaceAll(ENTITIES[i], RAW_CHARS[i]);
    return inString;
  }

	public static String escape(String inString) {
		// "&" is replaced first, so the ampersands in entities added later are not escaped again.
		for (int i = 0; i < RAW_CHARS.length; i++)
      inString = inString.replaceAll(RAW_CHARS[i], ENTITIES[i]);
    return inString;
  }

	/**
	 * Returns 3 when no complete tag with a non-empty body remains. It returns 2 when text comes
	 * before the next "<", and tagStart..tagEnd then span that text. Otherwise it returns 1 for a
	 * closing tag and 0 for any other tag, with tagStart and tagEnd marking "<" and ">".
	 */
	private int findTag(String inXml, int fromIndex) {
  	tagStart = inXml.indexOf("<", fromIndex);
  	if (tagStart == -1) return 3; // nothing
  	tagEnd = inXml.indexOf(">", tagStart);
  	if (tagEnd == -1 || tagEnd <= tagStart + 1) return 3;
  	if (tagStart > fromIndex) {
  		tagEnd = tagStart - 1;
  		tagStart = fromIndex;
  		return 2; // text
  	}
  	if (inXml.charAt(tagStart + 1) == '/') return 1; // </...
    return 0; // <... or <.../
  }

	private void parse(String inXml) {
    int pos = 0;
    Stack<StateBundle> stack = new Stack<StateBundle>();
    StateBundle node = null, kid = null;
    int tag;
    // find tag
    while ((pos = findTag(inXml, pos)) != 3) {
      tag = pos;
      String s = (tagEnd > tagStart + 1) ? inXml.substring(tagStart + 1, tagEnd) : "";
      String declaration = "?xml version=\"1.0\" encoding=\"utf-8\" ?";
      // The declaration that toXml writes is skipped, so it never becomes a node.
      if (tag == 0 && (!s.equals(declaration))) {
      	if (root != null) {
      		kid = new StateBundle(s);
      		node.addChild(kid);
          stack.push(node);
      	} else {
      		kid = new StateBundle(s);
      		root = kid;
      		stack.push(root);
      	}
        node = kid;
      } else if (tag == 2) { // text node
      	String text = (tagEnd + 1 > tagStart) ? inXml.substring(tagStart, tagEnd + 1) : "";
      	text = unescape(text);
      	if (kid != null) kid.setValue(text);
      	else if (root != null) root.setValue(text);
      } else if (tag == 1) {
      	// Returns to the parent that was pushed when this element opened.
      	node = stack.pop();
      }
      pos = tagEnd + 1;
    }
    // Input with no tags still yields an empty root named "root".
    if (root == null) root = new StateBundle("root");
  }

	public String toXml() {
		if (root == null) return null;
	  String res = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		res += root.toXmlString();
		return res;
	}
}
