/*
 * A plain mutable record with the same fields and setters as EntityDataModel. Callers fill it
 * through the setters or by writing the public fields directly, and read the public string fields
 * directly.
 */
package com.calrovia;

public class NewsEntityDataModel {
    /**
     * ViewType is package-private and has no setter, unlike the public string fields.
     */
    int ViewType;
      public String author;
    public String title;
    public String discription;
    public String url;
    public String urlToimage;
    public String publishedAt;


    public void Setauthor(String author) {
        this.author = author;
    }
    public void Settitle(String title) {
        this.title = title;
    }
    public void SetDiscription(String discription) {
        this.discription = discription;
    }
    public void Seturl(String url) {
        this.url = url;
    }
    public void SeturlToimage(String urlToimage) {
        this.urlToimage = urlToimage;
    }
    public void SetpublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }
}
