/*
 * Builds a named tree in which each node holds an optional string value and an ordered list of
 * children, and stores typed values as text. The add methods append children whose values are
 * decimal strings, with "1"/"0" for booleans. The get methods look up a direct child by name and
 * parse its value back, returning the caller's default when the child is missing or unparsable. An
 * array becomes one child whose own children are named by their index. The child list is created
 * lazily, so getChildren returns null for a node that has no children, and toXmlString writes the
 * tree out using XmlParser escaping.
 */
package com.Seldezo.Burkozel;

import java.util.ArrayList;

public class StateBundle {
	
	private String name = null, value = null;
	private ArrayList<StateBundle> children = null;
	
	public StateBundle(String inName) {
		name = inName;
	}
	
	public StateBundle(String inName, String inValue) {
		this(inName);
		value = inValue;
	}
	
	private void ensureChildren() {
		if (children == null) children = new ArrayList<StateBundle>();
	}
	
	/**
	 * If parent matches, it is added and its subtree is not searched. Otherwise a non-recursive
	 * call checks only direct children, while a recursive call repeats the whole test on each
	 * child, so a match nested inside a matching node is never reported.
	 */
	private void collectByName(StateBundle parent, String targetName, 
			ArrayList<StateBundle> into, boolean recursive) {
		if (parent == null) return;
		if (parent.getName().equals(targetName)) into.add(parent);
		else
			for (int i = 0; i < parent.getChildCount(); i++) {
				StateBundle ch = parent.getChildren().get(i);
				if (recursive) collectByName(ch, targetName, into, recursive);
				else if ((ch.getName().equals(targetName))) into.add(ch);
			}
	}

	public StateBundle addChild(StateBundle inNode) {
		ensureChildren();
		children.add(inNode);
		return inNode;
	}
	
	public StateBundle addChildNamed(String inName) {
		return addChild(new StateBundle(inName));
	}
	
	public void addBoolean(String inName, boolean inValue) {
		addChild(new StateBundle(inName, inValue ? "1" : "0"));
	}
	
	public StateBundle addByte(String inName, byte inValue) {
		return addChild(new StateBundle(inName, Byte.toString(inValue)));
	}
	
	public StateBundle addBytes(String inName, byte[] inValue) {
		StateBundle res = addChild(new StateBundle(inName));
		for (int i = 0; i < inValue.length; i++) 
			res.addByte(String.valueOf(i), inValue[i]);
		return res;
	}
	
	public StateBundle addInt(String inName, int inValue) {
		return addChild(new StateBundle(inName, Integer.toString(inValue)));
	}
	
	public int getChildCount() { 
		return children == null ? 0 : children.size();
	}
	
	public boolean getBoolean(String inName, boolean defValue) {
		// Any nonzero integer reads as true, and an unparsable value falls back to the default.
		return getInt(inName, defValue ? 1 : 0) != 0;
	}
	
	public byte getByte(String inName, byte defValue) {
		StateBundle holder = findChild(inName);
		byte res = defValue;
		if (holder == null) return res;
		try { res = Byte.parseByte(holder.value); } catch (Throwable e) {}
		return res;
	}
	
	/**
	 * The length comes from the number of stored entries, and each value goes to the slot its name
	 * gives. The first entry with a bad name or value stops the filling and leaves the rest zero,
	 * e.g. children "0"="5" and "1"="x" give {5, 0}. defSize is used only when the array node is
	 * missing or has no children.
	 */
	public byte[] getBytes(String inName, int defSize) {
		StateBundle arrayHolder = findChild(inName);
		byte[] res;
		if (arrayHolder == null || arrayHolder.children == null) 
			res = new byte[defSize];
		else {
			int count = arrayHolder.children.size();
			res = new byte[count];
			for (int i = 0; i < count; i++) {
				try {
					StateBundle ch = arrayHolder.children.get(i);
					res[Integer.parseInt(ch.name)] = Byte.parseByte(ch.value);
				} catch (Throwable e) {
					break;
				}
			}
		}
		return res;
	}
	
	/**
	 * This node's own name is tested first, so asking for it returns this bundle; after that only
	 * direct children are searched and the first match wins.
	 */
	public StateBundle findChild(String inName) {
		if (name.equals(inName)) return this;
		for (int i = 0; i < getChildCount(); i++)  {
			StateBundle c = children.get(i);
			if (c.getName().equals(inName)) return c;
		}
		return null;
	}
	
	public int getInt(String inName, int defValue) {
		StateBundle holder = findChild(inName);
		int res = defValue;
		if (holder == null) return res;
		try { res = Integer.parseInt(holder.value); } catch (Throwable e) {}
		return res;
	}
	
	public ArrayList<StateBundle> findChildrenNamed(String inName) {
		return findChildrenNamed(inName, false);
	}
	
	public ArrayList<StateBundle> findChildrenNamed(String inName, boolean recursive) {
		ArrayList<StateBundle> res = new ArrayList<StateBundle>();
		collectByName(this, inName, res, recursive);
		return res;
	}
	
	public String toXmlString() {
		String tn = XmlParser.escape(name);
		int count = getChildCount();
		String res = "<" + tn + ">";
		// A node with children writes them and drops its own value; a childless node with a null
		// value writes an empty element.
		if (count == 0 && value != null) res += XmlParser.escape(value);
		else if (count > 0)
			for (int i = 0; i < count; i++)
				res += children.get(i).toXmlString();
		return res + "</" + tn + ">";
	}
	
	public ArrayList<StateBundle>getChildren() {
		return children;
	}
	
	public String getName() {
		return name;
	}
	
	public void setValue(String inValue) {
		value = inValue;
	}
}
