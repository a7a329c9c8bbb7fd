/*
 * A plain mutable record for one list entry. Its public string fields are set through the setters
 * and read directly. In MehindiVideos, title holds the video title, url holds the thumbnail
 * address and urlToimage holds the video id.
 */
package com.calrovia;

public class EntityDataModel{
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
