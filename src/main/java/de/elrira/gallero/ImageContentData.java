/*
 * Groups recognized fields under an id and a type. Equality and hashing use only id and type, so
 * two instances with different field lists compare equal.
 */
package de.elrira.gallero;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImageContentData {

    /**
     * getFields returns this list itself, so a caller's changes show here; addField appends
     * without checking for duplicates.
     */
    private List<ImageContentDataField> fields = new ArrayList<ImageContentDataField>();

    private final String type;

    private final String id;

    public ImageContentData(final String id, final String type) {
        this.id = id;
        this.type = type;
    }

    public void addField(ImageContentDataField imageContentDataField) {
        this.fields.add(imageContentDataField);
    }

    public String getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public List<ImageContentDataField> getFields() {
        return this.fields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageContentData that = (ImageContentData) o;

        // Compares id and type with equals, so a null id or type on this instance throws
        // NullPointerException.
        return this.id.equals(that.id)
                && this.type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.type);
    }
}
