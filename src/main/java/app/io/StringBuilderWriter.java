/*
 * Writer that collects all output in an in-memory StringBuilder, whose text toString returns;
 * IoUtils uses it to capture the line separator PrintWriter prints.
 */
package app.io;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable {

    public final StringBuilder builder;

    public StringBuilderWriter(int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    /**
     * Return the written text.
     *
     * @return The contents of the underlying builder
     */
    @Override
    public String toString() {
        return builder.toString();
    }

    @Override
    public void write(String str) {
        // A null string or array is ignored instead of being appended.
        if (str != null) {
            builder.append(str);
        }
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        if (cbuf != null) {
            builder.append(cbuf, off, len);
        }
    }

    /**
     * flush and close do nothing, so writes after close still append.
     */
    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public Writer append(char value) {
        builder.append(value);
        return this;
    }

    /**
     * StringBuilder.append adds the text "null" for a null value, unlike write.
     */
    @Override
    public Writer append(CharSequence value) {
        builder.append(value);
        return this;
    }

    @Override
    public Writer append(CharSequence value, int start, int end) {
        builder.append(value, start, end);
        return this;
    }
}
