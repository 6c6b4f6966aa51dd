/*
 * Mutable item for the grid adapter: a selected flag, a count shown as the cell text, and optional
 * content text.
 */
package com.welvenix.main.ui.guji;

public final class ModelBean {
    private boolean isSelected;
    private String content;
    private int count;

    /**
     * content stays null with this constructor.
     */
    public ModelBean(boolean isSelected,int count) {
        this.isSelected = isSelected;
        this.count = count;
    }
    public ModelBean(boolean isSelected,String content,int count) {
        this.isSelected = isSelected;
        this.content = content;
        this.count = count;
    }
    public String getContent() {
        return content;
    }
    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
