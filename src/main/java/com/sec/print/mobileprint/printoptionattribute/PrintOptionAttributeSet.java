package com.sec.print.mobileprint.printoptionattribute;

import java.util.HashMap;

/**
 * The options of a print job, one of each class: adding a second one of a class replaces the
 * first.
 */
public class PrintOptionAttributeSet {

	private HashMap<Class<?>, IPrintOptionAttribute> attributes = new HashMap<Class<?>, IPrintOptionAttribute>();

	public void add(IPrintOptionAttribute attribute) {
		attributes.put(attribute.getClass(), attribute);
	}

	/**
	 * Returns null when no option of that class was added.
	 */
	public IPrintOptionAttribute get(Class<?> attributeClass) {
		return attributes.get(attributeClass);
	}
}
