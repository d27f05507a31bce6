package com.valnero.animation.widget.book.template;

/**
 * One picture of a page template: the file name inside the template folder and its place on the
 * 600-wide page.
 */
public class BookPicTemplate {

    private String name;
    private float left;
    private float top;
    private float width;
    private float height;

    public BookPicTemplate(String name, float left, float top, float width, float height) {
        this.name = name;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
