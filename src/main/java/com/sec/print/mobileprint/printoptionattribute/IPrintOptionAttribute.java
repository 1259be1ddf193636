package com.sec.print.mobileprint.printoptionattribute;

/**
 * Marks a print option. A PrintOptionAttributeSet holds one option of each class.
 */
public interface IPrintOptionAttribute {
}
