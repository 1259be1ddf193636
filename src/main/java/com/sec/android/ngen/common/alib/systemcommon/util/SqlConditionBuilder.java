package com.sec.android.ngen.common.alib.systemcommon.util;

/**
 * Builder class for SQL conditions command
 * @ingroup PPORT_ALIB_COMMON_SYSTEM_API
 */
public class SqlConditionBuilder {

    /**
     * AND word
     */
    private static final String AND = " AND ";

    /**
     * Coma separator
     */
    private static final String COMA_SEPERATOR = " , ";

    /**
     * Equals criteria
     */
    private static final String EQUALS = " = ";

    /**
     * IN word
     */
    private static final String IN = " IN ";

    /**
     * OR word
     */
    private static final String OR = " OR ";

    /**
     * VAR word
     */
    private static final String VAR = " ? ";

    /**
     * Open and close brace
     */
    private static final String OPEN_BRACE = " ( ";
    private static final String CLOSE_BRACE = " ) ";

    /**
     * quote
     */
    private static final String QUOTE = "'";

    /**
     * Class internal builder to build the query string
     */
    private final StringBuilder mBuilder;

    public SqlConditionBuilder() {
        this.mBuilder = new StringBuilder();
    }

    /**
     * Doubles single quotes so the value stays inside its quoted SQL literal
     */
    private static String escape(Object val) {
        // Example: O'Brien becomes O''Brien. A null value becomes the text "null".
        return String.valueOf(val).replace(QUOTE, "''");
    }

    /**
     * Appends an AND clause
     * @param clause
     * @return this builder
     */
    public SqlConditionBuilder and(String clause) {
        // The clause is appended as given, without quoting or escaping; the same holds for or, val
        // and where.
        this.mBuilder.append(AND);
        this.mBuilder.append(clause);
        return this;
    }

    /**
     * Builds the resulting string
     * @return the condition string
     */
    public String build() {
        // Does not clear the buffer; call reInit before building another condition.
        return this.mBuilder.toString();
    }

    /**
     * Appends an Equals clause
     * @param val
     * @return this builder
     */
    public SqlConditionBuilder equalsVal(Object val) {
        // Only String values are quoted and escaped. Other objects are written in their string
        // form, and null gives " = null".
        this.mBuilder.append(EQUALS);
        if (val instanceof String) {
            this.mBuilder.append(QUOTE);
            this.mBuilder.append(escape(val));
            this.mBuilder.append(QUOTE);
        } else {
            this.mBuilder.append(val);
        }
        return this;
    }

    /**
     * Appends an Equals clause but with variable type
     * @return this builder
     */
    public SqlConditionBuilder equalsVar() {
        this.mBuilder.append(EQUALS);
        this.mBuilder.append(VAR);
        return this;
    }

    /**
     * Appends an IN clause
     * @return this builder
     */
    public SqlConditionBuilder in(Object... valList) {
        this.mBuilder.append(IN);
        // A null or empty list leaves a bare " IN " with no parenthesised list.
        if (valList != null && valList.length > 0) {
            // Quoting is decided from the first element alone, and later elements follow it
            // whatever their type. Example: in(1, 2) appends " IN  ( 1 , 2 ) ", and in("a")
            // appends " IN  ( 'a' ) ".
            boolean putBetweenQuotationMarks = !(valList[0] instanceof Number);
            this.mBuilder.append(OPEN_BRACE);
            int i = 0;
            // Stops one element short so the last one is written below without a trailing
            // separator.
            for (; i < valList.length - 1; ++i) {
                if (putBetweenQuotationMarks) {
                    this.mBuilder.append(QUOTE);
                    this.mBuilder.append(escape(valList[i]));
                    this.mBuilder.append(QUOTE);
                } else {
                    this.mBuilder.append(valList[i]);
                }
                this.mBuilder.append(COMA_SEPERATOR);
            }
            if (putBetweenQuotationMarks) {
                this.mBuilder.append(QUOTE);
                this.mBuilder.append(escape(valList[i]));
                this.mBuilder.append(QUOTE);
            } else {
                this.mBuilder.append(valList[i]);
            }
            this.mBuilder.append(CLOSE_BRACE);
        }
        return this;
    }

    /**
     * Appends an OR clause
     * @param clause
     * @return this builder
     */
    public SqlConditionBuilder or(String clause) {
        this.mBuilder.append(OR);
        this.mBuilder.append(clause);
        return this;
    }

    /**
     * Reinitialize the query so that the object can be reused
     * @return this builder
     */
    public SqlConditionBuilder reInit() {
        this.mBuilder.setLength(0);
        return this;
    }

    /**
     * Appends a simple string value
     * @param val
     * @return this builder
     */
    public SqlConditionBuilder val(String val) {
        this.mBuilder.append(val);
        return this;
    }

    /**
     * Appends a WHERE clause
     * @param clause
     * @return this builder
     */
    public SqlConditionBuilder where(String clause) {
        this.mBuilder.append(clause);
        return this;
    }
}
