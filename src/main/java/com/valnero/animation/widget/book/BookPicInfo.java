/*
 * Picture placed on a book page. The template constructor joins dir and the template name into the
 * path, and turns the template's left, top, width and height into the inherited edges.
 */
package com.valnero.animation.widget.book;

import com.valnero.animation.data.AniPicInfo;
import com.valnero.animation.widget.book.template.BookPicTemplate;

public class BookPicInfo extends AniPicInfo {

    public BookPicInfo(String path, float imgScale) {
        super(path, imgScale);
    }

    public BookPicInfo(BookPicTemplate picTemplate, String dir){
        this.path = dir + picTemplate.getName();
        this.left = picTemplate.getLeft();
        this.top = picTemplate.getTop();
        this.right = left + picTemplate.getWidth();
        this.bottom = top + picTemplate.getHeight();
    }
}
