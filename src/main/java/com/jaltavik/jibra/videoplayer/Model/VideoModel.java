/*
 * Holds the data for one video row: path, thumbnail source, folder name, MediaStore id, size and
 * title, all as strings, plus a selection flag, each with a getter and setter.
 */
package com.jaltavik.jibra.videoplayer.Model;

public class VideoModel {
    /**
     * size holds the byte count as text, so callers must parse it before doing arithmetic, as the
     * details dialog does with Long.parseLong.
     */
    String str_path,str_thum,str_name,str_id,size,str_title;

    /**
     * This flag defaults to false, and HomeActivity also sets it to false explicitly for every row
     * it builds.
     */
    boolean bolen_selected;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getStr_thum() {
        return str_thum;
    }

    public void setStr_thum(String str_thum) {
        this.str_thum = str_thum;
    }

    public boolean isBolen_selected() {
        return bolen_selected;
    }

    public void setBolen_selected(boolean bolen_selected) {
        this.bolen_selected = bolen_selected;
    }

    public String getStr_name() {
        return str_name;
    }

    public void setStr_name(String str_name) {
        this.str_name = str_name;
    }

    public String getStr_id() {
        return str_id;
    }

    public void setStr_id(String str_id) {
        this.str_id = str_id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getStr_title() {
        return str_title;
    }

    public void setStr_title(String str_title) {
        this.str_title = str_title;
    }
}
