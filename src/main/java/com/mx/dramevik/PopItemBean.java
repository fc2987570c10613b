package com.mx.dramevik;

/** A filter choice (hall type, screen type) of the showtime lists; its name is its typeName. */
public class PopItemBean extends com.library.widgets.FilterItem {
    private int typeId;
    private String typeKey;
    private String typeName;

    public PopItemBean() {
        super(null);
    }

    @Override
    public String getName() {
        return typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * The key a list of items is searched by; it is the typeKey.
     */
    public String getKey() {
        return typeKey;
    }

    public static PopItemBean create(int typeId, String typeKey, String typeName) {
        PopItemBean bean = new PopItemBean();
        bean.typeId = typeId;
        bean.typeKey = typeKey;
        bean.typeName = typeName;
        return bean;
    }

    /**
     * The "all" item: id 0 and an empty key, so filtering by it filters nothing.
     */
    public static PopItemBean createDefault(String typeName) {
        return create(0, "", typeName);
    }
}
